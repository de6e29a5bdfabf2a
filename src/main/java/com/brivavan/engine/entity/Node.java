/*
 * A* search node holding a tile position, step count s, Manhattan estimate h and their sum c, plus
 * parent and list links; inUsing marks it as taken in NodePool.
 */
package com.brivavan.engine.entity;

public class Node {
	public int x;
	public int y;
	public int s;
	public int c;
	public int h;
	public Node fatherNode;
	public Node nextNode;
	public boolean inUsing;

	public Node() {
	}

	public Node(int x, int y, Node fatherNode) {
		this.set(x, y, fatherNode);
	}

	public Node reset() {
		fatherNode = null;
		nextNode = null;
		return this;
	}

	/**
	 * Reads Entity.endx/endy, so the goal must be set first; for example a parent with s 2, tile
	 * (1,1) and goal (4,5) give h 7, s 3 and c 10.
	 */
	public Node set(int x, int y, Node fatherNode) {
		this.x = x;
		this.y = y;
		this.fatherNode = fatherNode;
		this.h = Math.abs(Entity.endy - y) + Math.abs(Entity.endx - x);
		if (fatherNode != null) {
			this.s = fatherNode.s + 1;
		} else {
			this.s = 0;
		}
		this.c = this.s + this.h;
		inUsing = true;
		return this;
	}

	@Override
	public String toString() {
		return super.toString() + " " + x + " " + y;
	}
}
