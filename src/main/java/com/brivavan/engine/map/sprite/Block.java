/*
 * Base for anything placed on a map: an integer-sized box at a float position, with a visibility
 * flag, a depth added to the bottom edge and overlap tests. Subclasses supply painting, clearing
 * and reloading.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

public abstract class Block {

	public int id = -1;

	public int width;
	public int height;

	private boolean visible = true;

	public float x, y;

	public float depth;

	public int hurtValue;

	public int aniNo;

	public abstract void clear();

	public float getBottomY() {
		return y + height + depth;
	}

	public float getPaintX() {
		return x;
	}

	public float getPaintY() {
		return y;
	}

	/**
	 * The edge tests are inclusive, so a block whose right edge exactly meets mapX still counts as
	 * on screen.
	 */
	public boolean inScreen(float mapX, float mapY, float viewportWidth, float viewportHeight) {

		if (x + width < mapX) {
			return false;
		}
		if (x > mapX + viewportWidth) {
			return false;
		}
		if (y + height < mapY) {
			return false;
		}
		if (y > mapY + viewportHeight) {
			return false;
		}

		return true;
	}

	public boolean intersects(Block sprite) {
		if (Tool.intersects(this.x, this.y, this.width, this.height, sprite.x,
				sprite.y, sprite.width, sprite.height)) {
			return true;
		}
		return false;
	}

	/**
	 * A role is centred on x with its bottom at y, so its box is shifted left by half its width
	 * and up by its height before the test.
	 */
	public boolean intersects(Role role) {
		if (Tool.intersects(this.x, this.y, this.width, this.height, role.x
				- (role.width >> 1), role.y - role.height, role.width,
				role.height)) {
			return true;
		}
		return false;
	}

	public boolean isVisible() {
		return visible;
	}

	public abstract void paint(Graphics g, float mapX, float mapY);

	public void paintAlf(Graphics g, float mapX, float mapY) {
		g.setColor(1, 1, 1, 0.6f);
		paint(g, mapX, mapY);

		g.setColor(1, 1, 1, 1);
	}

	public abstract void reload();

	public void setLocation(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

}
