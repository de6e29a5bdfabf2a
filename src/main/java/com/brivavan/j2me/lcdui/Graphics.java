/*
 * Implements a J2ME-style drawing surface on a libGDX SpriteBatch. Callers use a top-left origin
 * with y growing downward, and each call flips this to bottom-up space using scrHeight. Sprite and
 * text calls queue into the batch. Line, rectangle, arc and polygon calls flush the batch with
 * super.end(), draw through a ShapeRenderer, then reopen it with super.begin(). All drawing must
 * therefore sit between begin() and end(). begin() copies the persistent offset into the per-batch
 * translation, and setClip turns clip rectangles into a GL scissor. Bitmap fonts are static and
 * shared by all instances; they load once and are rescaled by setFont.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.gdx.graphics.g2d.CatBitmapFont;

import java.util.Vector;

/**
 * 底层绘图API
 * 用于在屏幕上绘制，注意，继承自SpriteBatch，所以批处理呼叫一定要在begin()>>>end()范围内!!!
 * 提供很多J2ME常用绘图接口，例如drawLine，drawRect等
 * 支持图形着色器（setShader）
 */
public class Graphics extends SpriteBatch {
    /**
     * Anchor bits follow the J2ME layout, and each combined constant is an OR of single bits, for
     * example LEFT_TOP is LEFT 4 | TOP 16 = 20 and BOTTOM_HCENTER is BOTTOM 32 | HCENTER 1 = 33.
     */
    public static final int BASELINE = 64;
    public static final int BOTTOM = 32;
    public static final int BOTTOM_HCENTER = 33;
    public static final int CENTER = 3;
    public static final int HCENTER = 1;
    public static final int LEFT = 4;
    public static final int LEFT_BOTTOM = 36;
    public static final int LEFT_TOP = 20;
    public static final int LEFT_VCENTER = 6;
    public static final int RIGHT = 8;
    public static final int RIGHT_BOTTOM = 40;
    public static final int RIGHT_TOP = 24;
    public static final int RIGHT_VCENTER = 10;
    public static final int TOP = 16;
    public static final int TOP_HCENTER = 17;
    public static final int VCENTER = 2;
    /**
     * The four fonts are static, so every instance draws with the same objects and a scale set
     * through one instance applies to all of them.
     */
    public static CatBitmapFont bitmapFontExtra1;
    public static CatBitmapFont bitmapFont_bold;
    public static CatBitmapFont bitmapFont_italic;
    public static CatBitmapFont bitmapFont_normal;
    private static String boldFnt;
    private static String extraFnt1;
    private static String italicFnt;
    /**
     * Read only by the public constructor; when false at that moment the extra font becomes an
     * alias of the normal font.
     */
    public static boolean needFontExtra1;
    private static String normalFnt;
    public static Matrix4 defaultTransformMatrix;
    /**
     * Projection used by every ShapeRenderer call, so it has to be set through setCamera before
     * any line, rectangle, arc, polygon or fill call.
     */
    public OrthographicCamera camera;
    /**
     * Added to the scaled scissor position in setClip, together with clipScaleX and clipScaleY, to
     * map logical clip coordinates onto real screen pixels.
     */
    private int clipOffsetX;
    private int clipOffsetY;
    private int cliph;
    private int clipw;
    /**
     * Current clip in batch space: clipx includes the translation and clipy is the bottom-up y of
     * the lower edge, which is why getClipY converts it back to a top-down value.
     */
    private int clipx;
    private int clipy;
    private Font font;
    /**
     * Holds the ARGB value when written by setColor(int), but an RGBA value from Color.rgba8888
     * when written by setRenderColor, so its byte order depends on which setter ran last.
     */
    public int hexColor;
    /**
     * Clip saved by setClip before each change, read back by clipBack to restore it.
     */
    private int lastCliph;
    private int lastClipw;
    private int lastClipx;
    private int lastClipy;
    /**
     * Persistent offset from setOffset; begin() copies it into transx and transy at the start of
     * each batch.
     */
    public int offx;
    public int offy;
    /**
     * Logical screen size used in every y flip and in the full-screen clip test; set through
     * setScreen before drawing.
     */
    public int scrHeight;
    public int scrWidth;
    /**
     * Per-batch translation added to every coordinate; begin() resets it to offx and offy, and
     * setClip calls begin(), so a clip change resets it too.
     */
    public int transx;
    public int transy;
    /**
     * Current drawing colour in the 0..1 range; shapes and strings read these fields, while
     * textures use the batch tint set through super.setColor.
     */
    public float r = 1;
    public float g = 1;
    public float b = 1;
    public float a = 1;
    /**
     * Scratch objects reused by getTempFont and drawRegion; their contents are only valid until
     * the next such call.
     */
    private Font tempFont = new Font(null);
    private TextureRegion tempRegion = new TextureRegion();
    /**
     * Multiplied into the scissor rectangle in setClip; the default of 1 leaves only the Global
     * scale factors.
     */
    private float clipScaleX = 1;
    private float clipScaleY = 1;

    /**
     * Scales the shared fonts for a font size without storing the font. Sizes 16 and 0 use fixed
     * factors 1.5 and 1; for size 8 only normal and italic are halved while bold and extra stay at
     * 1. Any size other than 16, 0, 8 or 32 leaves the scales unchanged. The fonts must already be
     * loaded, since every branch calls into them.
     */
    public static void initFont(Font f) {
        if (f.getSize() == 16) {
            bitmapFont_normal.setScale(1.5f);
            bitmapFont_italic.setScale(1.5f);
            bitmapFont_bold.setScale(1.5f);
            bitmapFontExtra1.setScale(1.5f);

        } else if (f.getSize() == 0) {
            bitmapFont_normal.setScale(1);
            bitmapFont_italic.setScale(1);
            bitmapFont_bold.setScale(1);
            bitmapFontExtra1.setScale(1);
        } else if (f.getSize() == 8) {
            bitmapFont_normal.setScale(0.5f);
            bitmapFont_italic.setScale(0.5f);
            bitmapFont_bold.setScale(1);
            bitmapFontExtra1.setScale(1);
        } else if (f.getSize() == 32) {
            // Size 32 scales each font separately so its cap height matches the requested size,
            // e.g. getTrueTypeSize() 24 over getInitCapHeight() 12 gives scale 2.
            float s = f.getTrueTypeSize() / bitmapFont_normal.getInitCapHeight();
            bitmapFont_normal.setScale(s);
            s = f.getTrueTypeSize() / bitmapFont_italic.getInitCapHeight();
            bitmapFont_italic.setScale(s);
            s = f.getTrueTypeSize() / bitmapFont_bold.getInitCapHeight();
            bitmapFont_bold.setScale(s);
            s = f.getTrueTypeSize() / bitmapFontExtra1.getInitCapHeight();
            bitmapFontExtra1.setScale(s);
        }
    }

