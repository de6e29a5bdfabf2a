package com.brivavan.engine.script;

/**
 * Runs the extension command (ExtendCmd) of scripts; set with ScInterPreter.setExtendScInterface.
 */
public interface ExtendScInterface {
	/**
	 * ExtendCmd has -1 string and -1 int counts, so its argument counts come from the script file.
	 */
	public void execute(Script script);
}
