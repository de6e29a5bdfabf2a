/*
 * A map tile that cycles through images: each drawCell call moves one step through the frame index
 * list, wraps with modulo, and draws the chosen image whole with the tile's rotation.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.engine.util.Painter;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class AnimatedTile extends MapTile {
	private Image[] img;

	private int[] frame;

	private int currFrame;

	public AnimatedTile(Image[] img, int[] frame) {
		this.img = img;
		this.frame = frame;
	}

	public void drawCell(Graphics g, int x, int y) {
		currFrame++;
		currFrame %= frame.length;
		Image im = img[frame[currFrame]];
		Painter.drawRegion(g, im, x, y, 0, 0, im.getWidth(), im.getHeight(),
				rotate);
	}

}
