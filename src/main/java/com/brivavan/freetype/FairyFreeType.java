/*
 * Renders characters from a FreeType face on demand into one RGBA texture atlas, which a
 * CatBitmapFont then draws from. init fixes the pixel size and metrics, clears the atlas, resets
 * the packing cursor and seeds a few default glyphs. addChar and addString pack each new glyph
 * left to right in rows, record its cell and offsets in the font data, then create or update the
 * shared CatBitmapFont. When the atlas is full, expandBuff rebuilds it, growing it only if the
 * previous rebuild was less than 300 ms earlier, and the add is retried from scratch. The draw
 * methods turn a top-left, y-down position plus anchor bits into the font's coordinates through
 * Global.scrHeight; border, bold and shadow variants draw the same text several times at small
 * offsets, and the WithColor variants parse inline '#RRGGBB' codes.
 */
package com.brivavan.freetype;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.brivavan.engine.Global;
import com.brivavan.gdx.graphics.g2d.CatBitmapFont;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * 按需将字符渲染到纹理缓存中的FreeType字体
 *
 */
public class FairyFreeType extends FairyFreeTypeFontGenerator {

	/**
	 * 缺字时使用的占位字符
	 */
	public static final char EMPTY_CHAR = '\u25a1';

	/**
	 * Atlas pixels on the CPU side; init clears this and copies it into texture to wipe old
	 * glyphs, while new glyphs are drawn straight into texture.
	 */
	public Pixmap pixmap;
	/**
	 * Atlas texture that every glyph cell points into; setBuffSize replaces it, so data.region is
	 * re-pointed after each add.
	 */
	public Texture texture;

	/**
	 * Atlas size in pixels; expandBuff doubles one side at a time, and only while either side is
	 * below 2048.
	 */
	public int buffWidth = 512;
	public int buffHeight = 512;

	/**
	 * Picks which yoffset formula the glyphs get and is copied into data.flipped by init.
	 */
	private boolean flip;
	public CatBitmapFont bitmapFont;
	private FairyFreeTypeBitmapFontData data;
	/**
	 * Packing cursor: top-left corner of the next free cell, moved right per glyph and down per
	 * row, reset to 2,2 by init.
	 */
	private int currX = 1;
	private int currY = 1;

	/**
	 * Pixel size given to the last init, reused when expandBuff or reloadBuff rebuild the atlas.
	 */
	private int size;

	/**
	 * Ascender in pixels, captured in init before data.ascent is reduced by capHeight; used to
	 * place glyphs vertically.
	 */
	private float baseLine;

	/**
	 * Time of the last overflow rebuild; a second overflow within 300 ms of it makes expandBuff
	 * enlarge the atlas.
	 */
	private long lastInitTime;

	private boolean needResetFont;

	/**
	 * 当前freetype的主描字符
	 */
	private StringBuffer defaultCharacters = new StringBuffer("A" + EMPTY_CHAR);

	/**
	 * 当前包含的所有字符
	 */
	private StringBuffer characters = new StringBuffer();

	/**
	 * Display scale relative to baseSize, set by setSize and reapplied to the new font after every
	 * rebuild.
	 */
	private float currScale = 1;

	/**
	 * Pixel size at construction; getSize and setSize measure scale against it.
	 */
	private float baseSize;

	/**
	 * When true, every texture created by init or setBuffSize gets linear min and mag filtering.
	 */
	private boolean linear;

	public FairyFreeType(final FileHandle fontFile, int fontSize, boolean flip, int buffWidth, int buffHeight,
			boolean linear) {
		// linear and the buffer size are assigned before init because init builds the pixmap and
		// texture from them.
		super(fontFile);
		this.linear = linear;
		this.buffWidth = buffWidth;
		this.buffHeight = buffHeight;
		this.baseSize = fontSize;
		init(fontSize);
		// Registered after init, so a resume never finds bitmapFont null.
		registerReloadListener();
	}

	/**
	 * Takes width and height already measured, so the multi-pass border methods measure once and
	 * reuse them; anchor 0x10 lowers y by h, 2 by h/2, 8 moves x left by w, 1 by w/2. Example:
	 * scrHeight 480, capHeight 20, y 100, anchor 0x10 gives 480+20-100 = 400, then 380.
	 */
	private void drawString(Graphics g, String name, float x, float y, int anchor, float w, float h) {
		x += g.transx;
		y += g.transy;
		bitmapFont.setColor(g.r, g.g, g.b, g.a);
		// authentic anchor -> libgdx anchor
		y = Global.scrHeight + bitmapFont.getCapHeight() - y;
		if ((anchor & 0x10) != 0) {
			y -= h;
		} else if ((anchor & 2) != 0) {
			y -= h * 0.5f;
		}
		if ((anchor & 8) != 0) {
			x -= w;
		} else if ((anchor & 1) != 0) {
			x -= w * 0.5f;
		}
		bitmapFont.draw(g, name, x, y);
	}

	/**
	 * Same anchor handling as drawString above, but draws through drawWrapped with a wrap width; w
	 * is the unwrapped width passed in by the caller.
	 */
	private void drawStringMulti(Graphics g, String str, float x, float y, int anchor, float width, float w, float h) {
		x += g.transx;
		y += g.transy;
		bitmapFont.setColor(g.r, g.g, g.b, g.a);
		// authentic anchor -> libgdx anchor
		y = Global.scrHeight + bitmapFont.getCapHeight() - y;
		if ((anchor & 0x10) != 0) {
			y -= h;
		} else if ((anchor & 2) != 0) {
			y -= h * 0.5f;
		}
		if ((anchor & 8) != 0) {
			x -= w;
		} else if ((anchor & 1) != 0) {
			x -= w * 0.5f;
		}
		bitmapFont.drawWrapped(g, str, x, y, width);
	}

	/**
	 * Color is saved because init discards the current font and builds a new one with default
	 * color and scale.
	 */
	private void expandBuff() {
		Gdx.app.debug("cat-engine", "=============================reset buf=====================");
		Color c = bitmapFont.getColor();
		// Growth only on rapid refill: the first overflow after a quiet period just clears the
		// atlas and starts over. Doubling hits the smaller side, or height on a tie, so 512x512
		// becomes 512x1024 and then 1024x1024.
		if (System.currentTimeMillis() - lastInitTime < 300 && (buffWidth < 2048 || buffHeight < 2048)) {
			if (buffWidth < buffHeight)
				buffWidth *= 2;
			else
				buffHeight *= 2;
			setBuffSize(buffWidth, buffHeight);
			System.out.println("bigger! now " + buffWidth + "x" + buffHeight);
		}
		lastInitTime = System.currentTimeMillis();
		// Rebuilds with fresh font data, so every previously cached glyph is gone and is added
		// again on next use.
		init(size);
		bitmapFont.setScale(currScale);
		bitmapFont.setColor(c);
	}

