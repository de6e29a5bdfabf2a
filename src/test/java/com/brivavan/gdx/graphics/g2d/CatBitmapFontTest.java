package com.brivavan.gdx.graphics.g2d;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.GdxTest;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A font read from a BMFont text file measures lines with advances and kerning, scales its
 * metrics, and wraps text at spaces or, without spaces, between characters.
 */
public class CatBitmapFontTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void measuresAndWraps() throws Exception {
		final FileHandle fnt = new FileHandle(tmp.getRoot().getPath() + "/font.fnt");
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
		GdxTest.gl(() -> {
			CatBitmapFont font = new CatBitmapFont(fnt, new TextureRegion(new Texture(new Pixmap(64, 64, Pixmap.Format.RGBA8888))), false);
			assertEquals(20f, font.getCapHeight(), 0);
			assertEquals(24f, font.getFontSize(), 0);
			assertEquals(10 - 2 + 12, font.getBounds("ab").width, 0);
			assertEquals(12 + 10, font.getBounds("ba").width, 0);

			Graphics g = new Graphics();
			g.begin();
			// "ab ab" is 45 wide and fits into 50, the third word goes to a second line
			CatBitmapFont.TextBounds b = font.drawWrapped(g, "ab ab ab", 0, 200, 50);
			assertEquals(45f, b.width, 0);
			assertEquals(20f + 30f, b.height, 0);
			// no space to break at: three "a" per line
			b = font.drawWrapped(g, "aaaaaaa", 0, 200, 30, CatBitmapFont.HAlignment.CENTER);
			assertEquals(30f, b.width, 0);
			assertEquals(20f + 2 * 30f, b.height, 0);
			// splitWidth adds 2 * splitWidth between characters, as Font.stringWidth counts it
			assertEquals(20 + 3 * 2, font.draw(g, "ab", 0, 200, 3).width, 0);

			font.setScale(2);
			assertEquals(40f, font.getCapHeight(), 0);
			assertEquals(20f, font.getInitCapHeight(), 0);
			assertEquals(40f, font.getBounds("ab").width, 0);
			assertEquals(-60f, font.data.down, 0);
			b = font.drawWrapped(g, "ab ab ab", 0, 200, 100);
			assertEquals(90f, b.width, 0);
			g.end();
			return null;
		});
	}
}
