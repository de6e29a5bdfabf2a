/*
 * Wraps a FairyFreeType glyph renderer built from a TrueType file, forwards drawing and measuring
 * to it, and adds width-based line splitting. The constructors turn a path, or the system font
 * path, into a FileHandle and fix the base size; the glyph buffer is 512 by 512 unless given.
 * Overloads that take a size call setSize before drawing, which changes currSize and resets the
 * scale for all later calls too, not just that one. getWidth never measures a '#' or the six
 * characters after it, and cutLine and cutToken also drop those runs from their output when
 * ignoreSymbol is set.
 */
package com.brivavan.freetype;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.engine.util.Tool;
import com.brivavan.gdx.graphics.g2d.CatBitmapFont;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;

public class FairyFont {
    /**
     * Anchors for the draw calls, in the Graphics anchor bits: centre, left and right, each
     * vertically centred.
     */
    public static final int HVCENTER = Graphics.HCENTER | Graphics.VCENTER;
    public static final int LVCENTER = Graphics.LEFT | Graphics.VCENTER;
    public static final int RVCENTER = Graphics.RIGHT | Graphics.VCENTER;

    public int size;
    public String fontName = "/system/fonts/DroidSansFallback.ttf";
    public FairyFreeType freeType;

    /**
     * Leaves freeType null, so it must be assigned before any other method is used, since every
     * method reaches through it.
     */
    public FairyFont() {
    }

    public FairyFont(int size, int w, int h) {
        this(Gdx.files.absolute("/system/fonts/DroidSansFallback.ttf"), size, w, h, true);
    }

    public FairyFont(FileHandle fleHnd, int size) {
        this(fleHnd, size, 512, 512, true);
    }

    /**
     * Every constructor except the empty one ends here; size and currSize start equal, so
     * setScale(x, y) starts from a size ratio of one.
     */
    public FairyFont(FileHandle fleHnd, int size, int w, int h, boolean incNum) {
        this.size = size;
        this.currSize = size;
        this.freeType = new FairyFreeType(fleHnd, size, false, w, h, incNum);
    }

    public FairyFont(int size) {
        this(Gdx.files.absolute("/system/fonts/DroidSansFallback.ttf"), size);
    }

    public FairyFont(String path, int size) {
        this(Gdx.files.internal(path), size);
    }

    public FairyFont(String path, int size, int buffWidth, int buffHeight) {
        this(Gdx.files.internal(path), size, buffWidth, buffHeight, true);
    }

    public FairyFont(String path, int size, int buffWidth, int buffHeight, boolean incNum) {
        this(Gdx.files.internal(path), size, buffWidth, buffHeight, incNum);
    }