    /**
     * 设置字体名字，对应的.fnt和贴图文件名必须一样
     */
    public static void setFontName(String normal, String bold, String it, String extra1) {
        // The names only matter when the public constructor loads fonts, which happens while
        // bitmapFont_normal is still null, so this has to run before the first Graphics is built.
        normalFnt = normal;
        boldFnt = bold;
        italicFnt = it;
        extraFnt1 = extra1;
    }

    /**
     * Used by all the non-batched shape calls; instances made with the package-private constructor
     * never create it.
     */
    private ShapeRenderer shapeRenderer;
    /**
     * A 2x2 texture filled from pixmap p; fillRect on iOS recolours it and stretches it to the
     * requested size.
     */
    private Texture rect;
    private Pixmap p;

    static {
        // Default base names; the loader looks under Sys.fontRoot and appends ".fnt" or
        // Sys.imageSuffix to each.
        boldFnt = "font_bold";
        italicFnt = "font_italic";
        defaultTransformMatrix = new Matrix4();
        normalFnt = "font";
        extraFnt1 = "font1";
    }

    /**
     * Set when the normal .fnt file cannot be read; the two plain drawString overloads then log
     * and return without drawing.
     */
    private boolean noFontFile;
    private boolean inner;

    /**
     * Builds only the batch, with no shape renderer, rectangle texture or font loading, so only
     * sprite calls can be used on it.
     */
    Graphics(boolean f) {
        inner = f;
    }

    /**
     * Creates the shape helpers, then loads fonts when Global.needFont is set. A .fnt and an image
     * with the same base name make one font.
     */
    public Graphics() {
        shapeRenderer = new ShapeRenderer();
        rect = new Texture(2, 2, Pixmap.Format.RGBA8888);
        p = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
        // Filled opaque white so that, in the iOS fillRect path, the pixmap colour and batch tint
        // decide the final colour.
        p.setColor(1, 1, 1, 1);
        p.fillRectangle(0, 0, 2, 2);
        rect.draw(p, 0, 0);
        if (Global.needFont) {
            // A null result from the reader marks the instance as having no font, and all text
            // drawing through drawString is skipped from then on.
            if (CatFileReader.read(Sys.fontRoot + normalFnt + ".fnt") == null) {
                noFontFile = true;
                Gdx.app.error("cat-engine", "Warning! no font file! unable to drawString");
            } else {
                // Fonts load only while the shared normal font is null, so later instances reuse
                // the fonts loaded by the first one.
                if (bitmapFont_normal == null) {
                    if (CatFileReader.read(Sys.fontRoot + normalFnt + ".fnt").exists()) {
                        Texture texture = new Texture(CatFileReader.read(Sys.fontRoot + normalFnt + Sys.imageSuffix));
                        // Linear filtering interpolates glyph texels when setFont scales the font
                        // by 0.5, 1.5 or an arbitrary ratio.
                        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        bitmapFont_normal = new CatBitmapFont(CatFileReader.read(Sys.fontRoot + normalFnt + ".fnt"), new TextureRegion(texture), false);
                        // With needItalicFont off, or any exception while loading the italic
                        // files, italic becomes an alias of the normal font.
                        if (Global.needItalicFont) {
                            try {
                                Texture texture1 = new Texture(CatFileReader.read(Sys.fontRoot + italicFnt + Sys.imageSuffix));
                                texture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                bitmapFont_italic = new CatBitmapFont(CatFileReader.read(Sys.fontRoot + italicFnt + ".fnt"), new TextureRegion(texture1), false);
                            } catch (Exception e) {
                                bitmapFont_italic = bitmapFont_normal;
                            }
                        } else {
                            bitmapFont_italic = bitmapFont_normal;
                        }
                        // Bold uses the same fallback: needBoldFont off or a load exception makes
                        // it an alias of the normal font.
                        if (Global.needBoldFont) {
                            try {
                                Texture texture2 = new Texture(CatFileReader.read(Sys.fontRoot + boldFnt + Sys.imageSuffix));
                                texture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                bitmapFont_bold = new CatBitmapFont(CatFileReader.read(Sys.fontRoot + boldFnt + ".fnt"), new TextureRegion(texture2), false);
                            } catch (Exception e) {
                                bitmapFont_bold = bitmapFont_normal;
                            }
                        } else {
                            bitmapFont_bold = bitmapFont_normal;
                        }
                    }
                }
                // The extra font loads once when requested; when not requested, every construction
                // points it at the normal font.
                if (needFontExtra1) {
                    if (bitmapFontExtra1 == null) {
                        // The extra font is loaded from extraFnt1.
                        Texture texture = new Texture(CatFileReader.read(Sys.fontRoot + extraFnt1 + Sys.imageSuffix));
                        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        bitmapFontExtra1 = new CatBitmapFont(CatFileReader.read(Sys.fontRoot + extraFnt1 + ".fnt"), new TextureRegion(texture), false);
                    }
                } else {
                    bitmapFontExtra1 = bitmapFont_normal;
                }
            }
        }
    }

    /**
     * Opens the batch and resets the translation to the persistent offset and the clip fields to
     * the whole screen in translated space, e.g. offx 10 gives clipx -10 with clipw equal to
     * scrWidth. The GL scissor state is not touched here.
     */
    @Override
    public void begin() {
        super.begin();
        transx = offx;
        transy = offy;
        clipx = -transx;
        clipy = -transy;
        clipw = scrWidth;
        cliph = scrHeight;
    }

    /**
     * 如果anchor能够对齐，返回当前字体大小的位置中心点坐标
     * 否则假如不能对齐，则认为获取的是绘制原点坐标
     *
     * @param x       绘制字符串左上角的x坐标
     * @param y       绘制字符串左上角的y坐标
     */
    public float[] changeToCenter(String str, float x, float y, int anchor, Font f) {
        // Width comes from Font.stringWidth and height from the bitmap font's current cap height.
        // BOTTOM moves y up by half the height and TOP moves it down by half; RIGHT subtracts the
        // whole width and HCENTER half. Example: width 40, cap height 10, anchor RIGHT|BOTTOM at
        // (100, 50) gives (60, 45). LEFT and VCENTER leave the values unchanged.
        float xPos = x;
        float yPos = y;
        float w = f.stringWidth(str);
        float h = f.bitmapFont.getCapHeight();
        if ((anchor & BOTTOM) != 0) {
            yPos -= h * 0.5f;
        } else if ((anchor & TOP) != 0) {
            yPos += h * 0.5f;
        }
        if ((anchor & RIGHT) != 0) {
            xPos -= w;
        } else if ((anchor & HCENTER) != 0) {
            xPos -= w * 0.5f;
        }
        return (new float[]{xPos, yPos});
    }

