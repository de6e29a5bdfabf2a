/*
 * A named mutable int used as a script variable; every arithmetic helper goes through getValue and
 * setValue.
 */
package com.brivavan.engine.script.bean;

public class Const implements Calcable {
	public String name;
	int value;

	public Const(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public void add(int i) {
		this.setValue(getValue() + i);
	}

	/**
	 * Integer division truncates toward zero, and a divisor of 0 throws ArithmeticException.
	 */
	public void div(int i) {
		this.setValue(getValue() / i);

	}

	public int getValue() {
		return value;
	}

	public void mul(int i) {
		this.setValue(getValue() * i);
	}

	public void setValue(int i) {
		value = i;
	}

	public void sub(int i) {
		this.setValue(getValue() - i);
	}

	public String toString() {
		return name + " " + value;
	}

}
