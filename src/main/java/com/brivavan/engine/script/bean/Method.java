package com.brivavan.engine.script.bean;

/**
 * A method of a script: the line it starts at.
 */
public class Method {
	public int entranceLine;

	/**
	 * Only defLine is kept; name and argSum are accepted but not stored.
	 */
	public Method(String name, byte argSum, short defLine) {
		this.entranceLine = defLine;
	}
}
