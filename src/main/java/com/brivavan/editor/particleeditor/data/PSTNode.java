package com.brivavan.editor.particleeditor.data;

/**
 * A node of the editor's particle system tree: the system, its emitter, initializers and
 * modifiers.
 */
public abstract class PSTNode {
	/**
	 * The one field every kind of node in the tree carries.
	 */
	public String name;
}