    /**
     * Greedy wrapping by measured width: characters are added one at a time and a line is closed
     * just before the character that would make it wider than maxWidth. That character then starts
     * the next line, so a single glyph wider than maxWidth still gets a line to itself.
     */
    public ArrayList<String> cutLine(String str, float maxWidth, boolean ignoreSymbol) {
        ArrayList<String> result = new ArrayList<String>();
        float maxLineLen = maxWidth;
        float curLineLen = 0f;
        getWidth(str);
        char[] cs = str.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cs.length; i++) {
            char ch = cs[i];

            // A newline closes the line without measuring and is not kept, so two newlines in a
            // row give an empty line.
            if (ch == '\n') {
                result.add(sb.toString());
                sb = new StringBuffer();
                continue;
            }

            // After i += 6 the loop's own increment moves seven places past the '#', which is the
            // same run that getWidth skips.
            if (ignoreSymbol) {
                if (ch == '#') {
                    i += 6;
                    continue;
                }
            }

            sb.append(ch);
            // The whole line is measured again after each character, rather than adding up glyph
            // widths.
            curLineLen = getWidth(sb.toString());
            // Example with 8-pixel glyphs and maxWidth 20: "ab" measures 16, then "abc" measures
            // 24, so "ab" is emitted and the new line holds "c".
            if (curLineLen > maxLineLen) {
                sb.deleteCharAt(sb.length() - 1);
                result.add(sb.toString());
                sb = new StringBuffer();
                sb.append(ch);
            }

        }
        // The remainder is always added, so an empty string or a trailing newline yields an empty
        // last line.
        result.add(sb.toString());
        return result;
    }

    /**
     * Word wrapping: a space records the text so far in tempStr as the last break point. The space
     * is not appended to sb. On overflow the line is cut at that break point, or at the character
     * if there is none. With 8-pixel glyphs and maxWidth 20, "ab cd" first gives tempStr "ab".
     * Adding 'c' makes "abc", which measures 24, so "ab" is emitted and sb keeps "c". Adding 'd'
     * gives "cd", and the result is ["ab", "cd"].
     */
    public ArrayList<String> cutToken(String str, float maxWidth, boolean ignoreSymbol) {
        ArrayList<String> result = new ArrayList<String>();
        float maxLineLen = maxWidth;
        float curLineLen = 0f;
        String tempStr = "";
        getWidth(str);
        char[] cs = str.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cs.length; i++) {
            char ch = cs[i];
            if (ch == '\n') {
                result.add(sb.toString());
                sb = new StringBuffer();
                tempStr = "";
                continue;
            }
            if (ignoreSymbol) {
                if (ch == '#') {
                    i += 6;
                    continue;
                }
            }
            if (ch == ' ') {
                tempStr = sb.toString();
                continue;
            }
            sb.append(ch);
            curLineLen = getWidth(sb.toString());
            if (curLineLen > maxLineLen) {
                // No space has been seen since the last line ended, so the word is split at the
                // character, as cutLine does.
                if (tempStr.equals("")) {
                    sb.deleteCharAt(sb.length() - 1);
                    result.add(sb.toString());
                    sb = new StringBuffer();
                    sb.append(ch);
                } else {
                    // Emits the text before the last space and removes that prefix from sb, which
                    // leaves the unfinished word including ch; the rest is not measured again
                    // here.
                    result.add(tempStr);
                    sb.replace(0, tempStr.length(), "");
                }
                // The break point is reset once a line has been emitted.
                tempStr = "";
            }

        }
        // Unlike cutLine, an empty remainder is dropped, so an empty string gives an empty list.
        tempStr = sb.toString();
        if (!tempStr.equals(""))
            result.add(tempStr);
        return result;
    }

    public void drawBoldString(Graphics g, String str, float x, float y, int color, int bgcolor) {
        this.freeType.drawBoldString(g, str, x, y, color, bgcolor);
    }

    public void drawBorderedString(Graphics g, String str, float x, float y, int color, int bgcolor,
            int size) {
        this.freeType.drawBorderedString(g, str, x, y, color, bgcolor, size);
    }

    public void drawBorderedStringMulti(Graphics g, String str, float x, float y, int color,
            int bgcolor, int borderWidth, float maxWidth) {
        this.freeType.drawBorderedStringMulti(g, str, x, y, color, bgcolor, borderWidth, maxWidth);
    }

    public void drawBorderedStringRGBA(Graphics g, String str, float x, float y, int color,
            int bgcolor, int a) {
        this.freeType.drawBorderedStringRGBA(g, str, x, y, color, bgcolor, a);
    }

    public void drawBorderedStringWidth(Graphics g, String data, float x, float y, int color,
            int bgcolor, int offset, int width) {
        this.freeType.drawBorderedStringWidth(g, data, x, y, color, bgcolor, offset, width);
    }

    public void drawBorderedStringWidthRGBA(Graphics g, String data, float x, float y, int color,
            int bgcolor, int offset, int width) {
        this.freeType.drawBorderedStringWidthRGBA(g, data, x, y, color, bgcolor, offset, width);
    }

    public void drawShadowString(Graphics g, String str, float x, float y, int color, int bgcolor,
            int size) {
        this.freeType.drawShadowString(g, str, x, y, color, bgcolor, size);
    }

    public void drawShadowStringMulti(Graphics g, String str, float x, float y, int color,
            int bgcolor, int borderWidth, float maxWidth) {
        this.freeType.drawShadowStringMulti(g, str, x, y, color, bgcolor, borderWidth, maxWidth);
    }

    public void drawString(Graphics g, String str, float x, float y, int color) {
        this.freeType.drawString(g, str, x, y, color);
    }

    public void drawString(Graphics g, String str, float x, float y, int color, int a) {
        this.freeType.drawString(g, str, x, y, color, a);
    }

    public void drawString(Graphics g, String str, float x, float y, int color, int a, int size) {
        // setSize stays in effect after this call, so later draws without a size use it too.
        setSize(size);
        this.freeType.drawString(g, str, x, y, color, a);
    }

    @Deprecated
    public void drawString(Graphics g, String str, float x, float y, int color, int bgcolor,
            int border, int size) {
        setSize(size);
        this.freeType.drawBorderedString(g, str, x, y, color, bgcolor, border);
    }

    public void drawStringMulti(Graphics g, String data, float x, float y, int color, float maxWidth) {
        this.freeType.drawStringMulti(g, data, x, y, color, maxWidth);
    }

    public void drawStringMulti(Graphics g, String data, float x, float y, int color, int a,
            float maxWidth) {
        this.freeType.drawStringMulti(g, data, x, y, color, a, maxWidth);
    }

    public void drawStringMulti(Graphics g, String data, float x, float y, int color, int a,
            float maxWidth, int size) {
        setSize(size);
        this.freeType.drawStringMulti(g, data, x, y, color, a, maxWidth);
    }

    public int drawStringMultiWithColor(Graphics g, String data, float x, float y, int color,
            float maxWidth) {
        return this.freeType.drawStringMultiWithColor(g, data, x, y, color, maxWidth);
    }

    public int drawStringMultiWithColor(Graphics g, String data, float x, float y, int color,
            float maxWidth, float lineSpace) {
        // drawStringMultiWithColorMaxLine reaches the same FairyFreeType method with a line limit
        // in place of a line spacing.
        return this.freeType.drawStringMultiWithColor(g, data, x, y, color, maxWidth, lineSpace,
                9999999);
    }

    public int drawStringMultiWithColorMaxLine(Graphics g, String data, float x, float y,
            int color, float maxWidth, int limitLine) {
        return this.freeType.drawStringMultiWithColor(g, data, x, y, color, maxWidth, limitLine);
    }

    public void drawStringRGBA(Graphics g, String data, float x, float y, int color, int a) {
        freeType.drawStringRGBA(g, data, x, y, color, a);
    }

    public void drawStringRGBA(Graphics g, String data, float x, float y, int color, int a,
            int size) {
        setSize(size);
        this.freeType.drawStringRGBA(g, data, x, y, color, a);
    }

    public void drawStringWithColor(Graphics g, String data, float x, float y, int color,
            float maxWidth) {
        this.freeType.drawStringMultiWithColor(g, data, x, y, color, maxWidth);
    }

    public int drawTokenMultiWithColor(Graphics g, String data, float x, float y, int color,
            float maxWidth) {
        // The line step is the negated down value of the font data, the same figure getHeight
        // returns; y is lowered by a quarter of it, e.g. a down of -24 gives lineSpace 24 and
        // shifts y by 6.
        float lineSpace = -freeType.bitmapFont.data.down;
        return this.freeType.drawTokenMultiWithColor(g, data, x, y + lineSpace * 0.25f, color,
                maxWidth, lineSpace);
    }

    public int drawTokenMultiWithColor(Graphics g, String data, float x, float y, int color,
            float maxWidth, float lineSpace) {
        return this.freeType.drawTokenMultiWithColor(g, data, x, y, color, maxWidth, lineSpace);
    }

    public CatBitmapFont.Glyph getFontRect(char ch) {
        // The glyph is added to the font first so that the lookup below can find it even if it has
        // not been drawn before.
        this.freeType.addChar(ch);
        return this.freeType.bitmapFont.data.getGlyph(ch);
    }

    public float getHeight() {
        return -freeType.bitmapFont.data.down;
    }

    public String getMemInfo() {
        // Assumes 4 bytes per buffer pixel, converted to megabytes: a 512 by 512 buffer gives
        // 262144 * 4 / 1048576 = 1.0.
        return "占用内存" + Tool.scaleNum(2, freeType.buffWidth * freeType.buffHeight / 1024f / 1024f * 4)
                + "MB";
    }

    /**
     * A copy with each '#' and its six following characters removed is measured; a run cut short
     * by the end of the string just ends the loop.
     */
    public float getWidth(String data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length(); i++) {
            char ch = data.charAt(i);
            // '#' and the 6 characters after it are not measured
            if (ch == '#') {
                i += 6;
                continue;
            }
            sb.append(data.charAt(i));
        }
        return this.freeType.getWidth(sb.toString());
    }

    public void setBackup(FairyFont font, int offX, int offY) {
        this.freeType.setBackupFreeType(font.freeType, offX, offY);
    }

    /**
     * Until setSize is called, currSize is the construction size.
     */
    public float currScale;
    public int currSize;

    /**
     * The glyph size becomes currSize times scale, e.g. currSize 20 and scale 1.5 give 30.
     */
    public void setScale(float scale) {
        this.currScale = scale;
        freeType.setSize(currSize * currScale);
    }

    /**
     * Each factor is taken relative to the construction size: with size 20, currSize 30 and scaleX
     * 1, FairyFreeType gets 1.5 for x.
     */
    public void setScale(float scaleX, float scaleY) {
        this.currScale = scaleX;
        this.freeType.setScale(scaleX * currSize / size, scaleY * currSize / size);
    }

    /**
     * Resets the scale to 1, so FairyFreeType gets exactly the new size and any earlier scale is
     * discarded.
     */
    public void setSize(int size) {
        this.currSize = size;
        setScale(1f);
    }
}