    /**
     * Converts the saved bottom-up clip back to the top-down form setClip expects and reapplies
     * it. setClip saves the clip it replaces first, so a second clipBack returns to that clip.
     */
    public void clipBack() {
        setClip(lastClipx, scrHeight - lastCliph - lastClipy, lastClipw, lastCliph);
    }

    /**
     * Narrows the clip to the overlap of the current clip and the given top-down rectangle. dy is
     * the top of the current clip in top-down form, e.g. scrHeight 320, cliph 100 and clipy 20
     * give 200. If the rectangle lies wholly outside, the method returns early and the clip stays
     * as it is.
     */
    public void clipRectF(float x, float y, float w, float h) {
        float dy = scrHeight - cliph - clipy;
        lastClipx = clipx;
        lastClipy = clipy;
        lastClipw = clipw;
        lastCliph = cliph;
        // Edges that only touch count as overlapping, because every test uses strict less-than.
        if ((clipx + clipw < x) || (x + w < clipx) || (dy + cliph < y) || (y + h < dy)) {
            return;
        }
        // 原始区域的右边和下边
        float right = x + w;
        float bottom = y + h;
        // Each edge is clamped to the current clip, e.g. clip x 0..100 and rectangle x 80 width 50
        // give width 20.
        if (clipx > x) {
            x = clipx;
        }
        if (clipx + clipw < x + w) {
            w = clipx + clipw - x;
        }
        // Needed after moving x right: with x -10, width 30 and clipx 0, x becomes 0 and the width
        // would reach 30, past the rectangle's own right edge at 20, so it drops to 20.
        if (x + w > right) {
            w = right - x;
        }
        if (dy > y) {
            y = dy;
        }
        if (dy + cliph < y + h) {
            h = dy + cliph - y;
        }
        if (y + h > bottom) {
            h = bottom - y;
        }

        // setClipF truncates each float to int before setClip.
        setClipF(x, y, w, h);
    }

    public void clipRectF(CollisionArea a) {
        clipRectF(a.x, a.y, a.width, a.height);
    }

    /**
     * Adds the translation and flips y so that (x, y) is the texture's top-left corner, e.g.
     * scrHeight 320, y 10 and height 32 draw from bottom-up y 278.
     */
    public void draw(Texture texture, float x, float y) {
        float xPos = x;
        float yPos = y;

        xPos += transx;
        yPos += transy;

        super.draw(texture, xPos, (scrHeight - yPos) - texture.getHeight(), texture.getWidth(), texture.getHeight());
    }

    public void draw(Texture texture, float x, float y, float width, float height) {
        float xPos = x;
        float yPos = y;

        xPos += transx;
        yPos += transy;

        super.draw(texture, xPos, scrHeight - yPos - height, width, height);
    }

    /**
     * Origin, scale and rotation pass through unchanged and act in bottom-up space, so a positive
     * rotation turns counter-clockwise on screen.
     */
    @Override
    public void draw(Texture texture, float x, float y, float originX, float originY, float width, float height,
                     float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight,
                     boolean flipX, boolean flipY) {
        float xPos = x;
        float yPos = y;

        xPos += transx;
        yPos += transy;

        super.draw(texture, xPos, (scrHeight - yPos - height), originX, originY, width, height, scaleX, scaleY,
                rotation, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
    }

    public void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY, int srcWidth,
                     int srcHeight, boolean flipX, boolean flipY) {
        float xPos = x;
        float yPos = y;

        xPos += transx;
        yPos += transy;

        super.draw(texture, xPos, scrHeight - yPos - height, width, height, srcX, srcY, srcWidth, srcHeight, flipX,
                flipY);
    }

    /**
     * The flip uses srcHeight because the drawn size equals the source rectangle.
     */
    public void draw(Texture texture, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight) {
        float xPos = x;
        float yPos = y;

        xPos += transx;
        yPos += transy;

        super.draw(texture, xPos, scrHeight - yPos - srcHeight, srcX, srcY, srcWidth, srcHeight);
    }

    /**
     * Vertex data is passed through with no translation or flip.
     */
    public void draw(Texture texture, float[] spriteVertices, int offset, int count) {
        super.draw(texture, spriteVertices, offset, count);
    }

