package com.brivavan.engine.script.bean;

/**
 * A named integer value that scripts read and change through arithmetic, such as a script
 * variable (Const) or an item count (Item).
 */
public interface Calcable {

	public void add(int i);

	public void sub(int i);

	public void mul(int i);

	public void div(int i);

	public int getValue();

	public void setValue(int i);
}
