package com.brivavan.engine.script.bean;

/**
 * A method of a script: its name, how many arguments it pops, and the line it starts at.
 */
public class Method {
	public String name;
	public int argSum;
	public int entranceLine;

	public Method(String name, byte argSum, short defLine) {
		this.name = name;
		this.argSum = argSum;
		this.entranceLine = defLine;
	}
}
