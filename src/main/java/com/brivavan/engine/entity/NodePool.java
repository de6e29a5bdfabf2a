/*
 * Hands out reusable Nodes from a static array that starts with 1024 entries; Node.set marks a
 * node taken, and reset frees them all at once.
 */
package com.brivavan.engine.entity;

import com.badlogic.gdx.Gdx;

public class NodePool {
	private static Node[] nodes;
	private static NodePool instance = new NodePool(1024);
	private static int currIndex;

	public NodePool(int size) {
		nodes = new Node[size];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = new Node();
		}
	}

	/**
	 * Doesn't set inUsing itself, so until Node.set runs on the node it returns, the next call
	 * returns that same node again.
	 */
	protected static Node newObject() {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Node();
				return nodes[i];
			} else if (!nodes[i].inUsing) {
				return nodes[i].reset();
			}
		}

		// Reached only when every slot is in use; the array doubles, and the recursive call fills
		// the first new slot.
		int len = nodes.length;
		len = len << 1;
		Gdx.app.debug("cat-engine", "Node Pool Doble List: " + len);
		Node[] newNodes = new Node[len];
		for (int i = 0; i < nodes.length; i++) {
			newNodes[i] = nodes[i];
		}
		nodes = newNodes;
		return newObject();
	}

	protected static void reset() {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].inUsing = false;
			}
		}
	}

}
