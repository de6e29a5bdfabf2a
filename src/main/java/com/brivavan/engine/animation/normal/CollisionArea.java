/*
 * A rectangle tagged with a collision or hurt type. Copies can be made enlarged, exact or shifted,
 * and none of these change the source.
 */
package com.brivavan.engine.animation.normal;

import com.brivavan.engine.util.Rectangle;

public class CollisionArea extends Rectangle {

	public static final int COLLISION = 0;
	public static final int HURT = 1; // 普通攻击碰撞区域
	public static final int HURT_VERTIGO = 2; // 晕眩攻击碰撞区域
	public static final int HURT_FLY_UP = 3; // 浮空碰撞区域
	public static final int HURT_FLY_AWAY = 4; // 击飞碰撞区域

	/**
	 * There are five ARGB values, the same number as the type constants.
	 */
	public static final int[] colors = {0xffffff00, 0xffff0000, 0xff0000ff, 0xff00ff00, 0xffffffff };
	/**
	 * 碰撞区域类型，取值见上方常量
	 */
	public int type;

	public CollisionArea() {

	}

	public CollisionArea(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		width = w;
		height = h;
	}

	public CollisionArea bigger(int deltaWidth, int deltaHeight) {
		CollisionArea area = new CollisionArea();
		// The half-delta uses integer division, so odd deltas do not stay centered. A deltaWidth
		// of 5 moves x back by 2 while the width grows by 5.
		area.x = (x - deltaWidth / 2);
		area.y = (y - deltaHeight / 2);
		area.width = (width + deltaWidth);
		area.height = (height + deltaHeight);
		area.type = type;
		return area;
	}

	public CollisionArea clone() {
		CollisionArea area = new CollisionArea();
		area.x = x;
		area.y = y;
		area.width = width;
		area.height = height;
		area.type = type;
		return area;
	}

	/**
	 * Returns a copy moved by the given offset.
	 */
	public CollisionArea reform(int x, int y) {
		CollisionArea area = clone();
		area.x += x;
		area.y += y;
		return area;
	}

	public String toString() {
		return "[" + x + "," + y + "," + width + "," + height + "]";
	}

}
