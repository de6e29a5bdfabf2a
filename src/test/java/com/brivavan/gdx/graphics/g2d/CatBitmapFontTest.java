package com.brivavan.gdx.graphics.g2d;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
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
 * A font read from a BMFont text file measures lines with advances and kerning, scales its
 * metrics, and wraps text at spaces or, without spaces, between characters.
 */
public class CatBitmapFontTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FileHandle fnt() {
		FileHandle fnt = new FileHandle(tmp.getRoot().getPath() + "/font.fnt");
		fnt.writeString("info face=\"Test Sans\" size=24 bold=0\n"
				+ "common lineHeight=30 base=25 scaleW=64 scaleH=64 pages=1\n"
				+ "page id=0 file=\"font.png\"\n"
				+ "chars count=4\n"
				+ "char id=32 x=0 y=0 width=0 height=0 xoffset=0 yoffset=25 xadvance=5 page=0\n"
				+ "char id=97 x=0 y=0 width=8 height=12 xoffset=1 yoffset=13 xadvance=10 page=0\n"
				+ "char id=98 x=8 y=0 width=10 height=18 xoffset=1 yoffset=7 xadvance=12 page=0\n"
				+ "char id=77 x=18 y=0 width=16 height=20 xoffset=0 yoffset=5 xadvance=18 page=0\n"
				+ "kernings count=1\n"
				+ "kerning first=97 second=98 amount=-2\n", false);
		return fnt;
	}

	@Test
	public void measuresAndWraps() throws Exception {
		final FileHandle fnt = fnt();
		GdxTest.gl(() -> {
			CatBitmapFont font = new CatBitmapFont(fnt, new TextureRegion(new Texture(new Pixmap(64, 64, Pixmap.Format.RGBA8888))), false);
			// Cap height is the height of 'M' (20), not lineHeight 30 or base 25.
			assertEquals(20f, font.getCapHeight(), 0);
			assertEquals(24f, font.getFontSize(), 0);
			// The a-b kerning of -2 applies: 10 - 2 + 12 = 20.
			assertEquals(10 - 2 + 12, font.getBounds("ab").width, 0);
			// The kerning pair is ordered: "ba" has none, so 12 + 10 = 22.
			assertEquals(12 + 10, font.getBounds("ba").width, 0);

			Graphics g = new Graphics();
			g.begin();
			// "ab ab" is 45 wide and fits into 50, the third word goes to a second line
			CatBitmapFont.TextBounds b = font.drawWrapped(g, "ab ab ab", 0, 200, 50);
			// "ab ab" is 20 + 5 + 20 = 45; adding " ab" would make 70, over 50.
			assertEquals(45f, b.width, 0);
			// Height is the cap height for the first line plus the line height 30 for each further
			// line.
			assertEquals(20f + 30f, b.height, 0);
			// no space to break at: three "a" per line
			b = font.drawWrapped(g, "aaaaaaa", 0, 200, 30);
			// Three "a" are exactly 30; seven give lines of 3, 3 and 1.
			assertEquals(30f, b.width, 0);
			assertEquals(20f + 2 * 30f, b.height, 0);
			// splitWidth adds 2 * splitWidth between characters, as Font.stringWidth counts it
			assertEquals(20 + 3 * 2, font.draw(g, "ab", 0, 200, 3).width, 0);

			font.setScale(2);
			assertEquals(40f, font.getCapHeight(), 0);
			// The initial cap height keeps the unscaled 20.
			assertEquals(20f, font.getInitCapHeight(), 0);
			assertEquals(40f, font.getBounds("ab").width, 0);
			// down is negative (lines go down in GL's y-up space) and scaled: -30 * 2.
			assertEquals(-60f, font.data.down, 0);
			b = font.drawWrapped(g, "ab ab ab", 0, 200, 100);
			// At scale 2 "ab ab" is 90 and fits into 100.
			assertEquals(90f, b.width, 0);
			g.end();
			return null;
		});
	}

	/** The y given to draw is the top of the capitals (GL space); the glyph is cut from its page cell. */
	@Test
	public void drawsGlyphBelowCapTop() throws Exception {
		final FileHandle fnt = fnt();
		GdxTest.gl(() -> {
			Pixmap page = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
			page.setColor(Color.WHITE);
			// Only M's cell is white; the rest of the page, including the cell of 'a', stays
			// transparent, so 'a' leaves no pixels.
			page.fillRectangle(18, 0, 16, 20); // the cell of 'M'
			CatBitmapFont font = new CatBitmapFont(fnt, new TextureRegion(new Texture(page)), false);
			FrameBuffer fb = new FrameBuffer(Pixmap.Format.RGBA8888, 100, 100, false);
			Graphics g = new Graphics();
			// A y-up projection matching the framebuffer, so read-back rows are GL y.
			g.setProjectionMatrix(new Matrix4().setToOrtho2D(0, 0, 100, 100));
			fb.begin();
			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			g.begin();
			font.draw(g, "aM", 10, 80);
			g.end();
			Pixmap shot = Pixmap.createFromFrameBuffer(0, 0, 100, 100);
			fb.end();
			// 'a' advances 10, so 'M' covers x 20..36 and, with the caps' top at 80, y 60..80
			assertEquals(0xffffffff, shot.getPixel(28, 70));
			assertEquals(0xffffffff, shot.getPixel(21, 61));
			// The pixels just inside the 20..36 by 60..80 box are white.
			assertEquals(0xffffffff, shot.getPixel(35, 79));
			// Just above the caps' top at 80.
			assertEquals(0, shot.getPixel(28, 82));
			// Just below the glyph's bottom at 60.
			assertEquals(0, shot.getPixel(28, 57));
			// Just right of M's right edge at 36.
			assertEquals(0, shot.getPixel(38, 70));
			return null;
		});
	}
}
