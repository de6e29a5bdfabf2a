/*
 * Prints each public field of an object to standard output, one line per value with String arrays
 * expanded per element, and raises the libGDX log level to debug as a side effect.
 */
package com.brivavan.littlecommander2.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.lang.reflect.Field;

public class ObjectPrinter {

	public static void printObj(Object obj) {
		try{
			Gdx.app.setLogLevel(Application.LOG_DEBUG);
			Field[] fields = obj.getClass().getFields();
			for(int i=0;i<fields.length;i++){
				if(fields[i].get(obj) instanceof String[]){
					String[] strs = (String[]) fields[i].get(obj);
					for(int j=0;j<strs.length;j++){
						System.out.println(""+strs[j]);
					}
				}else
					System.out.println(""+fields[i].get(obj));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
