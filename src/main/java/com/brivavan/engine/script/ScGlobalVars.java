package com.brivavan.engine.script;

/**
 * Names of the global script variables that ScInterPreter creates, at 0, when it starts.
 */
public class ScGlobalVars {
	/**
	 * Empty, so the interpreter starts with no global variables.
	 */
	public static String[] vars = {};
}
