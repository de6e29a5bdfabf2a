/*
 * Draws one scrolling image layer of a defense map. read() fills the layer from a stream and loads
 * its image. paint() draws the image offset by the map's view, then drifts it one pixel per axis
 * every |delay| paints, and wraps it to the opposite map edge once it leaves the map. clear()
 * recycles the image, so paint() needs another read() before it runs again.
 */
package com.brivavan.littlecommander2;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;

public class LSMapLayer {
    public LSDefenseMap map;
    public String layerName;
    public Image layerImg;

    public int xDef, yDef;
    public int xDur, yDur;
    public int xDelay, yDelay;

    public boolean isBg;

    public LSMapLayer(LSDefenseMap map) {
        this.map = map;
    }

    public void clear() {
        if (layerImg != null) {
            layerImg.recycle();
            layerImg = null;
        }
    }

    public void paint(Graphics g) {
        // Map coordinates become screen coordinates by subtracting the view origin.
        int xWork = xDef - map.viewX;
        int yWork = yDef - map.viewY;
        g.drawImage(layerImg, xWork, yWork, Graphics.LEFT_TOP);
        xDur++;
        yDur++;
        // a delay of 0 means the layer does not scroll on that axis
        if (xDelay == 0)
            ;
        else if (xDur == Math.abs(xDelay)) {
            xDur = 0;
            if (xDelay > 0)
                xDef++;
            else
                xDef--;
        }
        if (yDelay == 0)
            ;
        else if (yDur == Math.abs(yDelay)) {
            yDur = 0;
            if (yDelay > 0)
                yDef++;
            else
                yDef--;
        }

        // wrap around once the layer leaves the map
        if (xDef + layerImg.getWidth() < 0 )
            xDef = map.mapRealWidth;
        else if (xDef > map.mapRealWidth)
            xDef = 0;
        if (yDef + layerImg.getHeight() < 0 )
            yDef = map.mapRealHeight;
        else if (yDef > map.mapRealHeight)
            yDef = 0;
    }

    /**
     * Fields are read in stream order: a UTF name, two shorts, two signed bytes and a boolean. A
     * delay of -3 moves the layer one pixel left or up on every third paint.
     */
    public void read(DataInputStream in) throws IOException {
        layerName = in.readUTF();
        layerImg = Tool.getImage(Sys.imgRoot + layerName);
        xDef = in.readShort();
        yDef = in.readShort();
        xDelay = in.readByte();
        yDelay = in.readByte();
        isBg = in.readBoolean();
    }
}
