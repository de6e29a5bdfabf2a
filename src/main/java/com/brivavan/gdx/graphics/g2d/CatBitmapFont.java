package com.brivavan.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.brivavan.freetype.FairyFreeType;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A bitmap font read from a BMFont text file (.fnt) and its page image, or filled glyph by glyph
 * by a FairyFreeType. It draws onto the engine's Graphics in GL space (y up): the y given to draw
 * is the top of the capitals. The scale is applied to the metrics in data, so data always holds
 * the scaled values and data.scaleX/scaleY the scale.
 */
public class CatBitmapFont {
	/**
	 * 65536 characters in 128 pages of 512. A page is allocated only when a character in it is
	 * set, so a font pays only for the blocks it uses.
	 */
	private static final int LOG2_PAGE_SIZE = 9;
	private static final int PAGE_SIZE = 1 << LOG2_PAGE_SIZE;
	private static final int PAGES = 0x10000 / PAGE_SIZE;

	/** Characters whose height gives the x-height, the first one present wins. */
	public static char[] xChars = { 'x', 'e', 'a', 'o', 'n', 's', 'r', 'c', 'u', 'm', 'v', 'w', 'z' };
	/** Characters whose height gives the cap height, the first one present wins. */
	public static char[] capChars = { 'M', 'N', 'B', 'D', 'C', 'E', 'F', 'K', 'A', 'G', 'H', 'I', 'J', 'L', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
			'V', 'W', 'X', 'Y', 'Z' };

	public static enum HAlignment {
		LEFT
	}

	public static class TextBounds {
		public float width;
		public float height;
	}

	public static class Glyph {
		public int srcX, srcY;
		public int width, height;
		public int xoffset, yoffset;
		public int xadvance;
		byte[][] kerning;

		public int getKerning(char ch) {
			if (kerning != null) {
				// ch >>> 9 picks the page and ch & 511 the slot; 'A' (65) is page 0, slot 65.
				byte[] page = kerning[ch >>> LOG2_PAGE_SIZE];
				if (page != null) return page[ch & PAGE_SIZE - 1];
			}
			return 0;
		}

		public void setKerning(int ch, int value) {
			if (kerning == null) kerning = new byte[PAGES][];
			byte[] page = kerning[ch >>> LOG2_PAGE_SIZE];
			if (page == null) kerning[ch >>> LOG2_PAGE_SIZE] = page = new byte[PAGE_SIZE];
			// Stored as a byte, so amounts outside -128..127 wrap.
			page[ch & PAGE_SIZE - 1] = (byte) value;
		}
	}

	/**
	 * Font metrics and glyphs. Glyph y offsets are measured from the top of the line (ascent above
	 * the caps) downward to the glyph's bottom, negative when not flipped.
	 */
	public static class BitmapFontData {
		public boolean flipped;
		public float lineHeight;
		/**
		 * Stays 1 when the font has none of the capChars.
		 */
		public float capHeight = 1;
		public float xHeight;
		public float ascent;
		public float descent;
		public float down;
		public float spaceWidth;
		public float scaleX = 1, scaleY = 1;
		/** The size the font was made for (BMFont "info size"), unscaled. */
		float fontSize;
		final Glyph[][] glyphs = new Glyph[PAGES][];

		public Glyph getGlyph(char ch) {
			Glyph[] page = glyphs[ch >>> LOG2_PAGE_SIZE];
			if (page != null) return page[ch & PAGE_SIZE - 1];
			return null;
		}

		public void setGlyph(int ch, Glyph glyph) {
			Glyph[] page = glyphs[ch >>> LOG2_PAGE_SIZE];
			if (page == null) glyphs[ch >>> LOG2_PAGE_SIZE] = page = new Glyph[PAGE_SIZE];
			page[ch & PAGE_SIZE - 1] = glyph;
		}
	}

	public BitmapFontData data;
	private TextureRegion region;
	private boolean flip;
	private final Color color = new Color(1, 1, 1, 1);
	private final TextBounds textBounds = new TextBounds();
	private FairyFreeType freeType;

