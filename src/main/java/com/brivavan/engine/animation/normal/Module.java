/*
 * Describes one rectangular piece of a sprite image, drawn through a TextureRegion. A module is
 * either read from an animation stream, where ActionGroup later attaches its region and image, or
 * built from a whole Image with create. Drawing is skipped when it is hidden or when its type is
 * not TYPE_IMG.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.gdx.graphics.g2d.CatNinePatchDrawable;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;

public class Module {

	public final static int TYPE_IMG = 0;

	public int type;

	public int x;
	public int y;
	public int width;
	public int height;
	public float halfW, halfH;
	public int imgIndex;

	public Image image;

	public int id;

	public byte level;

	public CatNinePatchDrawable ninePatch;

	public ActionGroup ag;

	public String path;

	public TextureRegion textureRegion;

	public boolean visible = true;

	public Module() {

	}

	public static Module create(Image img) {
		Module m = new Module();
		m.image = img;
		m.textureRegion = img.region;
		m.width = img.getWidth();
		m.height = img.getHeight();
		// The width is halved as an int before being widened. A width of 7 gives 3.0 here, but
		// read gives 3.5.
		m.halfW = img.getWidth() / 2;
		m.halfH = img.getHeight() / 2;
		return m;
	}

	public void clear() {
		// Only the references are dropped; image recycling is left to the ActionGroup cache.
		image = null;
		ninePatch = null;
		ag = null;
		textureRegion = null;
		path = null;
	}

	public void paint(Graphics g, float dx, float dy, int alpha) {
		if (!visible)
			return;

		if (type == TYPE_IMG) {
			g.draw(textureRegion, dx, dy, alpha);
		}
	}

	public void read(int index, DataInputStream dis, ActionGroup ag) {
		read(index, dis, ag, false);
	}

	/**
	 * type, x, y, w, h, imgIndex
	 */
	public void read(int index, DataInputStream dis, ActionGroup ag, boolean longImageArray) {
		this.ag = ag;
		try {
			id = index;

			type = dis.readByte();

			// Geometry and image index are read only for TYPE_IMG. For other types these fields
			// keep their earlier values, and the stream must not contain them.
			if (type == TYPE_IMG) {
				x = dis.readShort();
				y = dis.readShort();
				width = dis.readShort();
				height = dis.readShort();
				if (longImageArray) {
					imgIndex = dis.readInt();
				} else {
					imgIndex = dis.readByte();
					// The image index is an unsigned byte unless the file uses long image arrays.
					if (imgIndex < 0)
						imgIndex += 256;
				}

			}

			halfW = width / 2f;
			halfH = height / 2f;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTextureRegion(TextureRegion textureRegion) {
		this.textureRegion = textureRegion;
	}

	public void setVisible(boolean v) {
		visible = v;
	}
}
