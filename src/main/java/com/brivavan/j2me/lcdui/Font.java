/*
 * Provides the J2ME Font API on top of bitmap fonts. Fonts built from face, style and size are
 * cached in a Hashtable keyed by the sum of the three values. On first measurement, such a font
 * picks one of the static bitmap fonts in Graphics according to its style. A font can also wrap a
 * given CatBitmapFont, which marks it as custom style. All metrics scale by the bitmap font's
 * scale and add splitWidth of extra spacing per character gap, doubled and scaled.
 */
package com.brivavan.j2me.lcdui;

import com.brivavan.gdx.graphics.g2d.CatBitmapFont;

import java.util.Hashtable;

public final class Font {

	/** The "system" font. */
	public static final int	 FACE_SYSTEM = 0;

	/** A platform-specific font. */
	public static final int	 FACE_MONOSPACE = 32;

	/** A proportionally-spaced font. */
	public static final int	 FACE_PROPORTIONAL = 64;

	/** The plain style constant. */
	public static final int	 STYLE_PLAIN = 0;

	/** The bold style constant. This may be combined with the other style constants for mixed styles. */
	public static final int	 STYLE_BOLD = 1;

	/** The italicized style constant. This may be combined with the other style constants for mixed styles. */
	public static final int	 STYLE_ITALIC = 2;

	/** The underlined style constant. This may be combined with the other style constants for mixed styles. */
	public static final int	 STYLE_UNDERLINED = 4;

	/** The custom font style.	 */
	public static final int STYLE_CUSTOM		= 8;

	/** The large size constant. */
	public static final int	 SIZE_LARGE = 16;

	/** The medium size constant. */
	public static final int	 SIZE_MEDIUM = 0;

	/** The small size constant. */
	public static final int	 SIZE_SMALL = 8;

	public static final int	 SIZE_FREE = 32;

	/** Specifies the static text font.
	 * @see #getFont(int) */
	public static final int	FONT_STATIC_TEXT = 0;

	/** Specifies the input text font.
	 * @see #getFont(int) */
	public static final int	FONT_INPUT_TEXT = 1;

	/**
	 * Both specifier slots refer to the same default instance, so a change made through one is
	 * seen through the other.
	 */
	private static Font[] fontsBySpecifier = new Font[2];
	private static Font DEFAULT_FONT = null;
	/**
	 * The key is style+face+size, which is the same value hashCode() returns.
	 */
	private static Hashtable<Integer,Font> fonts = new Hashtable<Integer,Font>();
	public CatBitmapFont bitmapFont;

	private int height = 32;
	private int size;
	private int face;
	private int style;

	public float scale=1;
	private float baseScale=1;

	private float trueTypeSize;
	public float offx;
	public float offy;
	public float splitWidth;
	/**
	 * Holds the value that setSplitWidth replaced, so splitWidthBack can swap it back.
	 */
	private float lastSplitWidth;

	static {
		// This runs when the class loads. If the Graphics bitmap fonts are still null at that
		// point, bitmapFont stays null and each later metric call tries the lookup again.
		fontsBySpecifier[0] = getDefaultFont();
		fontsBySpecifier[1] = getDefaultFont();

	}

	private Font(final int face, final int style, int size) {
		switch (face) {
		case FACE_SYSTEM:
		case FACE_MONOSPACE:
		case FACE_PROPORTIONAL:
			break;
		default:
			throw new IllegalArgumentException();
		}

		if (!isPlain() && !isBold() && !isItalic() && !isUnderlined()) {
			throw new IllegalArgumentException();
		}

		// Any size other than the four size constants throws IllegalArgumentException.
		switch (size) {
		case SIZE_SMALL:
		case SIZE_MEDIUM:
		case SIZE_LARGE:
		case SIZE_FREE:
			break;
		default:

			throw new IllegalArgumentException();
		}

		this.face = face;
		this.style = style;
		this.size = size;
		setBitmapFont();
	}

	/**
	 * 给予一个BitmapFont配置JME对应的字体，不局限于手机默认字体
	 * @param bitmapFont
	 */
	public Font(CatBitmapFont bitmapFont){
		// Instances made this way are not put in the cache.
		setBitmapFont(bitmapFont);
	}

	public static Font getDefaultFont(){
		if(DEFAULT_FONT==null){
			DEFAULT_FONT = new Font(FACE_SYSTEM, STYLE_PLAIN, SIZE_FREE);
		}
		return DEFAULT_FONT;
	}

	/**
	 * Only keys 0 and 1 are accepted; any other key throws.
	 */
	public static Font getFont(int key){
		if( key == FONT_INPUT_TEXT || key == FONT_STATIC_TEXT )
			return fontsBySpecifier[ key ];
		else
			throw new IllegalArgumentException("Bad specifier");
	}

