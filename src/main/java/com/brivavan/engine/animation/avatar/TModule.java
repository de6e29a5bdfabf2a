/*
 * A body part of an avatar frame, read from a binary stream and drawn as a sprite. A base module
 * owns an array of extend modules (its schemes), read right after its own fields. Each scheme gets
 * a texture region cut from the action group's image at its x, y, width and height. Painting a
 * base module hands off to the scheme picked by currScheme, while an extend module draws itself
 * around its reference point.
 */
package com.brivavan.engine.animation.avatar;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

public class TModule extends Sprite {
	
	public int id;
	public int x,y,width,height,refX,refY,imgIndex;
	public int boneParentNodeID;

	public TModule[] scheme;
	public int currScheme;
	public TModule schemeParentModule;

	public static final int MODULE_BASE = 0, MODULE_EXTEND = 1;

	public int type;
	int index = 0;
	public boolean visible = true;//you may set this to false if you want to hide part of this tmodule
	
	public TActionGroup ag;
	public String path;
	
	public float halfW,halfH;
	
	/**
	 * A base module with currScheme -1 draws nothing; an extend module rotates about (refX, height
	 * - refY) with the angle negated.
	 */
	public void paint(Graphics g, float x, float y, float scaleX, float scaleY, float degree) {
		if(!visible)return;
		if (type == MODULE_BASE) {
			if (currScheme != -1) {
				scheme[currScheme].paint(g, x, y, scaleX,scaleY, degree);
			}
		} else {
			g.draw(this, x - refX, y - refY, refX, height - refY, width, height, scaleX,scaleY, -degree);
		}

	}

	/**
	 * type must be set before this call, because only MODULE_BASE reads a scheme count and that
	 * many child records; children share the parent's id i. Any read error is printed and
	 * swallowed, leaving the module partly filled.
	 */
	public void read(int i, DataInputStream dis, TActionGroup ag) {
		this.ag = ag;
		try {
			this.id = i;

			this.x = dis.readInt();
			this.y = dis.readInt();
			this.width = dis.readInt();
			this.height = dis.readInt();
			this.refX = dis.readInt();
			this.refY = dis.readInt();
			this.imgIndex = dis.readInt();
			this.boneParentNodeID = dis.readInt();
			
			if (type == MODULE_BASE) {
				int size = dis.readInt();
				scheme = new TModule[size];
				for (int j = 0; j < size; j++) {
					TModule m = new TModule();
					m.type = MODULE_EXTEND;
					m.read(i, dis, ag);
					m.schemeParentModule = this;
					scheme[j] = m;
					m.setRegion(new TextureRegion(ag.imgSource[m.imgIndex].texture,m.x,m.y,m.width,m.height));
				}
			}
			halfW = width/2.0f;
			halfH = height/2.0f;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setVisible(boolean on){
		visible = on;
	}
}