    /**
     * Drawn at the region's own size; the flip uses the region height.
     */
    public void draw(TextureRegion region, float x, float y) {
        float xPos = x;
        float yPos = y;

        xPos += transx;
        yPos += transy;

        super.draw(region, xPos, scrHeight - yPos - region.getRegionHeight(), region.getRegionWidth(),
                region.getRegionHeight());
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
        float xPos = x;
        float yPos = y;

        xPos += transx;
        yPos += transy;

        super.draw(region, xPos, scrHeight - yPos - height, width, height);
    }

    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
                     float scaleX, float scaleY, float rotation) {
        float xPos = x;
        float yPos = y;

        xPos += transx;
        yPos += transy;

        super.draw(region, xPos, scrHeight - yPos - height, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    /**
     * Unlike the other overloads, this one passes x and y straight through with no translation or
     * flip, so callers give bottom-up batch coordinates.
     */
    @Override
    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
                     float scaleX, float scaleY, float rotation, boolean clockwise) {
        super.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation, clockwise);
    }

    /**
     * Anchor 0 is treated as LEFT_TOP. BOTTOM is tested before VCENTER and RIGHT before HCENTER.
     * For example, a 32x16 region with BOTTOM_HCENTER (33) at (100, 50) moves to (84, 34) before
     * the translating overload draws it. The >>> 1 halves with truncation, so odd sizes shift by
     * the smaller half.
     */
    public void draw(TextureRegion r, float x, float y, int anchor) {
        if (anchor == 0) {
            anchor = LEFT_TOP;
        }
        float dstX = x;
        float dstY = y;

        if ((anchor & BOTTOM) != 0) {
            dstY -= r.getRegionHeight();
        } else if ((anchor & VCENTER) != 0) {
            dstY -= r.getRegionHeight() >>> 1;
        }

        if ((anchor & RIGHT) != 0) {
            dstX -= r.getRegionWidth();
        } else if ((anchor & HCENTER) != 0) {
            dstX -= r.getRegionWidth() >>> 1;
        }

        draw(r, dstX, dstY, 0, 0, r.getRegionWidth(), r.getRegionHeight(), 1, 1, 0);
    }

    /**
     * rw and rh set the anchor shift and rh also sets the drawn height, but the drawn width is
     * always the region's own width.
     */
    public void draw(TextureRegion r, float x, float y, int rw, int rh, int anchor) {
        if (anchor == 0) {
            anchor = LEFT_TOP;
        }
        float dstX = x;
        float dstY = y;

        if ((anchor & BOTTOM) != 0) {
            dstY -= rh;
        } else if ((anchor & VCENTER) != 0) {
            dstY -= rh >>> 1;
        }

        if ((anchor & RIGHT) != 0) {
            dstX -= rw;
        } else if ((anchor & HCENTER) != 0) {
            dstX -= rw >>> 1;
        }

        draw(r, dstX, dstY, 0, 0, r.getRegionWidth(), rh, 1, 1, 0);
    }

    /**
     * Outlines an arc using w as the radius; h is used only in the y flip. The start angle is
     * folded into 0..360 and length into at..at+360, and the sweep is length minus at. Example: at
     * -30 and length 60 give at 330, length 420, sweep 90.
     */
    public void drawArc(float x, float y, float w, float h, int at, int length) {
        // Flushing the batch first keeps draw order. The super versions of end and begin are used,
        // so the scissor stays enabled and the translation and clip fields survive.
        super.end();
        while (at > 360) {
            at -= 360;
        }
        while (at < 0) {
            at += 360;
        }
        while (length < at) {
            length += 360;
        }
        while (length > at + 360) {
            length -= 360;
        }

        float xPos = x;
        float yPos = y;
        xPos += transx;
        yPos += transy;
        yPos = scrHeight - yPos - h;
        // Blending is switched on for the shape renderer so an alpha below 1 in the colour blends
        // with what is already drawn.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Shapes take the batch's transform and the camera's projection so they line up with
        // sprites.
        shapeRenderer.setTransformMatrix(getTransformMatrix());
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(r, g, b, a);
        shapeRenderer.arc(xPos, yPos, w, at, Math.abs(length - at));
        shapeRenderer.end();
        super.begin();
    }

    /**
     * Wraps the character in a one-character string and goes through the default-font drawString
     * path.
     */
    public void drawChar(char ch, int x, int y, int anchor) {
        drawString(ch + "", x, y, anchor);
    }

    /**
     * Anchoring uses the requested size with exact float halves, e.g. width 33 with HCENTER moves
     * x by 16.5; the region is then stretched to width by height.
     */
    public void drawImage(TextureRegion image, float x, float y, float width, float height, int anchor) {
        if (anchor == 0) {
            anchor = LEFT_TOP;
        }
        float dstX = x;
        float dstY = y;
        if ((anchor & BOTTOM) != 0) {
            dstY -= height;
        } else if ((anchor & VCENTER) != 0) {
            dstY -= height * 0.5f;
        }

        if ((anchor & RIGHT) != 0) {
            dstX -= width;
        } else if ((anchor & HCENTER) != 0) {
            dstX -= width * 0.5f;
        }

        draw(image, dstX, dstY, 0, 0, width, height, 1, 1, 0);
    }

    /**
     * Same anchoring as the TextureRegion version, drawing the image's region stretched to width
     * by height.
     */
    public void drawImage(Image image, float x, float y, float width, float height, int anchor) {
        if (anchor == 0) {
            anchor = LEFT_TOP;
        }
        float xPos = x;
        float yPos = y;

        if ((anchor & BOTTOM) != 0) {
            yPos -= height;
        } else if ((anchor & VCENTER) != 0) {
            yPos -= height * 0.5f;
        }

        if ((anchor & RIGHT) != 0) {
            xPos -= width;
        } else if ((anchor & HCENTER) != 0) {
            xPos -= width * 0.5f;
        }
        draw(image.getRegion(), xPos, yPos, 0, 0, width, height, 1, 1, 0);
    }

    /**
     * Drawn at the image's own size; halves use >>> 1, so width 33 with HCENTER moves x by 16.
     */
    public void drawImage(Image img, float x, float y, int anchor) {
        if (anchor == 0) {
            anchor = LEFT_TOP;
        }
        float dstX = x;
        float dstY = y;

        if ((anchor & BOTTOM) != 0) {
            dstY -= img.getHeight();
        } else if ((anchor & VCENTER) != 0) {
            dstY -= img.getHeight() >>> 1;
        }

        if ((anchor & RIGHT) != 0) {
            dstX -= img.getWidth();
        } else if ((anchor & HCENTER) != 0) {
            dstX -= img.getWidth() >>> 1;
        }

        draw(img.getRegion(), dstX, dstY, 0, 0, img.getWidth(), img.getHeight(), 1, 1, 0);
    }

    /**
     * (x, y) is the region's centre, and scaling and rotation act about that centre. Halves use
     * integer division, so a 33-pixel width gives 16.
     */
    public void drawImageWithRotation(Image img, float x, float y, float scale, float angle) {
        TextureRegion r = img.region;
        draw(r, x - r.getRegionWidth() / 2, y - r.getRegionHeight() / 2, r.getRegionWidth() / 2,
                r.getRegionHeight() / 2, r.getRegionWidth(), r.getRegionHeight(), scale, scale, angle);
    }

    /**
     * Each end point is translated and flipped on its own before the line is drawn in the current
     * colour.
     */
    public void drawLine(float x1, float y1, float x2, float y2) {
        super.end();
        int ox = transx;
        int oy = transy;
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setTransformMatrix(getTransformMatrix());
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(r, g, b, a);
        shapeRenderer.line(x1 + ox, scrHeight - (y1 + oy), x2 + ox, scrHeight - (y2 + oy));
        shapeRenderer.end();
        super.begin();
    }

    /**
     * Fills four bands of thickness len around the rectangle: left and right span the height plus
     * both bands, top and bottom span the width plus both. Colour 0x00000000 has alpha 0, which
     * setRenderColor treats as opaque, so the bands are opaque black. That colour stays set
     * afterwards.
     */
    public void drawOverlay(float x, float y, float w, float h, int len) {
        setRenderColor(0x00000000);
        fillRect(x - len, y - len, len, h + len + len);
        fillRect(x + w, y - len, len, h + len + len);

        fillRect(x - len, y - len, w + len + len, len);
        fillRect(x - len, y + h, w + len + len, len);
    }

    /**
     * Only the left and right bands, in opaque black; the colour stays set afterwards.
     */
    public void drawOverlayLR(float x, float y, float w, float h, int len) {
        setRenderColor(0xff000000);
        fillRect(x - len, y - len, len, h + len + len);
        fillRect(x + w, y - len, len, h + len + len);
    }

    /**
     * Only the top and bottom bands, in opaque black; the colour stays set afterwards.
     */
    public void drawOverlayUD(float x, float y, float w, float h, int len) {
        setRenderColor(0xff000000);
        fillRect(x - len, y - len, w + len + len, len);
        fillRect(x - len, y + h, w + len + len, len);
    }

    /**
     * The flip subtracts height so (x, y) stays the top-left corner of the outline.
     */
    public void drawRect(float x, float y, float width, float height) {
        super.end();
        float xPos = x;
        float yPos = y;
        xPos += transx;
        yPos += transy;
        yPos = scrHeight - yPos - height;
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setTransformMatrix(getTransformMatrix());
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(r, g, b, a);
        shapeRenderer.rect(xPos, yPos, width, height);
        shapeRenderer.end();
        super.begin();
    }

    /**
     * Cuts a width by height piece at (src_x, src_y) inside the image's region into the shared
     * tempRegion. The piece is anchored like drawImage and then drawn with one of eight flip and
     * rotation combinations chosen by transform. Values outside 0..7 draw nothing.
     */
    public void drawRegion(Image img, float src_x, float src_y, int width, int height, int transform, float x, float y,
                           int anchor) {
        tempRegion.setTexture(img.texture);
        // src_x and src_y are relative to the image's own region and are truncated to int after
        // the addition.
        tempRegion.setRegion((int) (img.region.getRegionX() + src_x), (int) (img.region.getRegionY() + src_y), width,
                height);
        if (anchor == 0) {
            anchor = LEFT_TOP;
        }
        float dstX = x;
        float dstY = y;

        if ((anchor & BOTTOM) != 0) {
            dstY -= height;
        } else if ((anchor & VCENTER) != 0) {
            dstY -= height >>> 1;
        }

        if ((anchor & RIGHT) != 0) {
            dstX -= width;
        } else if ((anchor & HCENTER) != 0) {
            dstX -= width >>> 1;
        }

        // A scaleX of -1 mirrors horizontally, and rotation is about origin (0, 0). The extra
        // offsets in each case move the rotated or mirrored quad back over the anchored spot; 90
        // and 270 swap width and height on screen, hence the height and width-minus-height shifts.
        switch (transform) {
            case 0:
                draw(tempRegion, dstX, dstY, 0, 0, width, height, 1, 1, 0);
                break;
            case 1:
                draw(tempRegion, dstX, dstY - height, 0, 0, width, height, -1, 1, 180);
                break;
            case 2:
                draw(tempRegion, dstX + width, dstY, 0, 0, width, height, -1, 1, 0);
                break;
            case 3:
                draw(tempRegion, dstX + width, dstY - height, 0, 0, width, height, 1, 1, 180);
                break;
            case 4:
                draw(tempRegion, dstX + height, dstY - height, 0, 0, width, height, -1, 1, 90);
                break;
            case 5:
                draw(tempRegion, dstX, dstY - height, 0, 0, width, height, 1, 1, 270);
                break;
            case 6:
                draw(tempRegion, dstX + height, dstY + width - height, 0, 0, width, height, 1, 1, 90);
                break;
            case 7:
                draw(tempRegion, dstX, dstY + width - height, 0, 0, width, height, -1, 1, 270);
                break;
        }
    }

    /**
     * Adds the translation and the font's own offsets, flips y and adds the font height. TOP then
     * subtracts the full height and VCENTER half of it; BOTTOM and BASELINE leave it. The y handed
     * to the bitmap font adds the height again and subtracts the cap height. Example: scrHeight
     * 320, y 10, height 20, TOP gives 310, drawn at 330 minus the cap height. The tint comes from
     * r, g, b, a.
     */
    public void drawString(Font font, String str, float x, float y, int anchor) {
        float dstX = x;
        float dstY = y;
        dstX += transx;
        dstY += transy;

        dstX += font.getOffX();
        dstY += font.getOffY();

        font.bitmapFont.setColor(r, g, b, a);

        float strWidth = font.stringWidth(str);
        float strHeight = font.getHeight();

        dstY = -(dstY - (scrHeight)) + strHeight;

        if ((anchor & TOP) != 0) {
            dstY -= strHeight;
        } else if ((anchor & VCENTER) != 0) {
            dstY -= strHeight * 0.5f;
        }

        if ((anchor & RIGHT) != 0) {
            dstX -= strWidth;
        } else if ((anchor & HCENTER) != 0) {
            dstX -= strWidth * 0.5f;
        }
        font.bitmapFont.draw(this, str, dstX, dstY + strHeight - font.bitmapFont.getCapHeight(), font.splitWidth);
    }

    /**
     * Uses getFont(), so it falls back to Font.getDefaultFont() when no font was set; positioning
     * matches the Font overload.
     */
    public void drawString(String str, float x, float y, int anchor) {
        if (noFontFile) {
            Gdx.app.error("cat-engine", "[drawString]Warning! no font file! unable to drawString");
            return;
        }
        Font font = getFont();
        float dstX = x;
        float dstY = y;
        dstX += transx;
        dstY += transy;

        dstX += font.getOffX();
        dstY += font.getOffY();

        font.bitmapFont.setColor(r, g, b, a);

        float strWidth = font.stringWidth(str);
        float strHeight = font.getHeight();

        dstY = -(dstY - (scrHeight)) + strHeight;

        if ((anchor & TOP) != 0) {
            dstY -= strHeight;
        } else if ((anchor & VCENTER) != 0) {
            dstY -= strHeight * 0.5f;
        }

        if ((anchor & RIGHT) != 0) {
            dstX -= strWidth;
        } else if ((anchor & HCENTER) != 0) {
            dstX -= strWidth * 0.5f;
        }
        font.bitmapFont.draw(this, str, dstX, dstY + strHeight - font.bitmapFont.getCapHeight(), font.splitWidth);
    }

    /**
     * Draws one character at a time, tinting each with the matching ARGB entry of colors, so
     * colors needs at least str.length() entries. Unlike setColor(int), an alpha byte of 0 stays 0
     * here, which hides that character. Each glyph's y uses its own bounds height in place of the
     * cap height.
     */
    public void drawString(String str, float x, float y, int anchor, int[] colors) {
        if (noFontFile) {
            Gdx.app.error("cat-engine", "[drawString]Warning! no font file! unable to drawString");
            return;
        }
        Font font = getFont();
        float dstX = x;
        float dstY = y;
        dstX += transx;
        dstY += transy;

        dstX += font.getOffX();
        dstY += font.getOffY();

        // This tint is replaced character by character in the loop below.
        font.bitmapFont.setColor(r, g, b, a);

        float strWidth = font.stringWidth(str);
        float strHeight = font.getHeight();

        dstY = -(dstY - (scrHeight)) + strHeight;

        if ((anchor & TOP) != 0) {
            dstY -= strHeight;
        } else if ((anchor & VCENTER) != 0) {
            dstY -= strHeight * 0.5f;
        }

        if ((anchor & RIGHT) != 0) {
            dstX -= strWidth;
        } else if ((anchor & HCENTER) != 0) {
            dstX -= strWidth * 0.5f;
        }

        for (int i = 0; i < str.length(); i++) {
            int color = colors[i];
            // These locals shadow the colour fields, so the instance colour is unchanged, though
            // the bitmap font keeps the last character's tint.
            int r = (color >> 16) & 0xff;
            int g = (color >> 8) & 0xff;
            int b = (color >> 0) & 0xff;
            int a = (color >> 24) & 0xff;
            font.bitmapFont.setColor(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
            // The advance is truncated to int before being added, so fractional widths are dropped
            // per character.
            int advance = (int) font.substringWidth(str, i, 1);
            int h = (int) font.bitmapFont.getBounds(str, i, i + 1).height;
            font.bitmapFont.draw(this, str.subSequence(i, i + 1), dstX, dstY + strHeight - h);
            dstX += advance;
        }
    }

    /**
     * Uses the font field directly and passes x and y unchanged, so no translation or y flip
     * applies and the coordinates are in bottom-up batch space.
     */
    public void drawWrapString(String text, float x, float y, float alignmentWidth,
                               CatBitmapFont.HAlignment alignment, Color c) {
        font.bitmapFont.setColor(c);
        font.bitmapFont.drawWrapped(this, text, x, y, alignmentWidth, alignment);
    }

    /**
     * The flush inside super.end() runs with the scissor still on, so the clip covers everything
     * queued; disabling it afterwards leaves later rendering unclipped.
     */
    @Override
    public void end() {
        super.end();
        Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
    }

    /**
     * Covers the whole logical screen with the current colour; translation and the clip fields are
     * ignored, though an enabled GL scissor still applies.
     */
    public void fill() {
        super.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(r, g, b, a);
        shapeRenderer.rect(0, 0, scrWidth, scrHeight);
        shapeRenderer.end();
        super.begin();
    }

    /**
     * Applies p_color through setColor(int), where alpha 0 becomes opaque, fills the screen, then
     * restores the earlier colour fields and batch tint.
     */
    public void fill(int p_color) {
        float bak_r = r;
        float bak_g = g;
        float bak_b = b;
        float bak_a = a;
        setColor(p_color);
        super.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(r, g, b, a);
        shapeRenderer.rect(0, 0, scrWidth, scrHeight);
        shapeRenderer.end();
        super.begin();

        setColor(bak_r, bak_g, bak_b, bak_a);
    }

    /**
     * Filled wedge with the same angle folding as drawArc; (x, y) becomes the arc centre after
     * translation and flip, w is the radius and h is not used.
     */
    public void fillArc(float x, float y, float w, float h, int at, int length) {
        super.end();
        while (at > 360) {
            at -= 360;
        }
        while (at < 0) {
            at += 360;
        }
        while (length < at) {
            length += 360;
        }
        while (length > at + 360) {
            length -= 360;
        }
        float xPos = x;
        float yPos = y;
        xPos += transx;
        yPos += transy;
        yPos = scrHeight - yPos;
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setTransformMatrix(getTransformMatrix());
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(r, g, b, a);
        shapeRenderer.arc(xPos, yPos, w, at, Math.abs(length - at));
        shapeRenderer.end();
        super.begin();
    }

    /**
     * Same wedge, with secs passed to ShapeRenderer.arc as the segment count.
     */
    public void fillArc(float x, float y, float w, float h, int at, int length, int secs) {
        super.end();
        while (at > 360) {
            at -= 360;
        }
        while (at < 0) {
            at += 360;
        }
        while (length < at) {
            length += 360;
        }
        while (length > at + 360) {
            length -= 360;
        }
        float xPos = x;
        float yPos = y;
        xPos += transx;
        yPos += transy;
        yPos = scrHeight - yPos;
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setTransformMatrix(getTransformMatrix());
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(r, g, b, a);
        shapeRenderer.arc(xPos, yPos, w, at, Math.abs(length - at), secs);
        shapeRenderer.end();
        super.begin();
    }

    /**
     * Always fills a full circle of radius w, so at and length have no effect on the shape. h
     * takes part in the y flip and is also the segment count. The flip reads Global.scrHeight.
     */
    public void fillArc360(float x, float y, float w, float h, int at, int length) {
        super.end();
        while (at > 360) {
            at -= 360;
        }
        while (at < 0) {
            at += 360;
        }
        while (length < at) {
            length += 360;
        }
        while (length > at + 360) {
            length -= 360;
        }
        float xPos = x;
        float yPos = y;
        xPos += transx;
        yPos += transy;
        yPos = Global.scrHeight - yPos - h;
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setTransformMatrix(getTransformMatrix());
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(r, g, b, a);
        shapeRenderer.arc(xPos, yPos, w, 0, 360, (int) h);
        shapeRenderer.end();
        super.begin();
    }

    /**
     * getVertices gives the polygon's local vertices, so its position, rotation and scale are not
     * applied; pairs are split into x and y arrays.
     */
    public void fillPolygon(Polygon s) {
        float[] points = s.getVertices();
        float[] x = new float[points.length / 2];
        float[] y = new float[points.length / 2];
        for (int i = 0; i < x.length; i++) {
            x[i] = points[i * 2];
            y[i] = points[i * 2 + 1];
        }
        fillPolygon(x, y);
    }

    /**
     * Copies the points into parallel x and y arrays for the array overload.
     */
    public void fillPolygon(Vector<Vector2> points) {
        float[] x = new float[points.size()];
        float[] y = new float[points.size()];
        for (int i = 0; i < points.size(); i++) {
            Vector2 v = points.get(i);
            x[i] = v.x;
            y[i] = v.y;
        }
        fillPolygon(x, y);
    }

    /**
     * Translates and flips each point, packs them as x,y pairs and fills a triangle fan around the
     * first vertex, which covers convex polygons exactly. srcY sets the loop count, so srcX must
     * be at least as long.
     */
    public void fillPolygon(float[] srcX, float[] srcY) {
        super.end();
        float[] x = new float[srcX.length * 2];
        int index = 0;
        for (int i = 0; i < srcY.length; i++) {
            srcX[i] += transx;
            srcY[i] += transy;
            srcY[i] = scrHeight - srcY[i];
            x[index++] = srcX[i];
            x[index++] = srcY[i];
        }

        Gdx.gl.glEnable(GL20.GL_BLEND);

        shapeRenderer.setTransformMatrix(getTransformMatrix());
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        shapeRenderer.setColor(r, g, b, a);

        // 以第一个顶点为扇形中心拆成三角形
        int k = 2;
        // With 4 points the packed array has 8 values: k 2 draws triangle (0,1,2), k 4 draws
        // (0,2,3), and k 6 stops. Fewer than 3 points draw nothing.
        while (k <= x.length - 4) {
            shapeRenderer.triangle(x[0], x[1], x[k], x[k + 1], x[k + 2], x[k + 3]);
            k += 2;
        }

        shapeRenderer.end();
        super.begin();
    }

    /**
     * On iOS the rectangle is a stretched 2x2 texture drawn through the batch without a flush;
     * elsewhere the batch is flushed and the ShapeRenderer fills it.
     */
    public void fillRect(float x, float y, float width, float height) {
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            // iOS上用填充好的纹理绘制矩形
            float xPos = x;
            float yPos = y;
            xPos += transx;
            yPos += transy;
            // The pixmap is refilled with the current colour and uploaded again before each draw.
            p.setColor(r, g, b, a);
            p.fillRectangle(0, 0, 2, 2);
            rect.draw(p, 0, 0);
            super.setColor(r, g, b, a);
            draw(rect, xPos, yPos, width, height);
            // The batch tint is reset to opaque white afterwards, not to the colour that was set
            // before.
            super.setColor(1, 1, 1, 1);
        } else {
            super.end();
            float xPos = x;
            float yPos = y;
            xPos += transx;
            yPos += transy;
            yPos = scrHeight - yPos - height;
            Gdx.gl.glEnable(GL20.GL_BLEND);
            shapeRenderer.setTransformMatrix(getTransformMatrix());
            shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(r, g, b, a);
            shapeRenderer.rect(xPos, yPos, width, height);
            shapeRenderer.end();
            super.begin();
        }
    }

    /**
     * Every flush bumps StageApplicationAdapter.renderTimes, including flushes made by end(),
     * setShader and the shape calls.
     */
    @Override
    public void flush() {
        super.flush();
        StageApplicationAdapter.renderTimes++;
    }

    public int getClipHeight() {
        return cliph;
    }

    public int getClipWidth() {
        return clipw;
    }

    /**
     * The stored value includes the translation in effect when the clip was set.
     */
    public int getClipX() {
        return clipx;
    }

    /**
     * Converts the bottom-up lower edge back to a top-down top edge, e.g. scrHeight 320, clipy 200
     * and cliph 100 give 20.
     */
    public int getClipY() {
        return scrHeight - clipy - cliph;
    }

    /**
     * The font field stays null until setFont is called.
     */
    public Font getFont() {
        return font == null ? Font.getDefaultFont() : font;
    }

    /**
     * Returns the same Font object on every call, rebound to bf, so a caller keeping an earlier
     * result sees the new font.
     */
    public Font getTempFont(CatBitmapFont bf) {
        tempFont.setBitmapFont(bf);
        return tempFont;
    }

    /**
     * Zero or negative sizes are never inside. Otherwise it tests overlap with the current clip in
     * top-down form, with touching edges counting as inside, e.g. clip top 0 and height 100
     * against y 100 and height 10 returns true.
     */
    public boolean inClipArea(float x, float y, float width, float height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        float ctop = scrHeight - cliph - clipy;
        if ((clipw + clipx < x) || (x + width < clipx) || (cliph + ctop < y) || (y + height < ctop)) {
            return false;
        }
        return true;
    }

    /**
     * Goes through setClip, so it also saves the old clip for clipBack and resets the translation
     * through begin().
     */
    public void resetClip() {
        setClip(0, 0, scrWidth, scrHeight);
    }

    /**
     * Changes only alpha in the field and the batch tint; hexColor keeps its old value.
     */
    public void setAlpha(float alpha) {
        super.setColor(r, g, b, alpha);
        a = alpha;
    }

    public void setCamera(OrthographicCamera cam) {
        camera = cam;
    }

    /**
     * Expects the batch to be drawing, because it calls end() first, which SpriteBatch rejects
     * otherwise. Coordinates are top-down and translated like any drawing call.
     */
    public void setClip(int x, int y, int width, int height) {
        lastClipx = clipx;
        lastClipy = clipy;
        lastClipw = clipw;
        lastCliph = cliph;

        // end() draws queued sprites under the old scissor and begin() reopens the batch. begin()
        // also resets transx and transy to the offset, so an earlier translate() is dropped from
        // here on.
        end();
        Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        begin();

        int xPos = x;
        int yPos = y;
        xPos += transx;
        yPos += transy;
        // Converts to a bottom-up lower edge, e.g. scrHeight 320, translated y 20 and height 100
        // give 200.
        yPos = scrHeight - yPos - height;
        clipx = xPos;
        clipy = yPos;
        clipw = width;
        cliph = height;

        // A clip that covers at least the whole screen turns scissoring off instead of setting a
        // full-size scissor.
        if (xPos <= -offx && yPos <= -offy && width >= scrWidth && height >= scrHeight) {
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        } else {
            // Logical values are scaled to real pixels and truncated, e.g. xPos 10, SCALE_WIDTH 2,
            // clipScaleX 1 and clipOffsetX 5 give a scissor x of 25.
            int realx = clipOffsetX + (int) (xPos * Global.SCALE_WIDTH * clipScaleX);
            int realy = clipOffsetY + (int) (yPos * Global.SCALE_HEIGHT * clipScaleY);
            int realwidth = (int) (width * Global.SCALE_WIDTH * clipScaleX);
            int realheight = (int) (height * Global.SCALE_HEIGHT * clipScaleY);
            Gdx.gl.glScissor(realx, realy, realwidth, realheight);
            Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);

        }
    }

    public void setClipF(float x, float y, float width, float height) {
        setClip((int) x, (int) y, (int) width, (int) height);
    }

    public void setClipF(CollisionArea a) {
        setClip((int) a.x, (int) a.y, (int) a.width, (int) a.height);
    }

    /**
     * Affects only later setClip calls; a scissor already set keeps its old mapping until the clip
     * is set again.
     */
    public void setClipScale(int offx, int offy, float scaleX, float scaleY) {
        clipOffsetX = offx;
        clipOffsetY = offy;
        clipScaleX = scaleX;
        clipScaleY = scaleY;
    }

    /**
     * Sets both the fields read by shapes and text and the batch tint used by textures.
     */
    public void setColor(float redf, float greenf, float bluef, float aa) {
        r = redf;
        g = greenf;
        b = bluef;
        a = aa;
        super.setColor(r, g, b, a);
    }

    /**
     * Reads colorhex as ARGB, and an alpha byte of 0 counts as opaque. So 0xFF0000 gives opaque
     * red, while 0x80FF0000 gives alpha 128/255, about 0.5.
     */
    public void setColor(int colorhex) {
        hexColor = colorhex;
        r = ((colorhex >> 16) & 0xff) / 255.0f;
        g = ((colorhex >> 8) & 0xff) / 255.0f;
        b = ((colorhex >> 0) & 0xff) / 255.0f;
        a = ((colorhex >> 24) & 0xff) / 255.0f;
        if (a == 0) {
            a = 1.0f;
        }
        super.setColor(r, g, b, a);
    }

    /**
     * Same RGB reading, but alpha is taken from p_a as given, so 0 stays fully transparent.
     */
    public void setColor(int colorhex, float p_a) {
        hexColor = colorhex;
        r = ((colorhex >> 16) & 0xff) / 255.0f;
        g = ((colorhex >> 8) & 0xff) / 255.0f;
        b = ((colorhex >> 0) & 0xff) / 255.0f;
        a = p_a;
        super.setColor(r, g, b, a);
    }

    /**
     * true multiplies the source by the destination colour and adds the destination unchanged;
     * false restores standard alpha blending.
     */
    public void setDstColor(boolean blend) {
        if (blend) {
            setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_ONE);
        } else {
            setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * true gives additive blending weighted by source alpha; false restores standard alpha
     * blending.
     */
    public void setFilter(boolean blend) {
        if (blend) {
            setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        } else {
            setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * Stores f and rescales the shared fonts for its size as initFont does, except that size 8
     * halves all four fonts. f must not be null, since its size is read at once.
     */
    public void setFont(Font f) {
        font = f;
        if (f.getSize() == 16) {
            bitmapFont_normal.setScale(1.5f);
            bitmapFont_italic.setScale(1.5f);
            bitmapFont_bold.setScale(1.5f);
            bitmapFontExtra1.setScale(1.5f);

        } else if (f.getSize() == 0) {
            bitmapFont_normal.setScale(1);
            bitmapFont_italic.setScale(1);
            bitmapFont_bold.setScale(1);
            bitmapFontExtra1.setScale(1);
        } else if (f.getSize() == 8) {
            bitmapFont_normal.setScale(0.5f);
            bitmapFont_italic.setScale(0.5f);
            bitmapFont_bold.setScale(0.5f);
            bitmapFontExtra1.setScale(0.5f);
        } else if (f.getSize() == 32) {
            float s = f.getTrueTypeSize() / bitmapFont_normal.getInitCapHeight();
            bitmapFont_normal.setScale(s);
            s = f.getTrueTypeSize() / bitmapFont_italic.getInitCapHeight();
            bitmapFont_italic.setScale(s);
            s = f.getTrueTypeSize() / bitmapFont_bold.getInitCapHeight();
            bitmapFont_bold.setScale(s);
            s = f.getTrueTypeSize() / bitmapFontExtra1.getInitCapHeight();
            bitmapFontExtra1.setScale(s);
        }

    }

    /**
     * true adds the source weighted by the destination alpha onto the destination; false restores
     * standard alpha blending.
     */
    public void setLinearDodge(boolean blend) {
        if (blend) {
            setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE);
        } else {
            setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * true multiplies the source by the destination colour and keeps the destination weighted by
     * one minus source alpha; false restores standard alpha blending.
     */
    public void setMultiply(boolean blend) {
        if (blend) {
            setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * 设置所有绘图操作相对当前的偏移值
     * 此API与translate的区别在于：
     * setOffset具有持续性的偏移效果，每次begin()时生效
     * 而translate则是一次性更改绘图坐标
     *
     * @param x 横向偏移值
     * @param y 纵向偏移值
     */
    public void setOffset(int x, int y) {
        offx = x;
        offy = y;
    }

    public void setPaintType() {
        // 空实现
    }

    /**
     * Changes only the fields read by shapes and text, not the batch tint, so textures keep their
     * previous tint; hexColor is rebuilt in RGBA order.
     */
    public void setRenderColor(float r1, float g1, float b1, float a1) {
        r = r1;
        g = g1;
        b = b1;
        a = a1;
        hexColor = com.badlogic.gdx.graphics.Color.rgba8888(r1, g1, b1, a1);
    }

    /**
     * Same ARGB reading and alpha-0-means-opaque rule as setColor(int), without touching the batch
     * tint.
     */
    public void setRenderColor(int color) {
        r = ((color >> 16) & 0xff) / 255.0f;
        g = ((color >> 8) & 0xff) / 255.0f;
        b = ((color >> 0) & 0xff) / 255.0f;
        a = ((color >> 24) & 0xff) / 255.0f;
        if (a == 0) {
            a = 1.0f;
        }
        hexColor = com.badlogic.gdx.graphics.Color.rgba8888(r, g, b, a);
    }

    /**
     * The clip fields pick up the new size at the next begin(); y flips use it at once.
     */
    public void setScreen(int width, int height) {
        scrWidth = width;
        scrHeight = height;
    }

    /**
     * Flushes first so sprites already queued are drawn with the previous shader; that flush also
     * counts in renderTimes.
     */
    @Override
    public void setShader(ShaderProgram shader) {
        flush();
        super.setShader(shader);
    }

    /**
     * 设置绘图操作的偏移值
     * 相对于setOffset的区别在于:
     * translate是一次性的，下次begin()时绘图坐标重置为setOffset的值
     * setOffset是连续性的，即之后的所有绘图操作都会计算偏移值
     *
     * @param x 横向偏移值
     * @param y 纵向偏移值
     */
    public void translate(float x, float y) {
        // Fractions are truncated toward zero, so translate(1.9f, -1.9f) moves by (1, -1). The
        // shift lasts until the next begin(), including the one inside setClip.
        transx += (int) x;
        transy += (int) y;
    }

    public void translate(int x, int y) {
        // Accumulates onto the current translation rather than replacing it.
        transx += x;
        transy += y;
    }
}