	public static Font getFont(int face, int style, int size){
		// For example, FACE_PROPORTIONAL (64) + STYLE_BOLD (1) + SIZE_LARGE (16) gives key 81, and
		// later calls with the same arguments return the same instance.
		final Integer hash = new Integer(style+face+size);
		Font ret = fonts.get(hash);
		if( ret == null ){
			ret = new Font( face, style, size );
			fonts.put( hash, ret );
		}
		return ret;
	}

	public float charWidth(final char c){
		setBitmapFont();
		if(bitmapFont==null){
			return 12;
		}
		// Adds twice the scaled split width to the glyph width. For example, with splitWidth 1 and
		// scaleX 1.5, each character is 3 units wider.
		return bitmapFont.getBounds(c+"").width+splitWidth*bitmapFont.getScaleX()*2;
	}

	public int getFace(){ return face; }

	public float getHeight(){
		setBitmapFont();
		if(bitmapFont==null){
			return height;
		}
		// Font size is multiplied by the X scale here, not the Y scale.
		return bitmapFont.getFontSize()*bitmapFont.getScaleX();
	}

	public float getOffX(){
		setBitmapFont();
		if(bitmapFont==null){
			return offx;
		}
		return offx*bitmapFont.getScaleX();
	}

	public float getOffY(){
		setBitmapFont();
		if(bitmapFont==null){
			return offy;
		}
		return offy*bitmapFont.getScaleY();
	}

	public int getSize(){ return size; }

	public int getStyle(){ return style; }

	public float getTrueTypeSize(){
		// Zero means "not set yet", so the cap height is read lazily only if setTrueTypeSize has
		// not given a nonzero value.
		if(trueTypeSize==0 && bitmapFont!=null){
			trueTypeSize=bitmapFont.getInitCapHeight();
		}
		return trueTypeSize;
	}

	public int hashCode(){
		return style+size+face;
	}

	public boolean isBold(){
		return (style & STYLE_BOLD)!=0;
	}

	public boolean isItalic(){
		return (style & STYLE_ITALIC) != 0;
	}

	public boolean isPlain(){
		return style == STYLE_PLAIN;
	}

	public boolean isUnderlined(){
		return (style & STYLE_UNDERLINED) != 0;
	}

	public void setBaseScale(float f){
		baseScale = f;
	}

	public void setBitmapFont(){
		if(bitmapFont==null){
			// Only exact plain, italic or bold styles map to a font; combined styles such as
			// bold|italic (3) or underlined leave bitmapFont null, so metrics return the fixed
			// fallbacks. Once bitmapFont is non-null it is never replaced here.
			if(style==Font.STYLE_PLAIN){
				bitmapFont = Graphics.bitmapFont_normal;
			}else if(style==Font.STYLE_ITALIC){
				bitmapFont = Graphics.bitmapFont_italic;
			}else if(style==Font.STYLE_BOLD){
				bitmapFont = Graphics.bitmapFont_bold;
			}
		}
	}

	public void setBitmapFont(CatBitmapFont bitmapFont){
		face=FACE_SYSTEM;
		// Style 8 is STYLE_CUSTOM and size 32 is SIZE_FREE. Because custom style matches no branch
		// in setBitmapFont(), a null font passed here stays null.
		style=8;
		size=32;
		this.bitmapFont = bitmapFont;
	}

	public void setOffset(float x,float y){
		offx=x;
		offy=y;
	}

	public void setSplitWidth(float sw){
		lastSplitWidth=splitWidth;
		// Keeps only one step of history; splitWidthBack swaps the values, so calling it twice
		// restores the current setting.
		splitWidth=sw;
	}

	public Font setTrueTypeSize(int size){
		// baseScale is applied when the size is set, so changing baseScale later does not rescale
		// a stored size.
		this.trueTypeSize=size*baseScale;
		return this;
	}

	public void splitWidthBack(){
		float tmp = splitWidth;
		splitWidth=lastSplitWidth;
		lastSplitWidth=tmp;
	}

	public float stringWidth(String str){
		setBitmapFont();
		if(bitmapFont==null){
			return 12;
		}
		// There are length-1 gaps between characters. For example, "abc" with splitWidth 2 and
		// scaleX 1 adds 2*2*1*2 = 8; for an empty string the gap count is -1, so the spacing term
		// is subtracted.
		return bitmapFont.getBounds(str).width+splitWidth*(str.length()-1)*bitmapFont.getScaleX()*2;
	}

	public float substringWidth(String str, int offset, int len){
		setBitmapFont();
		if(bitmapFont==null){
			return 12;
		}
		// String.subSequence throws IndexOutOfBoundsException when offset..offset+len falls
		// outside str, and the spacing term counts len-1 gaps.
		return bitmapFont.getBounds(str.subSequence(offset, offset+len)).width+splitWidth*(len-1)*bitmapFont.getScaleX()*2;
	}
}
