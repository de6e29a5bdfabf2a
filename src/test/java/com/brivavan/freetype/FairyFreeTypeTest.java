package com.brivavan.freetype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;
import com.brivavan.GdxTest;

/**
 * The generator opens a TrueType font (DejaVu Sans, Debian's fonts-dejavu-core) through
 * gdx-freetype. Measuring text with FairyFreeType's font renders the glyphs it lacks into the
 * cache, also when the cache fills up and is rebuilt into a new font.
 */
public class FairyFreeTypeTest {
	@Test
	public void rendersMissingGlyphsWhileMeasuring() {
		GdxTest.gl(() -> {
			FairyFreeType ft = new FairyFreeType(new FileHandle("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), 20, false, 64, 64, false);
			String text = "The quick brown fox jumps over 13 lazy dogs";
			float width = ft.bitmapFont.getBounds(text).width;
			// the cache of 64x64 could not hold these glyphs: it was rebuilt larger
			assertTrue(ft.buffWidth * ft.buffHeight > 64 * 64);
			for (char c : text.toCharArray()) {
				assertNotNull(ft.bitmapFont.data.getGlyph(c));
			}
			assertEquals(ft.getWidth(text), width, 0.001f);
			assertTrue(width > 20 * 10);
			assertTrue(ft.bitmapFont.getCapHeight() > 10 && ft.bitmapFont.getCapHeight() <= 20);
			return null;
		});
	}
}
