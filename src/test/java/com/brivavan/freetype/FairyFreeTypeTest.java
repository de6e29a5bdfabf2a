package com.brivavan.freetype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;
import com.brivavan.GdxTest;
import com.brivavan.gdx.graphics.g2d.CatBitmapFont;

/**
 * The generator opens a TrueType font (DejaVu Sans, Debian's fonts-dejavu-core) through
 * gdx-freetype. Measuring text with FairyFreeType's font renders the glyphs it lacks into the
 * cache, also when the cache fills up and is rebuilt into a new font.
 */
public class FairyFreeTypeTest {
	@Test
	public void rendersMissingGlyphsWhileMeasuring() {
		GdxTest.gl(() -> {
			// A 64x64 cache is too small for this sentence at size 20, which forces the rebuild
			// path.
			FairyFreeType ft = new FairyFreeType(new FileHandle("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), 20, false, 64, 64, false);
			String text = "The quick brown fox jumps over 13 lazy dogs";
			// Only measuring here, no drawing: the missing glyphs must be added by getBounds
			// alone.
			float width = ft.bitmapFont.getBounds(text).width;
			// the cache of 64x64 could not hold these glyphs: it was rebuilt larger
			assertTrue(ft.buffWidth * ft.buffHeight > 64 * 64);
			for (char c : text.toCharArray()) {
				assertNotNull(ft.bitmapFont.data.getGlyph(c));
			}
			// FairyFreeType's own width agrees with the font's bounds.
			assertEquals(ft.getWidth(text), width, 0.001f);
			// 43 characters at size 20: over 200 is a loose lower bound.
			assertTrue(width > 20 * 10);
			// Cap height is positive and never above the font size.
			assertTrue(ft.bitmapFont.getCapHeight() > 10 && ft.bitmapFont.getCapHeight() <= 20);
			return null;
		});
	}

	/** With the game's font: the full-width space stays blank with its own advance; a character the font lacks shows the box. */
	@Test
	public void blankSpaceKeepsItsAdvanceAndMissingGlyphShowsTheBox() {
		GdxTest.gl(() -> {
			FairyFreeType ft = new FairyFreeType(new FileHandle("assets/ls/rpg/font.ttf"), 20, false, 256, 256, false);
			// Measuring both characters renders them into the cache before their glyphs are read.
			ft.bitmapFont.getBounds("\u3000\u0e01");
			CatBitmapFont.Glyph space = ft.bitmapFont.data.getGlyph('\u3000');
			assertEquals(0, space.width);
			// The full-width space advances by the whole font size, 20.
			assertEquals(20, space.xadvance);
			CatBitmapFont.Glyph box = ft.bitmapFont.data.getGlyph(FairyFreeType.EMPTY_CHAR);
			assertTrue(box.width > 0);
			// The lacking character takes the box's glyph width.
			assertEquals(box.width, ft.bitmapFont.data.getGlyph('\u0e01').width);
			return null;
		});
	}
}
