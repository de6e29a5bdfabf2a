/*
 * Holds one animation frame decoded from a binary stream: a set of modules (texture regions) with
 * per-module offsets and either a fixed flip/rotation code or free rotation, scale and
 * transparency values, plus collision rectangles. read fills all per-module arrays in parallel,
 * indexed by module slot, and must run before painting because the paint paths consult datas for
 * the free-rotate flag. The many paint overloads funnel into a few loops that choose between the
 * fixed-code switch and the free-rotate path, sometimes wrapped in additive blending. Collision
 * helpers return stored areas, filtered or sliced arrays, or clones shifted to a draw point.
 * Nine-patch painters stretch each module through a drawable cached on the module itself.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Global;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.gdx.graphics.g2d.CatNinePatch;
import com.brivavan.gdx.graphics.g2d.CatNinePatchDrawable;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

public class Frame {
	public int id;
	/**
	 * Group passed to read; it supplies the module table and the enableFreeRotate flag that every
	 * paint loop checks, so painting needs read to have run first.
	 */
	private ActionGroup datas;
	/**
	 * Group given to the constructor; read takes only its smooth flag from it, to choose float or
	 * short encoding for per-module values.
	 */
	public ActionGroup ag;
	public Module[] modules;
	/**
	 * Frame-level values below are read from the stream only in free-rotate mode; otherwise they
	 * keep these defaults (scale 1, angle 0).
	 */
	public float transparency = 1;
	/**
	 * Multiplied into the caller's scale on every paint path, so a frame scale of 2 with a caller
	 * scale of 0.5 draws at 1.
	 */
	public float frameScaleX = 1;
	public float frameScaleY = 1;
	public int frameScaleRefX;
	public int frameScaleRefY;
	/**
	 * Degrees added to each module's rotation in both the fixed-code and free-rotate paths.
	 */
	public int rotateAngle;
	public int rotateRefX;
	public int rotateRefY;
	/**
	 * Per-module offsets from the draw point. Every per-module array is allocated together in read
	 * with the module count as its length, and slot i in each refers to modules[i].
	 */
	public float[] locx;
	public float[] locy;
	public float[] moduleFreeRotate;
	public float[] modulePosX, modulePosY;
	public float[] moduleScaleX, moduleScaleY;
	public float[] moduleFreeRotateRefX, moduleFreeRotateRefY;
	public float[] moduleTransparency;
	/**
	 * Filled only when free rotation is off; codes 4 to 7 draw the region turned by 90 or 270
	 * degrees, which is why getRectangle swaps width and height for them.
	 */
	public byte[] rotate;// per-module flip/rotation code (0-7)
	/**
	 * Collision rectangles in frame-local coordinates, read after the modules.
	 */
	public CollisionArea[] collides;
	private Rectangle rectangle;
	public static boolean debugRenderCalls = false;
	public int buffOffx, buffOffy;

	public Frame() {
	}

	public Frame(ActionGroup ag) {
		this.ag = ag;
	}

	public static Frame create(Module m, Vector2 pos) {
		return new Frame();
	}

	/**
	 * Returns a clone moved by (px, py); an area at (2, 3) with px 10 and py -5 comes back at (12,
	 * -2).
	 */
	public static CollisionArea reformCollisionArea(CollisionArea c, int px, int py) {
		CollisionArea a = c.clone();
		a.x += px;
		a.y += py;
		return a;
	}

	/**
	 * Same shift applied to every element; the result has the input's length and each entry must
	 * be non-null.
	 */
	public static CollisionArea[] reformCollisionAreas(CollisionArea[] c, int px, int py) {
		CollisionArea[] ca = new CollisionArea[c.length];
		for (int i = 0; i < c.length; i++) {
			ca[i] = c[i].clone();
			ca[i].x += px;
			ca[i].y += py;
		}
		return ca;
	}

	/**
	 * Drops the per-module arrays and collision areas; collides must be non-null here. The cached
	 * rectangle and datas are left as they are.
	 */
	public void clear() {
		modules = null;
		locx = null;
		locy = null;
		rotate = null;
		moduleFreeRotate = null;
		moduleFreeRotateRefX = null;
		moduleFreeRotateRefY = null;
		moduleTransparency = null;
		moduleScaleX = null;
		moduleScaleY = null;
		modulePosX = null;
		modulePosY = null;
		for (int i = 0; i < collides.length; i++) {
			collides[i] = null;
		}
		collides = null;
	}

	public CollisionArea getCollisionArea(int i) {
		return collides[i];
	}

	/**
	 * Rotates the centre of collision area i about the frame origin by -rotation degrees, via its
	 * length and atan2 angle. A centre at (10, 0) with rotation 90 gives an angle of -π/2 and so
	 * roughly (0, -10).
	 */
	public Vector2 getCollisionAreaCenter(int i, float rotation) {
		CollisionArea c = collides[i].clone();
		float px = c.centerX();
		float py = c.centerY();
		double d = Math.sqrt(px * px + py * py);
		// 0.017453292 is π/180, turning the degree argument into radians before subtracting it
		// from the centre's own angle.
		double a = (double) MathUtils.atan2(py, px) - (0 + rotation) * 0.017453292F;
		px = (float) (Math.cos(a) * d);
		py = (float) (Math.sin(a) * d);
		Vector2 v = new Vector2();
		v.set(px, py);
		return v;
	}

	public CollisionArea[] getCollisionAreas() {
		return collides;
	}

	/**
	 * Counts matches first so the result array is sized exactly, then fills it in order; an
	 * unmatched type yields an empty array.
	 */
	public CollisionArea[] getCollisionAreas(int type) {
		int num = 0;
		for (int i = 0; i < collides.length; i++) {
			if (collides[i].type == type) {
				num++;
			}
		}
		CollisionArea[] ca = new CollisionArea[num];
		int j = 0;
		for (int i = 0; i < collides.length; i++) {
			if (collides[i].type == type) {
				ca[j] = collides[i];
				j++;
			}
		}
		return ca;
	}

	/**
	 * Both bounds are inclusive indices: offset 2 and num 4 return collides[2], collides[3] and
	 * collides[4], three entries.
	 */
	public CollisionArea[] getCollisionAreas(int offset, int num) {
		CollisionArea[] ca = new CollisionArea[num - offset + 1];
		for (int i = offset; i < ca.length + offset; i++) {
			ca[i - offset] = collides[i];
		}
		return ca;
	}

	public CollisionArea getRandomCollisionArea() {
		return collides[Tool.getRandom(collides.length)];
	}

	/**
	 * 每一帧的所有范围
	 */
	public Rectangle getRectangle() {
		// Computed once from the module boxes and then reused on every later call.
		if (rectangle != null)
			return rectangle;
		int x1 = Integer.MAX_VALUE;
		int y1 = Integer.MAX_VALUE;
		int x2 = Integer.MIN_VALUE;
		int y2 = Integer.MIN_VALUE;
		for (int i = 0; i < modules.length; i++) {
			Module m = modules[i];
			// For codes below 4 the module keeps its width along x; for 4 to 7 it is turned
			// sideways. A 10x20 module at (5, -3) with code 5 reaches x 25 and y 7.
			byte r = rotate[i];
			x1 = (int) Math.min(locx[i], x1);
			y1 = (int) Math.min(locy[i], y1);
			x2 = (int) Math.max(locx[i] + (r < 4 ? m.width : m.height), x2);
			y2 = (int) Math.max(locy[i] + (r < 4 ? m.height : m.width), y2);
		}
		rectangle = new com.brivavan.engine.util.Rectangle(x1, y1, x2 - x1, y2 - y1);
		return rectangle;
	}

	/**
	 * Clone of area id shifted by (offx, offy); the stored area is left unshifted.
	 */
	public CollisionArea getReformedCollisionArea(int id, int offx, int offy) {
		CollisionArea a = getCollisionArea(id).clone();
		a.x += offx;
		a.y += offy;
		return a;
	}

	/**
	 * Clones every area and moves it by Global.halfHUDW and halfHUDH.
	 */
	public CollisionArea[] getReformedCollisionAreas() {
		CollisionArea[] a = getCollisionAreas();
		CollisionArea[] ca = new CollisionArea[a.length];
		for (int i = 0; i < a.length; i++) {
			ca[i] = a[i].clone();
			ca[i].x += Global.halfHUDW;
			ca[i].y += Global.halfHUDH;
		}
		return ca;
	}

	public CollisionArea[] getReformedCollisionAreas(int offx, int offy) {
		CollisionArea[] a = getCollisionAreas();
		CollisionArea[] ca = new CollisionArea[a.length];
		for (int i = 0; i < a.length; i++) {
			ca[i] = a[i].clone();
			ca[i].x += offx;
			ca[i].y += offy;
		}
		return ca;
	}

	/**
	 * Takes the inclusive slice min..max from getCollisionAreas(int, int), then shifts clones of
	 * it.
	 */
	public CollisionArea[] getReformedCollisionAreas(int min, int max, int offx, int offy) {
		CollisionArea[] a = getCollisionAreas(min, max);
		CollisionArea[] ca = new CollisionArea[a.length];
		for (int i = 0; i < a.length; i++) {
			ca[i] = a[i].clone();
			ca[i].x += offx;
			ca[i].y += offy;
		}
		return ca;
	}

	/**
	 * Shifts clones of every area by the centre of c, so they sit where paintFrame(g, c) draws the
	 * frame.
	 */
	public CollisionArea[] getReformedCollisionAreas(CollisionArea c) {
		CollisionArea[] a = getCollisionAreas();
		CollisionArea[] ca = new CollisionArea[a.length];
		for (int i = 0; i < a.length; i++) {
			ca[i] = a[i].clone();
			ca[i].x += c.centerX();
			ca[i].y += c.centerY();
		}
		return ca;
	}

	/**
	 * Draws at the centre of the HUD with no rotation and scale 1.
	 */
	public void paint(Graphics g) {
		paintFrame(g, Global.HUDWidth / 2, Global.HUDHeight / 2, false);
	}

	/**
	 * With atomicity the frame is drawn with additive blending (src alpha, one) and then blending
	 * is set to standard src alpha / one-minus-src-alpha, whatever it was before.
	 */
	public void paint(Graphics g, float x, float y, boolean atomicity) {
		if (atomicity) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			paintFrame(g, x, y, false);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			paintFrame(g, x, y, false);
		}
	}

	public void paint(Graphics g, boolean atomicity) {
		if (atomicity) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			paintFrame(g, Global.HUDWidth / 2, Global.HUDHeight / 2, false);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			paintFrame(g, Global.HUDWidth / 2, Global.HUDHeight / 2, false);
		}
	}

	public void paintFrame(Graphics g) {
		paintFrame(g, Global.HUDWidth / 2, Global.HUDHeight / 2, false);
	}

	public void paintFrame(Graphics g, float x, float y) {
		paintFrame(g, x, y, false);
	}

	public void paintFrame(Graphics g, float curx, float cury, float scale) {
		paintFrame(g, curx, cury, 0, false, false, scale, scale);
	}

	/**
	 * Scales the frame so its bounding box fills width by height: a 50-wide box asked for 100 gets
	 * scaleX 2.
	 */
	public void paintFrame(Graphics g, float curx, float cury, float width, float height) {
		Rectangle r = this.getRectangle();
		paintFrame(g, curx, cury, 0, false, width / r.width, height / r.height);
	}

	public void paintFrame(Graphics g, float curx, float cury, float rotate, boolean usePolar, float scaleX, float scaleY) {
		paintFrame(g, curx, cury, rotate, usePolar, false, scaleX, scaleY);
	}

	public void paintFrame(Graphics g, float curx, float cury, float rotate, boolean usePolar, float scaleX, float scaleY, boolean atomicity) {
		if (atomicity) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			paintFrame(g, curx, cury, rotate, usePolar, false, scaleX, scaleY);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			paintFrame(g, curx, cury, rotate, usePolar, false, scaleX, scaleY);
		}
	}

	/**
	 * Core painter. curx/cury is the frame origin; rotate is extra degrees; usePolar orbits
	 * modules around that origin; forceAnchor forces the free-rotate path even when the group uses
	 * fixed codes.
	 */
	public void paintFrame(Graphics g, float curx, float cury, float rotate, boolean usePolar, boolean forceAnchor, float scaleX, float scaleY) {
		for (int i = 0; i < modules.length; i++) {
			Module m = modules[i];
			if (!m.visible)
				continue;
			float sx = frameScaleX * scaleX;
			float sy = frameScaleY * scaleY;
			// Fixed codes are used only when the group has free rotation off and the caller did
			// not force the anchor path.
			if (!datas.enableFreeRotate && forceAnchor == false) {

				int w = this.rotateAngle;
				// For code 0 the region turns about its centre; other codes use origin (0, 0), so
				// the position is shifted by width or height to keep the flipped or turned image
				// on the module's box, and a negative x scale mirrors it.
				switch (this.rotate[i]) {
				case 0:
					g.draw(m.textureRegion, curx + locx[i], cury + locy[i], m.halfW, m.halfH, m.width, m.height, sx, sy, w);

					break;
				case 1:
					g.draw(m.textureRegion, curx + locx[i], cury + locy[i] - m.height, 0, 0, m.width, m.height, -sx, sy, 180 + w);
					break;
				case 2:
					g.draw(m.textureRegion, curx + locx[i] + m.width, cury + locy[i], 0, 0, m.width, m.height, -sx, sy, w);

					break;
				case 3:
					g.draw(m.textureRegion, curx + locx[i] + m.width, cury + locy[i] - m.height, 0, 0, m.width, m.height, sx, sy, 180 + w);
					break;
				// Codes 4 to 7 turn by 90 or 270 degrees, so the shift uses height along x and
				// width minus height along y.
				case 4:
					g.draw(m.textureRegion, curx + locx[i] + m.height, cury + locy[i] - m.height, 0, 0, m.width, m.height, -sx, sy, 90 + w);

					break;
				case 5:
					g.draw(m.textureRegion, curx + locx[i], cury + locy[i] - m.height, 0, 0, m.width, m.height, sx, sy, 270 + w);
					break;
				case 6:
					g.draw(m.textureRegion, curx + locx[i] + m.height, cury + locy[i] + m.width - m.height, 0, 0, m.width, m.height, sx, sy, 90 + w);

					break;
				case 7:
					g.draw(m.textureRegion, curx + locx[i], cury + locy[i] + m.width - m.height, 0, 0, m.width, m.height, -sx, sy, 270 + w);
					break;
				}
			} else {
				// Saves the current alpha so a module's own transparency multiplies it instead of
				// replacing it, then restores it after the draw.
				float ca = g.a;
				if (moduleTransparency[i] != 1) {
					g.setColor(g.r, g.g, g.b, ca * moduleTransparency[i]);
				}
				// Polar mode moves the module's centre around the frame origin: its distance is
				// scaled by sx, it is rotated by rotateAngle plus rotate, and half the size is
				// subtracted to get back to a corner.
				if (usePolar) {
					float px = locx[i] + m.halfW;
					float py = locy[i] + m.halfH;
					double distance = Math.sqrt(px * px + py * py);
					distance *= sx;
					// A centre at (10, 0) with rotateAngle 0 and rotate 90 gets angle -π/2,
					// landing near (0, -10) before the half-size correction.
					float angle = MathUtils.atan2(py, px) - (rotateAngle + rotate) * 0.017453292F;
					float newx = (float) (MathUtils.cos(angle) * distance) - m.halfW;
					float newy = (float) (MathUtils.sin(angle) * distance) - m.halfH;

					// The extra rotate is negated inside the sum here, so in polar mode the module
					// spins against its orbit while rotateAngle and the module's own angle still
					// apply.
					g.draw(m.textureRegion, curx + newx, cury + newy, m.halfW, m.halfH, m.width, m.height, sx * this.moduleScaleX[i], sy * this.moduleScaleY[i],
							-(-rotate + rotateAngle + this.moduleFreeRotate[i]));
				} else {

					// Without polar mode the module stays at its offset and turns about its own
					// centre by the summed, negated angles.
					g.draw(m.textureRegion, curx + locx[i], cury + locy[i], m.halfW, m.halfH, m.width, m.height, sx * this.moduleScaleX[i],
							sy * this.moduleScaleY[i], -(rotateAngle + rotate + this.moduleFreeRotate[i]));
				}
				if (moduleTransparency[i] != 1) {
					// Tint is reset to white with the saved alpha, so any colour set before the
					// call is not kept.
					g.setColor(1, 1, 1, ca);
				}
			}
		}
	}

	/**
	 * Same as the core painter, except fully transparent modules are skipped and anchorX/anchorY
	 * replace the module centre as the rotation and scale origin on the free-rotate path.
	 */
	public void paintFrame(Graphics g, float curx, float cury, float rotate, boolean usePolar, boolean forceAnchor, float scaleX, float scaleY, float anchorX,
			float anchorY) {
		for (int i = 0; i < modules.length; i++) {
			Module m = modules[i];
			if (!m.visible)
				continue;
			if (moduleTransparency[i] <= 0)
				continue;
			float sx = frameScaleX * scaleX;
			float sy = frameScaleY * scaleY;
			if (datas.enableFreeRotate == false && forceAnchor == false) {

				int w = this.rotateAngle;
				switch (this.rotate[i]) {
				case 0:
					g.draw(m.textureRegion, curx + locx[i], cury + locy[i], m.halfW, m.halfH, m.width, m.height, sx, sy, w);

					break;
				case 1:
					g.draw(m.textureRegion, curx + locx[i], cury + locy[i] - m.height, 0, 0, m.width, m.height, -sx, sy, 180 + w);
					break;
				case 2:
					g.draw(m.textureRegion, curx + locx[i] + m.width, cury + locy[i], 0, 0, m.width, m.height, -sx, sy, w);

					break;
				case 3:
					g.draw(m.textureRegion, curx + locx[i] + m.width, cury + locy[i] - m.height, 0, 0, m.width, m.height, sx, sy, 180 + w);
					break;
				case 4:
					g.draw(m.textureRegion, curx + locx[i] + m.height, cury + locy[i] - m.height, 0, 0, m.width, m.height, -sx, sy, 90 + w);

					break;
				case 5:
					g.draw(m.textureRegion, curx + locx[i], cury + locy[i] - m.height, 0, 0, m.width, m.height, sx, sy, 270 + w);
					break;
				case 6:
					g.draw(m.textureRegion, curx + locx[i] + m.height, cury + locy[i] + m.width - m.height, 0, 0, m.width, m.height, sx, sy,
							90 + w);

					break;
				case 7:
					g.draw(m.textureRegion, curx + locx[i], cury + locy[i] + m.width - m.height, 0, 0, m.width, m.height, -sx, sy, 270 + w);
					break;
				}
			} else {
				float ca = g.a;
				if (moduleTransparency[i] != 1) {
					g.setColor(g.r, g.g, g.b, ca * moduleTransparency[i]);
				}
				if (usePolar) {
					float px = locx[i] + m.halfW;
					float py = locy[i] + m.halfH;
					double distance = Math.sqrt(px * px + py * py);
					distance *= sx;
					double angle = (double) MathUtils.atan2(py, px) - (rotateAngle + rotate) * 0.017453292F;
					float newx = (float) (Math.cos(angle) * distance) - m.halfW;
					float newy = (float) (Math.sin(angle) * distance) - m.halfH;

					// The polar position still subtracts the module's half size, so only the
					// rotation and scale origin moves to the given anchor.
					g.draw(m.textureRegion, curx + newx, cury + newy, anchorX, anchorY, m.width, m.height, sx * this.moduleScaleX[i],
							sy * this.moduleScaleY[i], -(-rotate + rotateAngle + this.moduleFreeRotate[i]));
				} else {
					g.draw(m.textureRegion, curx + locx[i], cury + locy[i], anchorX, anchorY, m.width, m.height, sx * this.moduleScaleX[i],
							sy * this.moduleScaleY[i], -(rotateAngle + rotate + this.moduleFreeRotate[i]));
				}
				if (moduleTransparency[i] != 1) {
					// Resets colour to opaque white rather than to the saved alpha.
					g.setColor(1, 1, 1, 1);
				}
			}

		}
	}

	/**
	 * useSineAndCos is passed through as the polar flag, with no extra rotation and scale 1.
	 */
	public void paintFrame(Graphics g, float curx, float cury, boolean useSineAndCos) {
		paintFrame(g, curx, cury, 0, useSineAndCos, 1, 1);
	}

	public void paintFrame(Graphics g, float curx, float cury, boolean useSineAndCos, float scale) {
		paintFrame(g, curx, cury, 0, useSineAndCos, scale, scale);
	}

	/**
	 * Draws the frame with its origin on the centre of collision area c.
	 */
	public void paintFrame(Graphics g, CollisionArea c) {
		paintFrame(g, c.centerX(), c.centerY(), false);
	}

	public void paintFrame(Graphics g, CollisionArea c, float scale) {
		paintFrame(g, c.centerX(), c.centerY(), false, scale);
	}

	/**
	 * Origin is the centre of c moved by (anchorX, anchorY); this only offsets the draw point.
	 */
	public void paintFrame(Graphics g, CollisionArea c, float anchorX, float anchorY) {
		paintFrame(g, c.centerX() + anchorX, c.centerY() + anchorY, false);
	}

	public void paintFrame(Graphics g, CollisionArea c, float anchorX, float anchorY, float scale) {
		paintFrame(g, c.centerX() + anchorX, c.centerY() + anchorY, false, scale);
	}

	/**
	 * Goes through paint so the atomicity flag picks additive blending.
	 */
	public void paintFrame(Graphics g, CollisionArea c, boolean atomicity) {
		this.paint(g, c.centerX(), c.centerY(), atomicity);
	}

	public void paintFrame(Graphics g, CollisionArea c, boolean useSineAndCos, float scale) {
		paintFrame(g, c.centerX(), c.centerY(), useSineAndCos, scale);
	}

	public void paintFrame(Graphics g, boolean useSineAndCos) {
		paintFrame(g, Global.HUDWidth / 2, Global.HUDHeight / 2, useSineAndCos);
	}

	/**
	 * Mirrored frame at scale 1.
	 */
	public void paintFrameFlipX(Graphics g, float curx, float cury) {
		paintFrameFlipX(g, curx, cury, 1, 1);
	}

	/**
	 * Always uses the free-rotate arrays; in fixed-code mode those rotations and reference points
	 * stay 0 from allocation, so only the mirroring and offsets apply.
	 */
	public void paintFrameFlipX(Graphics g, float curx, float cury, float scaleX, float scaleY) {
		for (int i = 0; i < modules.length; i++) {
			Module m = modules[i];
			if (!m.visible)
				continue;
			if (this.moduleTransparency[i] <= 0)
				continue;
			// The extra -1 on x mirrors each module horizontally about its centre.
			float sx = moduleScaleX[i] * frameScaleX * scaleX * -1;
			float sy = moduleScaleY[i] * frameScaleY * scaleY;
			// Mirrors the offset about the origin; a module at locx 10 with reference x 5 is drawn
			// at curx - 20.
			float fRefX = this.moduleFreeRotateRefX[i] * 2;
			float ca = g.a;
			if (moduleTransparency[i] != 1) {
				g.setColor(g.r, g.g, g.b, ca * moduleTransparency[i]);
			}
			g.draw(m.textureRegion, (curx + -(fRefX + locx[i])), cury + locy[i], m.halfW, m.halfH, m.width, m.height, sx, sy, moduleFreeRotate[i] + rotateAngle);
			if (moduleTransparency[i] != 1) {
				g.setColor(1, 1, 1, ca);
			}
		}
	}

	/**
	 * Draws only module slot mid with the same rules as the core painter, without forceAnchor; mid
	 * must be a valid slot.
	 */
	public void paintModuleInFrame(Graphics g, int mid, float curx, float cury, float rotate, boolean useSineAndCos, float scaleX, float scaleY) {
		Module m = this.modules[mid];
		float sx = frameScaleX * scaleX;
		float sy = frameScaleY * scaleY;
		if (datas.enableFreeRotate) {
			float ca = g.a;
			if (moduleTransparency[mid] != 1) {
				g.setColor(g.r, g.g, g.b, ca * moduleTransparency[mid]);
			}
			if (useSineAndCos) {
				float px = (locx[mid] + m.halfW);
				float py = (locy[mid] + m.halfH);
				double distance = Math.sqrt(px * px + py * py);
				distance *= sx;
				float angle = MathUtils.atan2(py, px) - (rotateAngle + rotate) * 0.017453292F;
				float newx = (float) (MathUtils.cos(angle) * distance) - m.halfW;
				float newy = (float) (MathUtils.sin(angle) * distance) - m.halfH;
				g.draw(m.textureRegion, curx + newx, cury + newy, m.halfW, m.halfH, m.width, m.height, sx * this.moduleScaleX[mid],
						sy * this.moduleScaleY[mid], -(-rotate + rotateAngle + this.moduleFreeRotate[mid]));
			} else {
				g.draw(m.textureRegion, curx + locx[mid], cury + locy[mid], m.halfW, m.halfH, m.width, m.height, sx * this.moduleScaleX[mid],
						sy * this.moduleScaleY[mid], -(rotate + rotateAngle + this.moduleFreeRotate[mid]));
			}
			if (this.moduleTransparency[mid] != 1) {
				g.setColor(1, 1, 1, ca);
			}
		} else {
			int w = this.rotateAngle;
			switch (this.rotate[mid]) {
			case 0:
				g.draw(m.textureRegion, curx + locx[mid], cury + locy[mid], m.halfW, m.halfH, m.width, m.height, sx, sy, w);

				break;
			case 1:
				g.draw(m.textureRegion, curx + locx[mid], cury + locy[mid] - m.height, 0, 0, m.width, m.height, -sx, sy, 180 + w);
				break;
			case 2:
				g.draw(m.textureRegion, curx + locx[mid] + m.width, cury + locy[mid], 0, 0, m.width, m.height, -sx, sy, w);

				break;
			case 3:
				g.draw(m.textureRegion, curx + locx[mid] + m.width, cury + locy[mid] - m.height, 0, 0, m.width, m.height, sx, sy, 180 + w);
				break;
			case 4:
				g.draw(m.textureRegion, curx + locx[mid] + m.height, cury + locy[mid] - m.height, 0, 0, m.width, m.height, -sx, sy, 90 + w);

				break;
			case 5:
				g.draw(m.textureRegion, curx + locx[mid], cury + locy[mid] - m.height, 0, 0, m.width, m.height, sx, sy, 270 + w);
				break;
			case 6:
				g.draw(m.textureRegion, curx + locx[mid] + m.height, cury + locy[mid] + m.width - m.height, 0, 0, m.width, m.height, sx, sy, 90 + w);

				break;
			case 7:
				g.draw(m.textureRegion, curx + locx[mid], cury + locy[mid] + m.width - m.height, 0, 0, m.width, m.height, -sx, sy, 270 + w);
				break;
			}
		}
	}

	/**
	 * Border size is one third of each module's width and height, drawn at scale 1.
	 */
	public void paintNinePatch(Graphics g, float curx, float cury) {
		paintNinePatchP(g, curx, cury, 1, 0.33333f);
	}

	public void paintNinePatch(Graphics g, float curx, float cury, float scale) {
		paintNinePatchP(g, curx, cury, scale, 0.33333f);
	}

	/**
	 * width and height set the stretched size; the border stays at one third of the module.
	 */
	public void paintNinePatch(Graphics g, float curx, float cury, float width, float height) {
		paintNinePatchP(g, curx, cury, width, height, 0.33333f);
	}

	/**
	 * Nine-patch painter: each module is stretched to width by height times scale, with border
	 * values centerSizeWidth and centerSizeHeight.
	 */
	public void paintNinePatch(Graphics g, float curx, float cury, float width, float height, float scale, int centerSizeWidth, int centerSizeHeight) {
		for (int i = 0; i < modules.length; i++) {
			Module m = modules[i];
			if (!m.visible)
				continue;
			if (this.moduleTransparency[i] <= 0)
				continue;
			// Factor that turns the module's width into the requested width; a 30-wide module
			// asked for 90 at scale 1 gets 3.
			float sx = ((width / m.width) * scale);
			float sy = ((height / m.height) * scale);
			float fsx = frameScaleX * sx;
			float fsy = frameScaleY * sy;
			if (datas.enableFreeRotate) {
				float ca = g.a;
				if (moduleTransparency[i] != 1) {
					g.setColor(g.r, g.g, g.b, ca * moduleTransparency[i]);
				}
				// Stretched size, and the offset that keeps it centred on the module's unscaled
				// box: 30 wide stretched to 90 gives offx (30 - 90) / 2 = -30.
				float newWidth = m.width * moduleScaleX[i] * fsx;
				float newHeight = m.height * moduleScaleY[i] * fsy;
				float offx = (m.width - m.width * moduleScaleX[i] * fsx) * 0.5f;
				float offy = (m.height - m.height * moduleScaleY[i] * fsy) * 0.5f;
				// The drawable is stored on the Module, which read takes from the group's shared
				// table, so every frame using that module shares it; it is built on first use.
				if (m.ninePatch == null) {
					CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					m.ninePatch = new CatNinePatchDrawable(patch);
				} else {
					// Borders are set again on every call so each caller's sizes apply; if
					// resetting throws, a new patch and drawable replace the cached ones.
					try {
						m.ninePatch.getPatch().resetPatch(centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					} catch (Exception e) {
						CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
						m.ninePatch = new CatNinePatchDrawable(patch);
					}
				}
				m.ninePatch.draw(g, curx + locx[i] + offx, cury + locy[i] + offy, newWidth, newHeight);
				if (moduleTransparency[i] != 1) {
					g.setColor(1, 1, 1, ca);
				}
			} else {
				// Without free rotation the patch is drawn at the module's own size; width, height
				// and scale are not used on this path.
				if (m.ninePatch == null) {
					CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					m.ninePatch = new CatNinePatchDrawable(patch);
				} else {
					try {
						m.ninePatch.getPatch().resetPatch(centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					} catch (Exception e) {
						CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
						m.ninePatch = new CatNinePatchDrawable(patch);
					}
				}
				m.ninePatch.draw(g, curx + locx[i], cury + locy[i], m.width, m.height);
			}
		}
	}

	/**
	 * Same border value for both directions, draw scale 1.
	 */
	public void paintNinePatch(Graphics g, float curx, float cury, float width, float height, int centerSize) {
		paintNinePatch(g, curx, cury, width, height, 1, centerSize, centerSize);
	}

	public void paintNinePatch(Graphics g, float curx, float cury, float width, float height, int centerSizeWidth, int centerSizeHeight) {
		paintNinePatch(g, curx, cury, width, height, 1, centerSizeWidth, centerSizeHeight);
	}

	/**
	 * Scales each module uniformly by scale times the frame scale, with one border value used for
	 * both directions.
	 */
	public void paintNinePatch(Graphics g, float curx, float cury, float scale, int centerSize) {
		for (int i = 0; i < modules.length; i++) {
			Module m = modules[i];
			if (!m.visible)
				continue;
			if (this.moduleTransparency[i] <= 0)
				continue;
			float sx = frameScaleX * scale;
			float sy = frameScaleY * scale;
			if (datas.enableFreeRotate) {
				float ca = g.a;
				if (moduleTransparency[i] != 1) {
					g.setColor(g.r, g.g, g.b, ca * moduleTransparency[i]);
				}
				// A 40-wide module at combined scale 1.5 becomes 60 wide, with offx -10 keeping it
				// centred.
				float newWidth = m.width * moduleScaleX[i] * sx;
				float newHeight = m.height * moduleScaleY[i] * sy;
				float offx = (m.width - m.width * moduleScaleX[i] * sx) * 0.5f;
				float offy = (m.height - m.height * moduleScaleY[i] * sy) * 0.5f;
				if (m.ninePatch == null) {
					CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSize, centerSize, centerSize, centerSize);
					m.ninePatch = new CatNinePatchDrawable(patch);
				} else {
					try {
						m.ninePatch.getPatch().resetPatch(centerSize, centerSize, centerSize, centerSize);
					} catch (Exception e) {
						CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSize, centerSize, centerSize, centerSize);
						m.ninePatch = new CatNinePatchDrawable(patch);
					}
				}
				m.ninePatch.draw(g, curx + locx[i] + offx, cury + locy[i] + offy, newWidth, newHeight);
				if (moduleTransparency[i] != 1) {
					g.setColor(1, 1, 1, ca);
				}
			} else {
				if (m.ninePatch == null) {
					CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSize, centerSize, centerSize, centerSize);
					m.ninePatch = new CatNinePatchDrawable(patch);
				} else {
					try {
						m.ninePatch.getPatch().resetPatch(centerSize, centerSize, centerSize, centerSize);
					} catch (Exception e) {
						CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSize, centerSize, centerSize, centerSize);
						m.ninePatch = new CatNinePatchDrawable(patch);
					}
				}
				m.ninePatch.draw(g, curx + locx[i], cury + locy[i], m.width, m.height);
			}
		}
	}

	/**
	 * Uses only the frame scale, so each patch keeps its module's size unless the frame itself is
	 * scaled.
	 */
	public void paintNinePatch(Graphics g, float curx, float cury, int centerSizeWidth, int centerSizeHeight) {
		for (int i = 0; i < modules.length; i++) {
			Module m = modules[i];
			if (!m.visible)
				continue;
			if (this.moduleTransparency[i] <= 0)
				continue;
			float sx = this.frameScaleX;
			float sy = this.frameScaleY;
			if (datas.enableFreeRotate) {
				float ca = g.a;
				if (moduleTransparency[i] != 1) {
					g.setColor(g.r, g.g, g.b, ca * moduleTransparency[i]);
				}
				float newWidth = m.width * moduleScaleX[i] * sx;
				float newHeight = m.height * moduleScaleY[i] * sy;
				float offx = (m.width - m.width * moduleScaleX[i] * sx) * 0.5f;
				float offy = (m.height - m.height * moduleScaleY[i] * sy) * 0.5f;
				if (m.ninePatch == null) {
					CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					m.ninePatch = new CatNinePatchDrawable(patch);
				} else {
					try {
						m.ninePatch.getPatch().resetPatch(centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					} catch (Exception e) {
						CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
						m.ninePatch = new CatNinePatchDrawable(patch);
					}
				}
				m.ninePatch.draw(g, curx + locx[i] + offx, cury + locy[i] + offy, newWidth, newHeight);
				if (moduleTransparency[i] != 1) {
					g.setColor(1, 1, 1, ca);
				}
			} else {
				if (m.ninePatch == null) {
					CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					m.ninePatch = new CatNinePatchDrawable(patch);
				} else {
					try {
						m.ninePatch.getPatch().resetPatch(centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					} catch (Exception e) {
						CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
						m.ninePatch = new CatNinePatchDrawable(patch);
					}
				}
				m.ninePatch.draw(g, curx + locx[i], cury + locy[i], m.width, m.height);
			}
		}
	}

	/**
	 * Fits the patch to area c, centred on it, with borders one third of the first module; modules
	 * must not be empty.
	 */
	public void paintNinePatch(Graphics g, CollisionArea c) {
		paintNinePatch(g, c.centerX(), c.centerY(), c.width, c.height, 1, (int) (modules[0].width * 0.333f), (int) (modules[0].height * 0.333f));
	}

	/**
	 * Here scale sets the border as a fraction of the first module's size, not the drawn size.
	 */
	public void paintNinePatch(Graphics g, CollisionArea c, float scale) {
		paintNinePatch(g, c.centerX(), c.centerY(), c.width, c.height, 1, (int) (modules[0].width * scale), (int) (modules[0].height * scale));
	}

	/**
	 * Like the eight-argument painter, but the last argument is a border fraction worked out per
	 * module, so each module gets borders in proportion to its own size.
	 */
	public void paintNinePatchP(Graphics g, float curx, float cury, float width, float height, float scale) {
		for (int i = 0; i < modules.length; i++) {
			Module m = modules[i];
			if (!m.visible)
				continue;
			if (this.moduleTransparency[i] <= 0)
				continue;
			float sx = frameScaleX * (width / m.width);
			float sy = frameScaleY * (height / m.height);
			if (datas.enableFreeRotate) {
				float ca = g.a;
				if (moduleTransparency[i] != 1) {
					g.setColor(g.r, g.g, g.b, ca * moduleTransparency[i]);
				}
				float newWidth = m.width * moduleScaleX[i] * sx;
				float newHeight = m.height * moduleScaleY[i] * sy;
				float offx = (m.width - m.width * moduleScaleX[i] * sx) * 0.5f;
				float offy = (m.height - m.height * moduleScaleY[i] * sy) * 0.5f;
				// A 60x30 module with scale 0.33333 gets borders 19 and 9 after truncation.
				int centerSizeWidth = (int) (m.width * scale);
				int centerSizeHeight = (int) (m.height * scale);
				if (m.ninePatch == null) {
					CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					m.ninePatch = new CatNinePatchDrawable(patch);
				} else {
					try {
						m.ninePatch.getPatch().resetPatch(centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					} catch (Exception e) {
						CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
						m.ninePatch = new CatNinePatchDrawable(patch);
					}
				}
				m.ninePatch.draw(g, curx + locx[i] + offx, cury + locy[i] + offy, newWidth, newHeight);
				if (moduleTransparency[i] != 1) {
					g.setColor(1, 1, 1, ca);
				}
			} else {
				int centerSizeWidth = (int) (m.width * scale);
				int centerSizeHeight = (int) (m.height * scale);
				if (m.ninePatch == null) {
					CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					m.ninePatch = new CatNinePatchDrawable(patch);
				} else {
					try {
						m.ninePatch.getPatch().resetPatch(centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					} catch (Exception e) {
						CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
						m.ninePatch = new CatNinePatchDrawable(patch);
					}
				}
				m.ninePatch.draw(g, curx + locx[i], cury + locy[i], m.width, m.height);
			}
		}
	}

	/**
	 * scale sets the drawn size and center_scale the border fraction of each module.
	 */
	public void paintNinePatchP(Graphics g, float curx, float cury, float scale, float center_scale) {
		for (int i = 0; i < modules.length; i++) {
			Module m = modules[i];
			if (!m.visible)
				continue;
			if (this.moduleTransparency[i] <= 0)
				continue;
			float sx = frameScaleX * scale;
			float sy = frameScaleY * scale;
			if (datas.enableFreeRotate) {
				float ca = g.a;
				if (moduleTransparency[i] != 1) {
					g.setColor(g.r, g.g, g.b, ca * moduleTransparency[i]);
				}
				float newWidth = m.width * moduleScaleX[i] * sx;
				float newHeight = m.height * moduleScaleY[i] * sy;
				float offx = (m.width - m.width * moduleScaleX[i] * sx) * 0.5f;
				float offy = (m.height - m.height * moduleScaleY[i] * sy) * 0.5f;
				int centerSizeWidth = (int) (m.width * center_scale);
				int centerSizeHeight = (int) (m.height * center_scale);
				if (m.ninePatch == null) {
					CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					m.ninePatch = new CatNinePatchDrawable(patch);
				} else {
					try {
						m.ninePatch.getPatch().resetPatch(centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					} catch (Exception e) {
						CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
						m.ninePatch = new CatNinePatchDrawable(patch);
					}
				}
				m.ninePatch.draw(g, curx + locx[i] + offx, cury + locy[i] + offy, newWidth, newHeight);
				if (moduleTransparency[i] != 1) {
					g.setColor(1, 1, 1, ca);
				}
			} else {
				int centerSizeWidth = (int) (m.width * center_scale);
				int centerSizeHeight = (int) (m.height * center_scale);
				if (m.ninePatch == null) {
					CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					m.ninePatch = new CatNinePatchDrawable(patch);
				} else {
					try {
						m.ninePatch.getPatch().resetPatch(centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
					} catch (Exception e) {
						CatNinePatch patch = new CatNinePatch(m.textureRegion, centerSizeWidth, centerSizeWidth, centerSizeHeight, centerSizeHeight);
						m.ninePatch = new CatNinePatchDrawable(patch);
					}
				}
				m.ninePatch.draw(g, curx + locx[i], cury + locy[i], m.width, m.height);
			}
		}
	}

	/**
	 * Decodes the frame from ds, using datas for the module table and encoding mode. Field order
	 * is fixed: optional frame header, module count, per-module records, collision count,
	 * collision records.
	 */
	protected void read(int id, DataInputStream ds, ActionGroup datas) {
		this.id = id;
		this.datas = datas;
		try {
			short num;
			// The header of angle, reference points, transparency and scale is present only in
			// free-rotate groups.
			if (datas.enableFreeRotate) {
				this.rotateAngle = ds.readShort();
				this.rotateRefX = ds.readShort();
				this.rotateRefY = ds.readShort();
				this.transparency = ds.readFloat();
				this.frameScaleX = ds.readFloat();
				this.frameScaleY = ds.readFloat();
				this.frameScaleRefX = ds.readShort();
				this.frameScaleRefY = ds.readShort();
			}
			// Module count drives the length of every per-module array allocated next.
			num = ds.readShort();
			locx = new float[num];
			locy = new float[num];
			rotate = new byte[num];
			moduleFreeRotate = new float[num];
			moduleFreeRotateRefX = new float[num];
			moduleFreeRotateRefY = new float[num];
			moduleTransparency = new float[num];
			moduleScaleX = new float[num];
			moduleScaleY = new float[num];
			modulePosX = new float[num];
			modulePosY = new float[num];
			modules = new Module[num];
			for (int i = 0; i < num; i++) {
				int mid = ds.readShort();
				// mid indexes the group's module table, so it must be within datas.modules; the
				// Module object itself is shared, not copied.
				Module m = datas.modules[mid];
				if (datas.enableFreeRotate) {
					// Smooth groups store position, rotation and reference values as floats;
					// others store them as shorts, while transparency and scale are floats in
					// both.
					if (ag.smooth) {
						locx[i] = ds.readFloat();
						locy[i] = ds.readFloat();
						moduleFreeRotate[i] = ds.readFloat();
						moduleFreeRotateRefX[i] = ds.readFloat();
						moduleFreeRotateRefY[i] = ds.readFloat();
						moduleTransparency[i] = ds.readFloat();
						moduleScaleX[i] = ds.readFloat();
						moduleScaleY[i] = ds.readFloat();
						modulePosX[i] = ds.readFloat();
						modulePosY[i] = ds.readFloat();
					} else {
						locx[i] = ds.readShort();
						locy[i] = ds.readShort();
						moduleFreeRotate[i] = ds.readShort();
						moduleFreeRotateRefX[i] = ds.readShort();
						moduleFreeRotateRefY[i] = ds.readShort();
						moduleTransparency[i] = ds.readFloat();
						moduleScaleX[i] = ds.readFloat();
						moduleScaleY[i] = ds.readFloat();
						modulePosX[i] = ds.readShort();
						modulePosY[i] = ds.readShort();
					}
				} else {
					// Fixed-code records hold only position and a code byte; transparency and
					// scale are set to 1 so the shared paint paths draw unchanged, and
					// free-rotation values stay 0.
					locx[i] = ds.readShort();
					locy[i] = ds.readShort();
					rotate[i] = ds.readByte();
					moduleTransparency[i] = 1;
					moduleScaleX[i] = 1;
					moduleScaleY[i] = 1;
				}
				modules[i] = m;
			}
			// Collision count is a signed byte, so it must lie between 0 and 127.
			num = ds.readByte();
			collides = new CollisionArea[num];
			for (int i = 0; i < num; i++) {
				CollisionArea c = new CollisionArea();
				c.type = ds.readShort();
				c.x = ds.readShort();
				c.y = ds.readShort();
				c.width = ds.readShort();
				c.height = ds.readShort();
				collides[i] = c;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
