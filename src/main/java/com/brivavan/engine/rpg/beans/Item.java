/*
 * Item that holds a name and a count, where the count is changed through the Calcable arithmetic
 * methods and shown by toString as the name, an x and the count.
 */
package com.brivavan.engine.rpg.beans;

import com.brivavan.engine.script.bean.Calcable;

import java.io.DataInputStream;
import java.io.IOException;

public class Item implements Calcable{

	private int sum;
	public int id;
	public String name;
	
	public Item(int id){
		this.id = id;
	}

	public Item(int id,String name){
		this.id = id;
		this.name = name;
	}

	@Override
	public void add(int i) {
		sum+=i;
		
	}

	@Override
	public void div(int i) {
		// Dividing by zero throws ArithmeticException.
		sum/=i;
		
	}

	@Override
	public int getValue() {
		return sum;
	}

	@Override
	public void mul(int i) {
		sum*=i;
		
	}

	/**
	 * Only the name is read; the count keeps its current value.
	 */
	public void read(DataInputStream dis) throws IOException {
		name = dis.readUTF();
	}

	@Override
	public void setValue(int i) {
		this.sum = i;
	}

	@Override
	public String toString() {
		return name+"x"+sum;
	}

	@Override
	public void sub(int i) {
		sum-=i;
		
	}
	
	
}