	public CatBitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
		this(readFnt(fontFile, flip), region, flip);
	}

	public CatBitmapFont(BitmapFontData data, TextureRegion region, boolean flip) {
		update(data, region, flip);
	}

	/**
	 * Reads the text form of a BMFont file: the info, common, char and kerning lines.
	 */
	private static BitmapFontData readFnt(FileHandle fontFile, boolean flip) {
		BitmapFontData data = new BitmapFontData();
		data.flipped = flip;
		float base = 0;
		BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read()), 512);
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("info ")) {
					// Only the size's magnitude is kept; BMFont can write it negative.
					data.fontSize = Math.abs(value(line, "size", 0));
				} else if (line.startsWith("common ")) {
					data.lineHeight = value(line, "lineHeight", 0);
					base = value(line, "base", 0);
				} else if (line.startsWith("char ")) {
					int ch = value(line, "id", -1);
					// Ids above 0xffff are skipped, since the tables hold only 16-bit chars.
					if (ch < 0 || ch > 0xffff) continue;
					Glyph glyph = new Glyph();
					glyph.srcX = value(line, "x", 0);
					glyph.srcY = value(line, "y", 0);
					glyph.width = value(line, "width", 0);
					glyph.height = value(line, "height", 0);
					glyph.xoffset = value(line, "xoffset", 0);
					int yoffset = value(line, "yoffset", 0);
					// Unflipped, the offset runs from the line top to the glyph's bottom,
					// negative. yoffset 3 with height 10 gives -13.
					glyph.yoffset = flip ? yoffset : -(glyph.height + yoffset);
					glyph.xadvance = value(line, "xadvance", 0);
					data.setGlyph(ch, glyph);
				} else if (line.startsWith("kerning ")) {
					int first = value(line, "first", -1);
					int second = value(line, "second", -1);
					if (first < 0 || first > 0xffff || second < 0 || second > 0xffff) continue;
					Glyph glyph = data.getGlyph((char) first);
					// A kerning line whose first char has no glyph yet is dropped, so char lines
					// must come earlier.
					if (glyph != null) glyph.setKerning(second, value(line, "amount", 0));
				}
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Error loading font file: " + fontFile, e);
		} finally {
			try {
				// A failing close is ignored, since the data has already been read.
				reader.close();
			} catch (IOException e) {
			}
		}
		Glyph space = data.getGlyph(' ');
		// Without a space glyph, spaceWidth stays 0.
		data.spaceWidth = space != null ? space.xadvance : 0;
		for (char c : xChars) {
			Glyph g = data.getGlyph(c);
			if (g != null) {
				data.xHeight = g.height;
				break;
			}
		}
		for (char c : capChars) {
			Glyph g = data.getGlyph(c);
			if (g != null) {
				data.capHeight = g.height;
				break;
			}
		}
		// The gap from the line top to the caps: base 26 with cap height 20 gives 6.
		data.ascent = base - data.capHeight;
		// Lines go down, which is negative in y-up space; flipped, both signs turn.
		data.down = -data.lineHeight;
		if (flip) {
			data.ascent = -data.ascent;
			data.down = -data.down;
		}
		return data;
	}

	/** The integer after "key=" in a .fnt line, or def when the key is absent. */
	private static int value(String line, String key, int def) {
		// The leading space makes only whole keys match. The match index in the padded string is
		// where the key starts in line, so skipping the key and '=' lands on the value. A value
		// that is not an integer throws NumberFormatException.
		int i = (" " + line).indexOf(" " + key + "=");
		if (i < 0) return def;
		i += key.length() + 1;
		int end = i;
		while (end < line.length() && line.charAt(end) != ' ') end++;
		return Integer.parseInt(line.substring(i, end).trim());
	}

	/**
	 * Binds the font to (new) data and the texture its glyphs are cut from.
	 */
	public void update(BitmapFontData data, TextureRegion region, boolean flip) {
		this.data = data;
		this.region = region;
		this.flip = flip;
		// Without an info size, the line height at scale 1 is used.
		if (data.fontSize == 0) data.fontSize = data.lineHeight / data.scaleY;
	}

	public void setFreeTypehandler(FairyFreeType ft) {
		this.freeType = ft;
	}

	/**
	 * Has the FreeType source render the characters of str that are not cached yet. Rendering may
	 * rebuild the whole cache into a new font; that font is returned and must be used instead.
	 */
	private CatBitmapFont cache(CharSequence str, int start, int end) {
		CatBitmapFont f = this;
		if (freeType == null) return f;
		for (int i = start; i < end; i++) {
			char ch = str.charAt(i);
			// addChar may return a rebuilt font, so later characters are checked against that one.
			if (f.data.getGlyph(ch) == null) f = freeType.addChar(ch);
		}
		return f;
	}

	public TextBounds getBounds(CharSequence str) {
		return getBounds(str, 0, str.length());
	}

	public TextBounds getBounds(CharSequence str, int start, int end) {
		CatBitmapFont f = cache(str, start, end);
		// Starts again on the rebuilt font, which now holds every character.
		if (f != this) return f.getBounds(str, start, end);
		float width = 0;
		Glyph last = null;
		for (int i = start; i < end; i++) {
			char ch = str.charAt(i);
			Glyph g = data.getGlyph(ch);
			// A character without a glyph adds no width and is skipped for kerning.
			if (g == null) continue;
			if (last != null) width += last.getKerning(ch);
			width += g.xadvance;
			last = g;
		}
		// xadvance and kerning are unscaled, so only the width is scaled; capHeight already is.
		textBounds.width = width * data.scaleX;
		textBounds.height = data.capHeight;
		return textBounds;
	}

	public TextBounds draw(Graphics g, CharSequence str, float x, float y) {
		return draw(g, str, x, y, 0);
	}

	/**
	 * Draws one line; splitWidth adds splitWidth * scaleX * 2 between characters, as
	 * Font.stringWidth counts it.
	 */
	public TextBounds draw(Graphics g, CharSequence str, float x, float y, float splitWidth) {
		return draw(g, str, 0, str.length(), x, y, splitWidth);
	}

	private TextBounds draw(Graphics g, CharSequence str, int start, int end, float x, float y, float splitWidth) {
		CatBitmapFont f = cache(str, start, end);
		if (f != this) return f.draw(g, str, start, end, x, y, splitWidth);
		Texture texture = region.getTexture();
		float invW = 1f / texture.getWidth();
		float invH = 1f / texture.getHeight();
		float startX = x;
		// For example, splitWidth 1 at scale 2 puts 4 between characters.
		float gap = splitWidth * data.scaleX * 2;
		// The previous color is put back after drawing, so the font color does not carry over to
		// later draws.
		float oldColor = g.getPackedColor();
		g.setPackedColor(color.toFloatBits());
		// Moves y from the top of the caps to the line top, where glyph offsets start.
		y += data.ascent;
		Glyph last = null;
		for (int i = start; i < end; i++) {
			char ch = str.charAt(i);
			// Added before the glyph lookup, so a character without a glyph still adds a gap.
			if (i > start) x += gap;
			Glyph gl = data.getGlyph(ch);
			if (gl == null) continue;
			if (last != null) x += last.getKerning(ch) * data.scaleX;
			last = gl;
			// Empty glyphs such as space draw nothing but still advance.
			if (gl.width > 0 && gl.height > 0) {
				float u = (region.getRegionX() + gl.srcX) * invW;
				float u2 = u + gl.width * invW;
				float vTop = (region.getRegionY() + gl.srcY) * invH;
				float vBottom = vTop + gl.height * invH;
				// The texture is y-down. Unflipped, v runs from bottom to top so the glyph stands
				// upright in y-up space.
				g.draw(texture, x + gl.xoffset * data.scaleX, y + gl.yoffset * data.scaleY, gl.width * data.scaleX,
						gl.height * data.scaleY, u, flip ? vTop : vBottom, u2, flip ? vBottom : vTop);
			}
			x += gl.xadvance * data.scaleX;
		}
		g.setPackedColor(oldColor);
		// Includes the gaps and the kerning.
		textBounds.width = x - startX;
		textBounds.height = data.capHeight;
		return textBounds;
	}

	public TextBounds drawWrapped(Graphics g, CharSequence str, float x, float y, float wrapWidth) {
		return drawWrapped(g, str, x, y, wrapWidth, HAlignment.LEFT);
	}

	/**
	 * Draws str in lines no wider than wrapWidth, breaking at the last space that fits, or between
	 * characters when a line has no space (as CJK text), and at every '\n'. The lines go down by
	 * -data.down.
	 */
	public TextBounds drawWrapped(Graphics g, CharSequence str, float x, float y, float wrapWidth, HAlignment alignment) {
		CatBitmapFont f = cache(str, 0, str.length());
		if (f != this) return f.drawWrapped(g, str, x, y, wrapWidth, alignment);
		// A zero or negative wrapWidth means no wrapping.
		if (wrapWidth <= 0) wrapWidth = Integer.MAX_VALUE;
		int length = str.length();
		int start = 0;
		int lines = 0;
		float maxWidth = 0;
		while (start < length) {
			int newLine = start;
			while (newLine < length && str.charAt(newLine) != '\n') newLine++;
			while (start < newLine && isWhitespace(str.charAt(start))) start++;
			// Leading whitespace was skipped just above, so no line starts with a space.
			int lineEnd = start + visibleGlyphs(str, start, newLine, wrapWidth);
			// By default the next line starts one past lineEnd, skipping the '\n'.
			int nextStart = lineEnd + 1;
			if (lineEnd < newLine) {
				int brk = lineEnd;
				while (brk > start && !isWhitespace(str.charAt(brk))) brk--;
				if (brk == start) {
					// No space to break at: break before the first character that does not fit,
					// keeping at least one character on the line.
					if (lineEnd == start) lineEnd++;
					nextStart = lineEnd;
				} else {
					// The space at brk is skipped next pass as leading whitespace.
					nextStart = brk;
					lineEnd = brk;
					while (lineEnd > start && isWhitespace(str.charAt(lineEnd - 1))) lineEnd--;
				}
			}
			// A line of spaces draws nothing but still moves y down.
			if (lineEnd > start) {
				float lineWidth = draw(g, str, start, lineEnd, x, y, 0).width;
				maxWidth = Math.max(maxWidth, lineWidth);
			}
			start = nextStart;
			y += data.down;
			lines++;
		}
		textBounds.width = maxWidth;
		// Three lines with cap height 20 and lineHeight 32 give 20 + 2 * 32 = 84.
		textBounds.height = data.capHeight + (lines - 1) * data.lineHeight;
		return textBounds;
	}

	/** How many characters from start on fit into width. */
	private int visibleGlyphs(CharSequence str, int start, int end, float width) {
		float w = 0;
		Glyph last = null;
		// Brings width to unscaled units, like xadvance.
		width /= data.scaleX;
		int i = start;
		for (; i < end; i++) {
			char ch = str.charAt(i);
			Glyph g = data.getGlyph(ch);
			if (g == null) continue;
			if (last != null) w += last.getKerning(ch);
			// The 0.001 tolerance keeps float error from dropping a character that fits exactly.
			if (w + g.xadvance - width > 0.001f) break;
			w += g.xadvance;
			last = g;
		}
		return i - start;
	}

	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\n' || c == '\r' || c == '\t';
	}

	public float getCapHeight() {
		return data.capHeight;
	}

	/** The cap height at scale 1. */
	public float getInitCapHeight() {
		// capHeight holds the scaled value; dividing gives it at scale 1.
		return data.capHeight / data.scaleY;
	}

	/** The size the font was made for, at scale 1. */
	public float getFontSize() {
		return data.fontSize;
	}

	public float getScaleX() {
		return data.scaleX;
	}

	public float getScaleY() {
		return data.scaleY;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	/** Rescales the metrics in data from the old scale to the new one. */
	public void setScale(float scaleX, float scaleY) {
		// The ratios go from the current scale, e.g. 2 to 3 multiplies by 1.5. A scale of 0 makes
		// later ratios infinite. Glyph sizes are not touched, since draw scales them.
		float x = scaleX / data.scaleX;
		float y = scaleY / data.scaleY;
		data.lineHeight *= y;
		data.spaceWidth *= x;
		data.xHeight *= y;
		data.capHeight *= y;
		data.ascent *= y;
		data.descent *= y;
		data.down *= y;
		data.scaleX = scaleX;
		data.scaleY = scaleY;
	}

	public Color getColor() {
		// Returns the font's own Color, so changing it changes later draws.
		return color;
	}

	public void setColor(Color c) {
		// Copies c into the font's own Color; later changes to c have no effect.
		color.set(c);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public TextureRegion getRegion() {
		return region;
	}
}
