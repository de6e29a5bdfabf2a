package com.brivavan.gdx.graphics.g2d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.brivavan.GdxTest;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A nine-patch drawn at a rectangle in the engine's coordinates (y down) keeps its top-left
 * corner at that rectangle's top-left, at its own size, and stretches the rest; new borders
 * re-cut the same region.
 */
public class CatNinePatchTest {
	@Test
	public void keepsCornerStretchesMiddle() {
		GdxTest.gl(() -> {
			Pixmap p = new Pixmap(9, 9, Pixmap.Format.RGBA8888);
			p.setColor(Color.WHITE);
			p.fill();
			p.setColor(Color.RED);
			p.fillRectangle(0, 0, 3, 3); // the top-left corner
			// Borders of 3 on a 9x9 region: 3x3 corners and a 3x3 middle that stretches.
			CatNinePatchDrawable d = new CatNinePatchDrawable(new CatNinePatch(new TextureRegion(new Texture(p)), 3, 3, 3, 3));
			FrameBuffer fb = new FrameBuffer(Pixmap.Format.RGBA8888, 100, 100, false);
			Graphics g = new Graphics();
			// With a 100 high screen, engine y maps to GL y = 100 - y: y 10..30 becomes 70..90.
			g.setScreen(100, 100);
			g.setProjectionMatrix(new Matrix4().setToOrtho2D(0, 0, 100, 100));
			fb.begin();
			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			g.begin();
			d.draw(g, 10, 10, 30, 20); // GL y 70..90
			// The same region cut again with 1-pixel borders.
			d.getPatch().resetPatch(1, 1, 1, 1);
			d.draw(g, 50, 10, 30, 20);
			g.end();
			Pixmap shot = Pixmap.createFromFrameBuffer(0, 0, 100, 100);
			fb.end();
			int red = 0xff0000ff, white = 0xffffffff;
			// The red 3x3 corner sits at x 10..13 and GL y 87..90.
			assertEquals(red, shot.getPixel(11, 88));
			assertEquals(red, shot.getPixel(12, 87));
			// One pixel right of the corner and one below it are white.
			assertEquals(white, shot.getPixel(14, 88));
			assertEquals(white, shot.getPixel(11, 86));
			assertEquals(white, shot.getPixel(25, 80));
			assertEquals(white, shot.getPixel(11, 71));
			// 92 lies above the rectangle's top at 90 and 68 below its bottom at 70: nothing is
			// drawn there.
			assertEquals(0, shot.getPixel(11, 92));
			assertEquals(0, shot.getPixel(11, 68));
			// 1-pixel borders: the red corner cell is split between the corner and the stretched edges
			assertEquals(red, shot.getPixel(50, 89));
			assertEquals(red, shot.getPixel(55, 89));
			// The stretched middle stays white.
			assertEquals(white, shot.getPixel(65, 80));
			return null;
		});
	}
}