	/**
	 * Called on the backup font by addChar and addString: updates this font's scale via setSize,
	 * then leaves c rendered in this face's glyph slot at the pixel size set by its own init.
	 */
	private void prepare(float size, char c) {
		setSize(size);
		face.loadChar(c, FreeType.FT_LOAD_DEFAULT);
		face.getGlyph().renderGlyph(FreeType.FT_RENDER_MODE_NORMAL);
	}

	private void registerReloadListener() {
		// On resume, the rebuild is posted to the render thread through postRunnable. Glyphs exist
		// only in the texture, where texture.draw put them, so the whole atlas is rebuilt and
		// refilled on demand.
		Gdx.app.addLifecycleListener(new LifecycleListener() {

			@Override
			public void resume() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						reloadBuff();
					}
				});
			}

			@Override
			public void pause() {

			}

			@Override
			public void dispose() {
			}
		});
	}

	/**
	 * Removes colour codes: each '#' followed by six hex digits is skipped with them.
	 */
	private String removeColor(String str) {
		StringBuffer out = new StringBuffer();
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '#' && isColorCode(chars, i)) {
				// The loop's own increment skips the seventh character, so "ab#FF0000cd" becomes
				// "abcd"; a '#' without six hex digits after it is kept.
				i += 6; // 001122
				continue;
			}
			out.append(chars[i]);
		}
		return out.toString();
	}

	/**
	 * True when the '#' at i is followed by six hex digits.
	 */
	public static boolean isColorCode(char[] chars, int i) {
		// Needs six characters after i, so "#00ff00" at i = 0 passes (6 < 7) while "#00ff0" fails;
		// Character.digit accepts both upper and lower case hex letters.
		if (i + 6 >= chars.length) {
			return false;
		}
		for (int k = i + 1; k <= i + 6; k++) {
			if (Character.digit(chars[k], 16) < 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the font at once if c is cached. Otherwise the scale is forced to 1 while the glyph
	 * is added and restored afterwards, and the result may be a newly created font object.
	 */
	public CatBitmapFont addChar(char c) {
		if (data.getGlyph(c) != null) {
			return bitmapFont;
		}
		float oldScaleX;
		if (bitmapFont != null) {
			oldScaleX = bitmapFont.getScaleX();
			bitmapFont.setScale(1);
		} else {
			oldScaleX = 1;
		}

		// Row height is 1.5 times capHeight, plus 4 when moving to a new row; capHeight 20 gives
		// padd 30, then 34.
		int padd = (int) (data.capHeight * 3 / 2f); // 间隔

		face.loadChar(c, FreeType.FT_LOAD_DEFAULT);
		face.getGlyph().renderGlyph(FreeType.FT_RENDER_MODE_NORMAL);

		FreeType.GlyphSlot slot = face.getGlyph();
		FreeType.GlyphMetrics metrics = slot.getMetrics();

		Pixmap map = slot.getBitmap().getPixmap(Pixmap.Format.RGBA4444, Color.WHITE, 1);

		boolean backupUsed = false;

		// A zero-width bitmap for a character that is not a space (such as the full-width space,
		// which is blank in every font) means the face has no visible outline for c: the backup
		// font renders it if one is set, otherwise the EMPTY_CHAR glyph is rendered and stored
		// under c's own code.
		if (map.getWidth() == 0 && !Character.isSpaceChar(c)) {
			map.dispose();
			if (backup != null) {
				backupUsed = true;
				backup.prepare(getSize(), c);
				slot = backup.face.getGlyph();
				metrics = slot.getMetrics();
				map = slot.getBitmap().getPixmap(Pixmap.Format.RGBA4444, Color.WHITE, 1);
			} else {
				face.loadChar(EMPTY_CHAR, FreeType.FT_LOAD_DEFAULT);
				face.getGlyph().renderGlyph(FreeType.FT_RENDER_MODE_NORMAL);
				slot = face.getGlyph();
				metrics = slot.getMetrics();
				map = slot.getBitmap().getPixmap(Pixmap.Format.RGBA4444, Color.WHITE, 1);
			}
		}

		// The row wraps when the glyph plus 1 px would reach the right edge; if the new row would
		// reach the bottom, the atlas is rebuilt and the call restarts on the empty atlas at
		// cursor 2,2.
		if (currX + map.getWidth() + 1 >= buffWidth) {
			currX = 2;
			padd += 4;
			currY += padd;
			if (currY + padd >= buffHeight) {
				expandBuff();
				return addChar(c);
			}
		}

		if (backupUsed) {
			// The backup offset shifts the pixels within the cell, while srcX and srcY below keep
			// the cell's origin, so the glyph shows up displaced by backupOffx and backupOffy when
			// drawn.
			texture.draw(map, currX + backupOffx, currY + backupOffy);
		} else
			texture.draw(map, currX, currY);

		Rectangle rect = new Rectangle(currX, currY, map.getWidth(), map.getHeight());
		// Leaves a 4 px gap after each glyph so neighbouring cells do not bleed into each other
		// under filtering.
		currX += map.getWidth() + 4;// 每个字符右边留个空

		CatBitmapFont.Glyph glyph = new CatBitmapFont.Glyph();
		glyph.width = map.getWidth();
		glyph.height = map.getHeight();

		// Non-flipped example: height 20, bitmapTop 16, baseLine 24 gives yoffset -(20-16)-24 =
		// -28; flipped, the same glyph gets -16+24 = 8.
		glyph.xoffset = slot.getBitmapLeft();
		if (flip)
			glyph.yoffset = (-slot.getBitmapTop() + (int) baseLine);
		else
			glyph.yoffset = (-(glyph.height - slot.getBitmapTop()) - (int) baseLine);

		// Horizontal advance converted from FreeType's 26.6 fixed-point units to whole pixels.
		glyph.xadvance = FreeType.toInt(metrics.getHoriAdvance());
		glyph.srcX = (int) rect.x;
		glyph.srcY = (int) rect.y;

		data.setGlyph(c, glyph);
		map.dispose();

		// The texture may have been replaced by a rebuild, so the region is always re-pointed at
		// the current one.
		if (data.region == null) {
			data.region = new TextureRegion(texture);
		} else {
			data.region.setTexture(texture);
		}

		// The first glyph after init creates the font, at scale 1; later glyphs update the
		// existing font and restore the caller's scale.
		if (bitmapFont == null) {
			bitmapFont = new CatBitmapFont(data, data.getTextureRegion(), false);
			bitmapFont.setFreeTypehandler(this);
			bitmapFont.setScale(1);
		} else {
			bitmapFont.update(data, data.getTextureRegion(), false);
			bitmapFont.setScale(oldScaleX);
		}
		return bitmapFont;
	}

	/**
	 * Adds every uncached character of str in one pass, then computes kerning and refreshes the
	 * font once, and only if something new was added. The space glyph registered by init counts as
	 * cached, so spaces are skipped.
	 */
	public CatBitmapFont addString(String str) {
		char[] chars = str.toCharArray();
		boolean newAdded = false;

		float oldScaleX;
		if (bitmapFont != null) {
			oldScaleX = bitmapFont.getScaleX();
			bitmapFont.setScale(1);
		} else {
			oldScaleX = 1;
		}

		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (data.getGlyph(c) != null)
				continue;

			// Unlike addChar, the 4 px row margin is always included here, so rows are
			// capHeight*1.5+4 apart.
			int padd = (int) (data.capHeight * 3 / 2f) + 4; // 间隔

			face.loadChar(c, FreeType.FT_LOAD_DEFAULT);
			face.getGlyph().renderGlyph(FreeType.FT_RENDER_MODE_NORMAL);

			FreeType.GlyphSlot slot = face.getGlyph();
			FreeType.GlyphMetrics metrics = slot.getMetrics();

			Pixmap map = slot.getBitmap().getPixmap(Pixmap.Format.RGBA4444, Color.WHITE, 1);

			// Same fallback as addChar, but a backup glyph is drawn at the cell origin without
			// backupOffx and backupOffy.
			if (map.getWidth() == 0 && !Character.isSpaceChar(c)) {
				map.dispose();
				if (backup != null) {
					backup.prepare(getSize(), c);
					slot = backup.face.getGlyph();
					metrics = slot.getMetrics();
					map = slot.getBitmap().getPixmap(Pixmap.Format.RGBA4444, Color.WHITE, 1);
				} else {
					face.loadChar(EMPTY_CHAR, FreeType.FT_LOAD_DEFAULT);
					face.getGlyph().renderGlyph(FreeType.FT_RENDER_MODE_NORMAL);
					slot = face.getGlyph();
					metrics = slot.getMetrics();
					map = slot.getBitmap().getPixmap(Pixmap.Format.RGBA4444, Color.WHITE, 1);
				}
			}

			if (currX + map.getWidth() + 1 >= buffWidth) {
				currX = 2;
				currY += padd;
				if (currY + padd >= buffHeight) {

					// A rebuild drops all glyphs added so far, including those from earlier in
					// this string, so the whole string is re-added from the start.
					expandBuff();
					return addString(str);

				}
			}

			texture.draw(map, currX, currY);
			Rectangle rect = new Rectangle(currX, currY, map.getWidth(), map.getHeight());
			currX += map.getWidth() + 4;// 每个字符右边留个空

			CatBitmapFont.Glyph glyph = new CatBitmapFont.Glyph();
			glyph.width = map.getWidth();
			glyph.height = map.getHeight();

			glyph.xoffset = slot.getBitmapLeft();
			if (flip)
				glyph.yoffset = (-slot.getBitmapTop() + (int) baseLine);
			else
				glyph.yoffset = (-(glyph.height - slot.getBitmapTop()) - (int) baseLine);

			glyph.xadvance = FreeType.toInt(metrics.getHoriAdvance());
			glyph.srcX = (int) rect.x;
			glyph.srcY = (int) rect.y;

			data.setGlyph(c, glyph);
			map.dispose();

			newAdded = true;
		}

		// Kerning is looked up for every ordered pair of characters in this string, pairs with a
		// repeated character included, and only non-zero values are stored. Pairs spread across
		// separate calls get no entry.
		if (newAdded) {
			for (int i = 0; i < str.length(); ++i) {
				for (int j = 0; j < str.length(); ++j) {
					char first = str.charAt(i);
					CatBitmapFont.Glyph firstGlyph = data.getGlyph(first);
					if (firstGlyph != null) {
						char second = str.charAt(j);
						if (data.getGlyph(second) != null) {
							// Kerning is queried by glyph index in FreeType's default mode 0, and
							// the 26.6 result is converted to pixels.
							int kerning = face.getKerning(face.getCharIndex(first), face.getCharIndex(second), 0);
							if (kerning != 0) firstGlyph.setKerning(second, FreeType.toInt(kerning));
						}
					}
				}
			}

			if (data.region == null) {
				data.region = new TextureRegion(texture);
			} else {
				data.region.setTexture(texture);
			}

			if (bitmapFont == null) {
				bitmapFont = new CatBitmapFont(data, data.getTextureRegion(), false);
				bitmapFont.setFreeTypehandler(this);
				bitmapFont.setScale(1);
			} else {
				bitmapFont.update(data, data.getTextureRegion(), false);
				bitmapFont.setScale(oldScaleX);
			}
		}
		return bitmapFont;
	}

	/**
	 * Fakes bold by drawing the text four times at diagonal half-pixel offsets in one color, then
	 * resets the color to white while keeping the current alpha.
	 */
	public void drawBoldString(Graphics g, String str, float x, float y, int anchor, int color) {
		g.setColor(color, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		float oldAlpha = g.a;

		// Measured once, before any offset pass; every pass uses the same w and h for anchoring.
		float w = bitmapFont.getBounds(str).width;
		float h = bitmapFont.getCapHeight();

		float x1 = x + (0.5f);
		float y1 = y + (0.5f);
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x - (0.5f);
		y1 = y - (0.5f);
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x + (0.5f);
		y1 = y - (0.5f);
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x - (0.5f);
		y1 = y + (0.5f);
		drawString(g, str, x1, y1, anchor, w, h);

		g.setColor(1, 1, 1, g.a);
	}

	/**
	 * The eight offset copies use frontColor: the diagonal ones at half alpha, the orthogonal ones
	 * at full alpha. The centred copy on top uses borderColor, then the color resets to white with
	 * the current alpha.
	 */
	public void drawBorderedString(Graphics g, String str, float x, float y, int anchor, int frontColor,
			int borderColor) {

		/**
		 * 设置初始color
		 */
		g.setColor(frontColor, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		float oldAlpha = g.a;

		float w = bitmapFont.getBounds(str).width;
		float h = bitmapFont.getCapHeight();

		/**
		 * 设置背后边框透明度
		 */
		g.setAlpha(0.5f * oldAlpha);

		float x1 = x + 1;
		float y1 = y + 1;
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x - 1;
		y1 = y - 1;
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x + 1;
		y1 = y - 1;
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x - 1;
		y1 = y + 1;
		drawString(g, str, x1, y1, anchor, w, h);

		/**
		 * 设置背后边框透明度
		 */
		g.setAlpha(oldAlpha);

		x1 = x + 0;
		y1 = y + 1;
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x + 1;
		y1 = y + 0;
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x - 0;
		y1 = y - 1;
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x - 1;
		y1 = y - 0;
		drawString(g, str, x1, y1, anchor, w, h);

		g.setColor(borderColor, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		x1 = x;
		y1 = y;
		// The centre is drawn twice at the same spot, so its semi-transparent edge pixels blend
		// over themselves and come out denser.
		drawString(g, str, x1, y1, anchor, w, h);

		drawString(g, str, x1, y1, anchor, w, h);
		g.setColor(1, 1, 1, g.a);
	}

	/**
	 * Same pass layout as drawBorderedString, but each pass wraps at width; the anchor offset
	 * comes from getWidth of the whole unwrapped string.
	 */
	public void drawBorderedStringMulti(Graphics g, String str, float x, float y, int anchor, int frontColor,
                                        int borderColor, float width) {

		/**
		 * 设置初始color
		 */
		g.setColor(frontColor, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		float oldAlpha = g.a;

		float w = getWidth(str);
		float h = bitmapFont.getCapHeight();

		/**
		 * 设置背后边框透明度
		 */
		g.setAlpha(oldAlpha * 0.5f);

		float x1 = x + 1;
		float y1 = y + 1;
		drawStringMulti(g, str, x1, y1, anchor, width, w, h);

		x1 = x - 1;
		y1 = y - 1;
		drawStringMulti(g, str, x1, y1, anchor, width, w, h);

		x1 = x + 1;
		y1 = y - 1;
		drawStringMulti(g, str, x1, y1, anchor, width, w, h);

		x1 = x - 1;
		y1 = y + 1;
		drawStringMulti(g, str, x1, y1, anchor, width, w, h);

		/**
		 * 设置背后边框透明度
		 */
		g.setAlpha(oldAlpha);

		x1 = x + 0;
		y1 = y + 1;
		drawStringMulti(g, str, x1, y1, anchor, width, w, h);

		x1 = x + 1;
		y1 = y + 0;
		drawStringMulti(g, str, x1, y1, anchor, width, w, h);

		x1 = x - 0;
		y1 = y - 1;
		drawStringMulti(g, str, x1, y1, anchor, width, w, h);

		x1 = x - 1;
		y1 = y - 0;
		drawStringMulti(g, str, x1, y1, anchor, width, w, h);

		g.setColor(borderColor, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		x1 = x;
		y1 = y;
		drawStringMulti(g, str, x1, y1, anchor, width, w, h);

		drawStringMulti(g, str, x1, y1, anchor, width, w, h);
		g.setColor(1, 1, 1, g.a);
	}

	/**
	 * Same as drawBorderedString except colors are set with the one-argument setColor instead of
	 * passing g.a, and it ends by resetting to opaque white.
	 */
	public void drawBorderedStringRGBA(Graphics g, String str, float x, float y, int anchor, int frontColor,
			int borderColor) {

		/**
		 * 设置初始color
		 */
		g.setColor(frontColor);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		float oldAlpha = g.a;

		float w = bitmapFont.getBounds(str).width;
		float h = bitmapFont.getCapHeight();

		/**
		 * 设置背后边框透明度
		 */
		g.setAlpha(0.5f * oldAlpha);

		float x1 = x + 1;
		float y1 = y + 1;
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x - 1;
		y1 = y - 1;
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x + 1;
		y1 = y - 1;
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x - 1;
		y1 = y + 1;
		drawString(g, str, x1, y1, anchor, w, h);

		/**
		 * 设置背后边框透明度
		 */
		g.setAlpha(oldAlpha);

		x1 = x + 0;
		y1 = y + 1;
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x + 1;
		y1 = y + 0;
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x - 0;
		y1 = y - 1;
		drawString(g, str, x1, y1, anchor, w, h);

		x1 = x - 1;
		y1 = y - 0;
		drawString(g, str, x1, y1, anchor, w, h);

		g.setColor(borderColor);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		x1 = x;
		y1 = y;
		drawString(g, str, x1, y1, anchor, w, h);

		drawString(g, str, x1, y1, anchor, w, h);
		g.setColor(1, 1, 1, 1);
	}

	/**
	 * Saves the caller's color and restores it at the end. borderWidth 1 matches
	 * drawBorderedString, 2 draws a soft two-pixel halo, and any other value draws eight
	 * full-alpha copies at plus or minus borderWidth on both axes.
	 */
	public void drawBorderedStringWidth(Graphics g, String str, float x, float y, int anchor, int frontColor,
			int borderColor, int borderWidth) {

		float _r = g.r;
		float _g = g.g;
		float _b = g.b;
		float _a = g.a;
		/**
		 * 设置初始color
		 */
		g.setColor(frontColor, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		float oldAlpha = g.a;

		float w = bitmapFont.getBounds(str).width;
		float h = bitmapFont.getCapHeight();

		float x1 = x;
		float y1 = y;

		if (borderWidth == 1) {
			/**
			 * 设置背后边框透明度
			 */
			g.setAlpha(oldAlpha * 0.5f);

			x1 = x + 1;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 1;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			/**
			 * 设置背后边框透明度
			 */
			g.setAlpha(oldAlpha);

			x1 = x + 0;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 1;
			y1 = y + 0;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 0;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y - 0;
			drawString(g, str, x1, y1, anchor, w, h);
		} else if (borderWidth == 2) {
			// Alpha ladder for width 2, as fractions of oldAlpha: outer corners 0.075, knight-move
			// offsets 0.15, inner diagonals 0.15, orthogonal 2 and 1 px offsets 0.3.
			g.setAlpha(0.25f * oldAlpha * 0.3f);

			x1 = x + 2;
			y1 = y + 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 2;
			y1 = y - 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 2;
			y1 = y - 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 2;
			y1 = y + 2;
			drawString(g, str, x1, y1, anchor, w, h);

			/**
			 * 设置背后边框透明度
			 */
			g.setAlpha(oldAlpha);
			g.setAlpha(0.5f * oldAlpha * 0.3f);

			x1 = x + 1;
			y1 = y + 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y - 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 1;
			y1 = y - 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y + 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 2;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 2;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 2;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 2;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			/**
			 * 设置背后边框透明度
			 */
			g.setAlpha(0.5f * oldAlpha * 0.3f);

			x1 = x + 1;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 1;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);
			g.setAlpha(0.3f * (oldAlpha));

			x1 = x + 0;
			y1 = y + 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 2;
			y1 = y + 0;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 0;
			y1 = y - 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 2;
			y1 = y - 0;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 0;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 1;
			y1 = y + 0;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 0;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y - 0;
			drawString(g, str, x1, y1, anchor, w, h);
		} else {
			// Example borderWidth 3: copies at (3,3), (0,3), (3,0), (3,-3), (-3,-3), (0,-3),
			// (-3,0), (-3,3), all at the alpha left by setColor; borderWidth 0 stacks all eight on
			// the centre.
			x1 = x + borderWidth;
			y1 = y + borderWidth;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 0;
			y1 = y + borderWidth;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + borderWidth;
			y1 = y + 0;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + borderWidth;
			y1 = y - borderWidth;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - borderWidth;
			y1 = y - borderWidth;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 0;
			y1 = y - borderWidth;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - borderWidth;
			y1 = y - 0;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - borderWidth;
			y1 = y + borderWidth;
			drawString(g, str, x1, y1, anchor, w, h);
		}

		/**
		 * 设置背后边框透明度
		 */
		g.setAlpha(oldAlpha);

		g.setColor(borderColor, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		x1 = x;
		y1 = y;
		drawString(g, str, x1, y1, anchor, w, h);

		drawString(g, str, x1, y1, anchor, w, h);
		g.setColor(_r, _g, _b, _a);
	}

	/**
	 * Like drawBorderedStringWidth, but colors come from the one-argument setColor and outline
	 * alphas are scaled by the caller's alpha _a. For width 2 the ladder is 0.25, 0.5, 0.5 and 1
	 * times that product.
	 */
	public void drawBorderedStringWidthRGBA(Graphics g, String str, float x, float y, int anchor, int frontColor,
			int borderColor, int borderWidth) {

		float _r = g.r;
		float _g = g.g;
		float _b = g.b;
		float _a = g.a;
		/**
		 * 设置初始color
		 */
		g.setColor(frontColor);
		bitmapFont.setColor(g.r, g.g, g.b, g.a * _a);

		// Product of the front color's alpha and the caller's saved alpha; the outline passes
		// scale from it.
		float oldAlpha = g.a * _a;

		float w = bitmapFont.getBounds(str).width;
		float h = bitmapFont.getCapHeight();

		float x1 = x;
		float y1 = y;

		if (borderWidth == 1) {
			/**
			 * 设置背后边框透明度
			 */
			g.setAlpha(oldAlpha * 0.5f);

			x1 = x + 1;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 1;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			/**
			 * 设置背后边框透明度
			 */
			g.setAlpha(oldAlpha);

			x1 = x + 0;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 1;
			y1 = y + 0;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 0;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y - 0;
			drawString(g, str, x1, y1, anchor, w, h);
		} else if (borderWidth == 2) {
			g.setAlpha(0.25f * oldAlpha);

			x1 = x + 2;
			y1 = y + 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 2;
			y1 = y - 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 2;
			y1 = y - 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 2;
			y1 = y + 2;
			drawString(g, str, x1, y1, anchor, w, h);

			/**
			 * 设置背后边框透明度
			 */
			g.setAlpha(oldAlpha);
			g.setAlpha(oldAlpha * 0.5f);

			x1 = x + 1;
			y1 = y + 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y - 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 1;
			y1 = y - 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y + 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 2;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 2;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 2;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 2;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			/**
			 * 设置背后边框透明度
			 */
			g.setAlpha(oldAlpha * 0.5f);

			x1 = x + 1;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 1;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);
			g.setAlpha(oldAlpha);

			x1 = x + 0;
			y1 = y + 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 2;
			y1 = y + 0;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 0;
			y1 = y - 2;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 2;
			y1 = y - 0;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 0;
			y1 = y + 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 1;
			y1 = y + 0;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 0;
			y1 = y - 1;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 1;
			y1 = y - 0;
			drawString(g, str, x1, y1, anchor, w, h);
		} else {
			x1 = x + borderWidth;
			y1 = y + borderWidth;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + 0;
			y1 = y + borderWidth;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + borderWidth;
			y1 = y + 0;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x + borderWidth;
			y1 = y - borderWidth;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - borderWidth;
			y1 = y - borderWidth;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - 0;
			y1 = y - borderWidth;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - borderWidth;
			y1 = y - 0;
			drawString(g, str, x1, y1, anchor, w, h);

			x1 = x - borderWidth;
			y1 = y + borderWidth;
			drawString(g, str, x1, y1, anchor, w, h);
		}

		g.setColor(borderColor);
		bitmapFont.setColor(g.r, g.g, g.b, g.a * _a);

		// The centre copy is drawn at the caller's original alpha, then the caller's full color is
		// restored.
		g.setAlpha(_a);
		x1 = x;
		y1 = y;
		drawString(g, str, x1, y1, anchor, w, h);

		drawString(g, str, x1, y1, anchor, w, h);
		g.setColor(_r, _g, _b, _a);
	}

	/**
	 * The frontColor copy is drawn 2 px right and down, then the shadowColor copy on top at the
	 * given spot; the color then resets to white with the current alpha.
	 */
	public void drawShadowString(Graphics g, String str, float x, float y, int anchor, int frontColor,
			int shadowColor) {
		g.setColor(frontColor, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		drawString(g, str, x + 2, y + 2, anchor);

		g.setColor(shadowColor, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		drawString(g, str, x, y, anchor);
		g.setColor(1, 1, 1, g.a);
	}

	/**
	 * Wrapped version of drawShadowString, with the same order and colors and each pass wrapping
	 * at width.
	 */
	public void drawShadowStringMulti(Graphics g, String str, float x, float y, int anchor, int frontColor,
			int shadowColor, float width) {
		g.setColor(frontColor, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		drawStringMulti(g, str, x + 2, y + 2, anchor, width);

		g.setColor(shadowColor, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		drawStringMulti(g, str, x, y, anchor, width);
		g.setColor(1, 1, 1, g.a);
	}

	/**
	 * Public entry that measures the text itself: width from getBounds, height from capHeight. The
	 * anchor bits are the same as in the private overload.
	 */
	public void drawString(Graphics g, String name, float x, float y, int anchor) {
		x += g.transx;
		y += g.transy;
		bitmapFont.setColor(g.r, g.g, g.b, g.a);
		// authentic anchor -> libgdx anchor
		y = Global.scrHeight + bitmapFont.getCapHeight() - y;
		float w = bitmapFont.getBounds(name).width;
		float h = bitmapFont.getCapHeight();
		if ((anchor & 0x10) != 0) {
			y -= h;
		} else if ((anchor & 2) != 0) {
			y -= h * 0.5f;
		}
		if ((anchor & 8) != 0) {
			x -= w;
		} else if ((anchor & 1) != 0) {
			x -= w * 0.5f;
		}

		bitmapFont.draw(g, name, x, y);
	}

	/**
	 * Draws in one color keeping the current alpha, then resets the Graphics color to white.
	 */
	public void drawString(Graphics g, String str, float x, float y, int anchor, int color) {
		g.setColor(color, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);
		drawString(g, str, x, y, anchor);
		g.setColor(1, 1, 1, g.a);
	}

	/**
	 * Anchoring uses getWidth of the whole string, which also renders any missing glyphs, not the
	 * width of the widest wrapped line.
	 */
	public void drawStringMulti(Graphics g, String str, float x, float y, int anchor, float width) {
		x += g.transx;
		y += g.transy;
		bitmapFont.setColor(g.r, g.g, g.b, g.a);
		// authentic anchor -> libgdx anchor
		y = Global.scrHeight + bitmapFont.getCapHeight() - y;
		float w = getWidth(str);
		float h = bitmapFont.getCapHeight();
		if ((anchor & 0x10) != 0) {
			y -= h;
		} else if ((anchor & 2) != 0) {
			y -= h * 0.5f;
		}
		if ((anchor & 8) != 0) {
			x -= w;
		} else if ((anchor & 1) != 0) {
			x -= w * 0.5f;
		}

		bitmapFont.drawWrapped(g, str, x, y, width);
	}

	/**
	 * 绘制多行的字符串是否有颜色
	 *
	 * @param g      g
	 * @param str    str
	 * @param x      x
	 * @param y      y
	 * @param anchor anchor
	 * @param width  width
	 * @return lines
	 */
	public int drawStringMultiWithColor(Graphics g, String str, float x, float y, int anchor, float width) {
		// stringH is the line height, since init sets down to -lineHeight when not flipped. The
		// text starts a quarter line lower, so lineHeight 24 moves y by 6, and 9999999 acts as no
		// line limit.
		float stringH = -bitmapFont.data.down;
		return drawStringMultiWithColor(g, str, x, y + stringH * 0.25f, anchor, width, stringH, 9999999);
	}

	public int drawStringMultiWithColor(Graphics g, String str, float x, float y, int anchor, float width,
                                        int maxLine) {
		float stringH = -bitmapFont.data.down;
		return drawStringMultiWithColor(g, str, x, y + stringH * 0.25f, anchor, width, stringH, maxLine);
	}

	/**
	 * 绘制多行的字符串是否有颜色
	 *
	 * @param g        g
	 * @param str      str
	 * @param x        x
	 * @param y        y
	 * @param anchor   anchor
	 * @param maxWidth maxWidth
	 * @param stringH  stringH
	 * @param maxLine  maxLine
	 * @return lines
	 */
	public int drawStringMultiWithColor(Graphics g, String str, float x, float y, int anchor, float maxWidth,
                                        float stringH, int maxLine) {
		// Anchor bits here differ from drawString: 0x20 is bottom and 2 is vertical centre against
		// one line's height. Horizontal centring uses the width without colour codes, capped at
		// maxWidth.
		float strPixWidth = getWidth(removeColor(str)); // 不带颜色代码的字符串宽度
		float finalY;
		float finalX;
		if ((anchor & 0x20) != 0) { // 下对齐
			finalY = y - stringH;
		} else if ((anchor & 2) != 0) { // 纵向居中
			finalY = y - stringH * 0.5f;
		} else { // 上对齐 TOP
			finalY = y;
		}
		if ((anchor & 8) != 0) { // 右对齐
			finalX = x - strPixWidth;
		} else if ((anchor & 1) != 0) { // 横向居中
			if (strPixWidth < maxWidth) {
				finalX = x - strPixWidth * 0.5f;
			} else {
				finalX = x - maxWidth * 0.5f;
			}
		} else { // 左对齐 LEFT
			finalX = x;
		}

		float firstX = finalX;
		char[] chars = str.toCharArray();
		int lines = 0;
		// Each character is drawn on its own with anchor 20, which drawString handles through its
		// 0x10 bit. A colour code changes the colour of every character after it.
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (c == '\n') { // 换行
				lines++;
				finalY += stringH;
				// Returns the number of line breaks made, explicit or by wrapping, so text that
				// fits on one line returns 0; when the count reaches maxLine, drawing stops before
				// the rest.
				if (lines >= maxLine) {
					break;
				}
				finalX = firstX;
			} else if (c == '#' && isColorCode(chars, i)) { // 解析颜色
				StringBuffer sb = new StringBuffer(""); // 001122
				sb.append(chars[(i + 1)]).append(chars[(i + 2)]).append(chars[(i + 3)]).append(chars[(i + 4)])
						.append(chars[(i + 5)]).append(chars[(i + 6)]);
				i += 6;
				String colorStr = sb.toString();
				int cc = Integer.parseInt(colorStr, 16);
				g.setColor(cc, g.a);
				// Both the Graphics color and the font color are set; a plain six-digit code has a
				// zero alpha byte, which setColor turns into opaque.
				setColor(cc);
			} else {
				// 换行控制
				String s = "" + c;
				// getWidth may render the glyph now, and if the atlas is full that triggers a
				// rebuild partway through drawing.
				float w = getWidth(c);
				// Wraps per character. Example: firstX 10, finalX 95, w 20, maxWidth 100 gives
				// 95+20-10 = 105 > 100, so the character goes to the next line at firstX.
				if (finalX + w - firstX > maxWidth) { // 是否需要换行 超过最大宽度
					lines++;
					finalY += stringH;
					if (lines >= maxLine) {
						break;
					}
					finalX = firstX;
					drawString(g, s, finalX, finalY, 20);
					finalX += w; // 字宽
				} else {
					drawString(g, s, finalX, finalY, 20);
					finalX += w; // 字宽
				}
			}
		}
		g.setColor(1, 1, 1, g.a);
		return lines;
	}

	public void drawStringMulti(Graphics g, String str, float x, float y, int anchor, int color, float width) {
		g.setColor(color, g.a);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);

		drawStringMulti(g, str, x, y, anchor, width);
		g.setColor(1, 1, 1, g.a);
	}

	/**
	 * 绘制单行的字符串是否有颜色
	 *
	 * @param g      g
	 * @param str    str
	 * @param x      x
	 * @param y      y
	 * @param anchor anchor
	 */
	public void drawStringWithColor(Graphics g, String str, float x, float y, int anchor) {
		// Single-line version that also starts a quarter line lower; nothing wraps, whatever the
		// length.
		float stringH = -bitmapFont.data.down;
		drawStringWithColor(g, str, x, y + stringH * 0.25f, anchor, stringH);
	}

	/**
	 * 绘制单行的字符串是否有颜色
	 *
	 * @param g       g
	 * @param str     str
	 * @param x       x
	 * @param y       y
	 * @param anchor  anchor
	 * @param stringH stringH
	 */
	public void drawStringWithColor(Graphics g, String str, float x, float y, int anchor, float stringH) {
		float strPixWidth = getWidth(removeColor(str)); // 不带颜色代码的字符串宽度
		float finalY;
		float finalX;
		if ((anchor & 0x20) != 0) { // 下对齐
			finalY = y - stringH;
		} else if ((anchor & 2) != 0) { // 纵向居中
			finalY = y - stringH * 0.5f;
		} else { // 上对齐 TOP
			finalY = y;
		}
		if ((anchor & 8) != 0) { // 右对齐
			finalX = x - strPixWidth;
		} else if ((anchor & 1) != 0) { // 横向居中
			// Centring here is not capped, unlike the multi-line variants.
			finalX = x - strPixWidth * 0.5f;
		} else { // 左对齐 LEFT
			finalX = x;
		}

		char[] chars = str.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (c == '#' && isColorCode(chars, i)) { // 解析颜色
				StringBuffer sb = new StringBuffer(""); // 001122
				sb.append(chars[(i + 1)]).append(chars[(i + 2)]).append(chars[(i + 3)]).append(chars[(i + 4)])
						.append(chars[(i + 5)]).append(chars[(i + 6)]);
				i += 6;
				String colorStr = sb.toString();
				int cc = Integer.parseInt(colorStr, 16);
				g.setColor(cc, g.a);
				setColor(cc);
			} else {
				String s = "" + c;
				float w = getWidth(s);
				drawString(g, s, finalX, finalY, 20);
				finalX += w; // 字宽
			}
		}
		g.setColor(1, 1, 1, g.a);
	}

	/**
	 * 按空格分词绘制多行带颜色的文字
	 *
	 * @param g       g
	 * @param str     str
	 * @param x       X
	 * @param y       Y
	 * @param anchor  anchor
	 * @param width   width
	 * @param stringH stringH
	 * @return lines
	 */
	public int drawTokenMultiWithColor(Graphics g, String str, float x, float y, int anchor, float width,
			float stringH) {
		// Wraps by space-delimited tokens. Characters are buffered until a space, then the token,
		// trailing space included, is drawn in whatever colour is current at that moment, so a
		// colour code inside a word colours the whole word.
		float strPixWidth = getWidth(removeColor(str)); // 不带颜色代码的字符串宽度
		float finalY;
		float finalX;
		if ((anchor & 0x20) != 0) { // 下对齐
			finalY = y - stringH;
		} else if ((anchor & 2) != 0) { // 纵向居中
			finalY = y - stringH * 0.5f;
		} else { // 上对齐 TOP
			finalY = y;
		}
		if ((anchor & 8) != 0) { // 右对齐
			finalX = x - strPixWidth;
		} else if ((anchor & 1) != 0) { // 横向居中
			if (strPixWidth < width) {
				finalX = x - strPixWidth * 0.5f;
			} else {
				finalX = x - width * 0.5f;
			}
		} else { // 左对齐 LEFT
			finalX = x;
		}

		float firstX = finalX;
		char[] chars = str.toCharArray();
		int lines = 0;
		StringBuffer currToken = new StringBuffer();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			// A newline moves the pen but does not flush the buffer, so unflushed characters
			// before it are drawn after the break, joined with what follows.
			if (c == '\n') { // 换行
				lines++;
				finalY += stringH;
				finalX = firstX;
			} else if (c == '#' && isColorCode(chars, i)) { // 解析颜色
				StringBuffer sb = new StringBuffer(""); // 001122
				sb.append(chars[(i + 1)]).append(chars[(i + 2)]).append(chars[(i + 3)]).append(chars[(i + 4)])
						.append(chars[(i + 5)]).append(chars[(i + 6)]);
				i += 6;
				String colorStr = sb.toString();
				int cc = Integer.parseInt(colorStr, 16);
				g.setColor(cc, g.a);
				setColor(cc);
			} else {
				currToken = currToken.append(c);
				if (c == ' ') { // 缓存到空格,再断行
					String s = currToken.toString();
					currToken = new StringBuffer();
					float w = getWidth(s);

					// 换行控制
					if (finalX + w - firstX > width + 5) { // 是否需要换行 超过最大宽度
						lines++;
						finalY += stringH;

						finalX = firstX;
						drawString(g, s, finalX, finalY, 20);
						finalX += w; // 字宽
					} else {
						drawString(g, s, finalX, finalY, 20);
						finalX += w; // 字宽
					}
				}
			}
		}
		// 最后不到空格时处理
		String s = currToken.toString();
		float w = getWidth(s);
		// 换行控制
		if (finalX + w - firstX > width) { // 是否需要换行
			lines++;
			drawString(g, s, firstX, finalY + stringH, 20);
		} else {
			drawString(g, s, finalX, finalY, 20);
		}
		g.setColor(1, 1, 1, g.a);

		return lines;
	}

	/**
	 * Uses the one-argument setColor and resets to opaque white instead of keeping the current
	 * alpha.
	 */
	public void drawStringRGBA(Graphics g, String str, float x, float y, int anchor, int color) {
		g.setColor(color);
		bitmapFont.setColor(g.r, g.g, g.b, g.a);
		drawString(g, str, x, y, anchor);
		g.setColor(1, 1, 1, 1);
	}

	public FairyFreeTypeBitmapFontData getFairyFreeTypeBitmapFontData() {
		return data;
	}

	public String getFreeTypeString() {
		return characters.toString();
	}

	public TextureRegion getRegion() {
		return bitmapFont.getRegion();
	}

	/**
	 * 获得当前字体的矫正后大小
	 *
	 * @return return
	 */
	public float getSize() {
		// Example: baseSize 20 after setSize(30) gives currScale 1.5 and returns 30.
		return baseSize * currScale;
	}

	/**
	 * Width is the advance times the font's x scale; kerning is not included. A missing glyph is
	 * added first, which can rebuild the atlas, and the font data is then read again.
	 */
	public float getWidth(char c) {
		float w = 0;
		if (bitmapFont.data.getGlyph(c) != null) {
			w += bitmapFont.data.getGlyph(c).xadvance * bitmapFont.data.scaleX;
		} else {
			addChar(c);
			if (bitmapFont.data.getGlyph(c) == null) {
				w += bitmapFont.data.getGlyph(EMPTY_CHAR).xadvance * bitmapFont.data.scaleX;
			} else {
				w += bitmapFont.data.getGlyph(c).xadvance * bitmapFont.data.scaleX;
			}
		}
		return w;
	}

	/**
	 * Sums per-character advances in the same way as getWidth(char); missing glyphs are rendered
	 * as a side effect.
	 */
	public float getWidth(String str) {
		char chars[] = str.toCharArray();
		float w = 0;
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (bitmapFont.data.getGlyph(c) != null) {
				w += bitmapFont.data.getGlyph(c).xadvance * bitmapFont.data.scaleX;
			} else {
				addChar(c);
				if (bitmapFont.data.getGlyph(c) == null) {
					w += bitmapFont.data.getGlyph(EMPTY_CHAR).xadvance * bitmapFont.data.scaleX;
				} else {
					w += bitmapFont.data.getGlyph(c).xadvance * bitmapFont.data.scaleX;
				}
			}
		}
		return w;
	}

	/**
	 * Requires face to be usable; throws GdxRuntimeException if the size cannot be set or no
	 * x-height character loads. Returns a new CatBitmapFont, so held references to the old font no
	 * longer reflect the atlas.
	 */
	public CatBitmapFont init(int size) {
		this.size = size;
		// Fresh font data, so every glyph and kerning entry from before is dropped.
		data = new FairyFreeTypeBitmapFontData();

		// A width of 0 tells FreeType to use the same value as the height.
		if (!face.setPixelSizes(0, size)) throw new GdxRuntimeException("Couldn't set size for font");
		FreeType.SizeMetrics metrics = face.getSize().getMetrics();
		data.flipped = flip;
		data.ascent = FreeType.toInt(metrics.getAscender());
		data.descent = FreeType.toInt(metrics.getDescender());
		data.lineHeight = FreeType.toInt(metrics.getHeight());
		baseLine = data.ascent;

		float spaceWidth = 0;
		// Character 32 is the space; if it cannot be loaded, the face's maximum advance is used
		// instead.
		if (face.loadChar(32, FreeType.FT_LOAD_DEFAULT)) {
			spaceWidth = FreeType.toInt(face.getGlyph().getMetrics().getHoriAdvance());
		} else {
			spaceWidth = face.getMaxAdvanceWidth();
		}
		data.spaceWidth = spaceWidth;

		// Registers the space as an empty glyph with only an advance, so addString and addChar
		// treat it as already cached and never pack it.
		CatBitmapFont.Glyph g = new CatBitmapFont.Glyph();
		g.xadvance = (int) data.spaceWidth;
		data.setGlyph(32, g);

		for (char c1 : CatBitmapFont.xChars) {
			if (face.loadChar(c1, FreeType.FT_LOAD_DEFAULT)) {
				data.xHeight = FreeType.toInt(face.getGlyph().getMetrics().getHeight());
				break;
			}
		}
		if (data.xHeight == 0) throw new GdxRuntimeException("No x-height character found in font");

		for (char c2 : CatBitmapFont.capChars) {
			if (face.loadChar(c2, FreeType.FT_LOAD_DEFAULT)) {
				data.capHeight = FreeType.toInt(face.getGlyph().getMetrics().getHeight());
				break;
			}
		}
		if (data.capHeight == 1) throw new GdxRuntimeException("No cap character found in font");

		// Runs after baseLine is captured, so glyph placement still uses the full ascender.
		data.ascent -= data.capHeight;
		data.down = -data.lineHeight;
		if (flip) {
			data.ascent = -data.ascent;
			data.down = -data.down;
		}

		// Reuses existing buffers: the pixmap is cleared to transparent and copied over the whole
		// texture, which erases all old glyph pixels.
		if (pixmap == null)
			pixmap = new Pixmap(buffWidth, buffHeight, Pixmap.Format.RGBA8888);
		else {
			pixmap.setColor(0, 0, 0, 0);
			pixmap.fill();
		}
		if (texture == null)
			texture = new Texture(pixmap);
		else
			texture.draw(pixmap, 0, 0);

		if (linear) texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		characters = new StringBuffer();
		bitmapFont = null;
		currX = 2;
		currY = 2;
		// Seeding the default characters is what recreates bitmapFont after it is set to null just
		// above.
		addString(defaultCharacters.toString());

		return bitmapFont;
	}

	/**
	 * Rebuilds at the current size without growing. lastInitTime is reset so the next overflow
	 * counts as a quiet one and clears rather than enlarges; scale and color are restored on the
	 * new font.
	 */
	public void reloadBuff() {
		System.out.println("=============================reset buf=====================");
		Color c = bitmapFont.getColor();
		setBuffSize(buffWidth, buffHeight);
		lastInitTime = 0;
		init(size);
		bitmapFont.setScale(currScale);
		bitmapFont.setColor(c);
	}

	/**
	 * Second font consulted when this face has no visible outline for a character; its offsets
	 * apply only in addChar.
	 */
	public FairyFreeType backup;
	public int backupOffx;
	public int backupOffy;

	public void setBackupFreeType(FairyFreeType f, int backupOffx, int backupOffy) {
		this.backup = f;
		this.backupOffx = backupOffx;
		this.backupOffy = backupOffy;
	}

	/**
	 * Disposes and recreates the pixmap and texture but keeps the glyph table and cursor; both
	 * shown callers follow it with init, which resets them to match.
	 */
	public void setBuffSize(int w, int h) {
		buffWidth = w;
		buffHeight = h;

		if (pixmap != null) pixmap.dispose();
		if (texture != null) texture.dispose();

		System.out.println("set buffer size " + w + "x" + h);

		pixmap = new Pixmap(buffWidth, buffHeight, Pixmap.Format.RGBA8888);
		texture = new Texture(pixmap);
		if (linear) texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Gdx.app.debug("cat-engine", "=============buff size = " + buffWidth + "x" + buffHeight);
	}

	/**
	 * Reads an ARGB int and treats a zero alpha byte as opaque: 0x00FF8000 gives r 1, g 0.502, b
	 * 0, a 1.
	 */
	public void setColor(int color) {
		float r = ((color >> 16) & 0xff) / 255f;
		float g = ((color >> 8) & 0xff) / 255f;
		float b = ((color >> 0) & 0xff) / 255f;
		float a = ((color >> 24) & 0xff) / 255f;
		if (a == 0) {
			a = 1;
		}
		bitmapFont.setColor(r, g, b, a);
	}

	/**
	 * Takes effect at the next init or setBuffSize, which apply the filter when they touch the
	 * texture.
	 */
	public void setLinear(boolean linear) {
		this.linear = linear;
	}

	/**
	 * Sets the font scale directly without updating currScale, so getSize and rebuilds still use
	 * the value from setSize.
	 */
	public void setScale(float scaleX, float scaleY) {
		bitmapFont.setScale(scaleX, scaleY);
	}

	/**
	 * Only rescales the existing bitmaps; glyphs are not re-rendered at the new pixel size.
	 */
	public void setSize(float size) {
		currScale = size / baseSize;
		bitmapFont.setScale(currScale);
	}

	/**
	 * Font data that also holds the atlas region, kept pointing at the current texture by addChar
	 * and addString.
	 */
	public class FairyFreeTypeBitmapFontData extends CatBitmapFont.BitmapFontData {

		TextureRegion region;

		public TextureRegion getTextureRegion() {
			return region;
		}
	}
}
