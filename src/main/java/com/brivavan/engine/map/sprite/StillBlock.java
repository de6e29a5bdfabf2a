/*
 * A block that draws one fixed image at its map position, cut to its width and height and turned
 * by rotate, and frees that image when cleared.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Painter;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class StillBlock extends Block{

	public String name;
    public byte rotate;
    public Image img;

    public StillBlock() {
    }

    public StillBlock(Image img) {
        this.img = img;
    }

    public StillBlock(Image img, float x, float y) {
        this.img = img;
        this.x = x;
        this.y = y;
    }

    public void reload() {
    }

    public void clear() {
        if (img != null) {
            img.recycle();
            img = null;
        }
    }

    /**
     * Map offsets are added to the block's coordinates; the debug line along the bottom edge is
     * drawn even when the block is hidden.
     */
    public void paint(Graphics g, float mapx, float mapy) {
        if(isVisible())
        Painter.drawRegion(g, img, x + mapx, y + mapy, 0f, 0f, width, height, rotate);
        if(Sys.RENDER_DEBUG){
        	g.setRenderColor(0x8800FF00);
        	g.drawLine(this.x + mapx, this.getBottomY() + mapy, this.x + this.width + mapx, this.getBottomY() + mapy);
        }
    }

    public void setRotate(byte r) {
        rotate = r;
    }
}
