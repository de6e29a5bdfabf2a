/*
 * Holds one compiled script's state for a Role. Per-line int and string argument tables are read
 * at currentScriptLine, methods are looked up by name, and variables live in two lists. Integer
 * arguments at or above varOffset are resolved through getValue into one index space, with local
 * variables first and temporaries after them. inMethod and outMethod save and restore the
 * temporaries around a call, so they must be paired. resetScript moves execution to the main
 * method's entrance, and release drops the tables.
 */
package com.brivavan.engine.script;

import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.bean.Const;
import com.brivavan.engine.script.bean.Method;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class Script {
	
	// values at or above this offset refer to variables rather than literals
	private static int varOffset = 1048576;
	public Vector tempVar;
	public Vector localVar;
	public Stack tempVarStack;
	public Hashtable method;
	public String name;
	public int currentScriptLine;
	public boolean multiMode;
	public long pauseTime;
	public int[][] intScript;
	public String[][] strScript;
	public short[] cmdScript;
	public int scriptSize;
	public boolean isPaused;
	public boolean alive;
	
	public static final String initMethod = "main";
	public Role owner;
	public boolean isMonitorScript;
	public boolean isQuickScript;

	public Script(Role owner) {
		this.owner = owner;
		localVar = new Vector();
		tempVar = new Vector();
		tempVarStack = new Stack();
		method = new Hashtable();
	}
	
	/**
	 * Indexes below localVar.size() read locals and the rest read tempVar. With 3 locals, var 5
	 * reads tempVar element 2. An index past both lists throws from elementAt.
	 */
	private int getValue(int var){
		if(var < localVar.size()){
			return ((Const)localVar.elementAt(var)).getValue();
		}else{
			return ((Const)tempVar.elementAt(var - localVar.size())).getValue();
		}
		
	}
	
	public boolean getBoolValue(int index) {
		return intScript[currentScriptLine][index] != 0;
	}

	/**
	 * A raw 1048580 becomes variable 4 through getValue. Anything below the offset, including
	 * negatives, is returned as a literal.
	 */
	public int getIntValue(int index) {
		int i = intScript[currentScriptLine][index];
		if (i >= varOffset)
			return getValue(i - varOffset);
		return i;
	}
	
	public Method getMethod(String methodName) {
		return (Method) method.get(methodName);
	}

	public String getStrValue(int index) {
		return strScript[currentScriptLine][index];
	}


	public Const getTempVar(String name) {
		for (int i = 0; i < tempVar.size(); i++) {
			Const c = (Const) tempVar.elementAt(i);
			if (c.name.equals(name)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Pushes the caller's temporaries and starts an empty list, so getTempVar and getValue see
	 * only the callee's temporaries until outMethod.
	 */
	public void inMethod() {
		tempVarStack.addElement(tempVar);
		tempVar = new Vector();
	}

	/**
	 * Clears the callee's list before restoring the pushed one. Calling it without a matching
	 * inMethod makes pop throw EmptyStackException.
	 */
	public void outMethod() {
		tempVar.removeAllElements();
		tempVar = (Vector) tempVarStack.pop();
	}

	public void release() {
		cmdScript = null;
		if (intScript != null) {
			for (int i = 0; i < intScript.length; i++) {
				intScript[i] = null;
			}
			intScript = null;
		}
		if (strScript != null) {
			for (int i = 0; i < strScript.length; i++) {
				strScript[i] = null;
			}
			strScript = null;
		}
		tempVar.removeAllElements();
		localVar.removeAllElements();
	}

	public void resetScript() {
		Method m = getMethod(initMethod);
		if (m == null)
			currentScriptLine = 0;
		else
			currentScriptLine = getMethod(initMethod).entranceLine;
	}

	/**
	 * Needs intScript and strScript to be set, because it reads the current line of both.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("参数：");
		for (int i = 0; i < intScript[currentScriptLine].length; i++) {
			sb.append(intScript[currentScriptLine][i]);
			sb.append(" ");
		}
		for (int i = 0; i < strScript[currentScriptLine].length; i++) {
			sb.append("\"");
			sb.append(strScript[currentScriptLine][i]);
			sb.append("\"");
			sb.append(" ");
		}
		return sb.toString();
	}
}
