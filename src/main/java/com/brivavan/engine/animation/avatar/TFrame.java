/*
 * Describes one animation frame as a list of placed modules plus collision rectangles, both read
 * from the owning TActionGroup's stream. read fills seven per-module arrays (offset, paint mode,
 * rotation, transparency and scale) that are indexed like modules. modules references the group's
 * shared TModule objects by index. paintFrame and paintFrameFlipX walk those arrays to draw each
 * module, and the collision helpers select areas or translate them.
 */
package com.brivavan.engine.animation.avatar;

import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

/**
 * Frame class, using at last step to complete timothy animation.<br>
 * A frame contains one or more modules, it consist the modules and some
 * relevant information of modules.
 * 
 * 
 */
public class TFrame {

	public int id;
	public float rotateAngle;
	public float transparency = 1;
	public float frameScaleX = 1f;
	public float frameScaleY = 1f;
	
	public float locx[];
	public float locy[];
	public int paintMode[];
	public float moduleFreeRotate[];
	public float moduleTransparency[];
	public float moduleScaleX[];
	public float moduleScaleY[];
	
	public TModule[] modules;
	public CollisionArea[] collides;
	private TActionGroup datas;
	
	public int buffOffx;
	public int buffOffy;
	
	public TActionGroup ag;
	
	public TFrame() {
		
	}
	
	public TFrame(TActionGroup ag) {
		this.ag = ag;
	}


	public CollisionArea getCollisionArea(int index) {
		return collides[index];
	}

	/*
	 * 获取“本帧”所有的攻击区域
	 */
	public CollisionArea[] getCollisionAreas() {
		return collides;
	}

	/**
	 * Works in two passes: the first counts matches to size the result exactly, and the second
	 * fills it in the original order. No match gives an empty array.
	 */
	public CollisionArea[] getCollisionAreas(int type) {
		int loc = 0;
		for (int i = 0; i < collides.length; i++) {
			if (collides[i].type == type) {
				loc++;
			}
		}
		CollisionArea areas[] = new CollisionArea[loc];
		loc = 0;
		for (int i = 0; i < collides.length; i++) {
			if (collides[i].type == type) {
				areas[loc] = collides[i];
				loc++;
			}
		}
		return areas;
	}
	
	/**
	 * Returns a copy of the collision area at index, translated by (x, y).
	 * @param index
	 * @param x
	 * @param y
	 * @return
	 */
	public CollisionArea getReformedCollisionArea(int index, int x, int y) {
		CollisionArea a = getCollisionArea(index).clone();
		a.x += x;
		a.y += y;
		return a;
	}

	public CollisionArea[] getReformedCollisionAreas() {
		return getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
	}

	/**
	 * The result has one translated copy per area, in the same order as collides.
	 */
	public CollisionArea[] getReformedCollisionAreas(int x, int y) {
		CollisionArea[] a = getCollisionAreas();
		CollisionArea b[] = new CollisionArea[a.length];
		for (int i = 0; i < a.length; i++) {
			b[i] = getReformedCollisionArea(i, x, y);
		}
		return b;
	}

	public void paintFrame(Graphics g, float x, float y) {
		paintFrame(g, x, y, 0,false, 1, 1);
	}

	/**
	 * Each module is drawn at the frame origin plus its offset scaled by scX/scY, with its own
	 * scale multiplied in. For example, locx 10 with scX 2 draws the module 20 units right of x.
	 * Modules whose transparency is 0 or below are skipped.
	 */
	public void paintFrame(Graphics g, float x, float y, float way,boolean freeRotate, float scX, float scY) {
		for (int i = 0; i < modules.length; i++) { //模块Module.
			TModule m = modules[i];
			if (moduleTransparency[i] > 0) {
				m.paint(g, x + locx[i] * scX, y + locy[i] * scY, 
						scX * moduleScaleX[i], scY * moduleScaleY[i], moduleFreeRotate[i]);
			}
		}
	}

	public void paintFrameFlipX(Graphics g, float x, float y, float way,boolean freeRotate, float scX, float scY) {
		for (int i = 0; i < modules.length; i++) { //模块Module.
			TModule m = modules[i];
			if (moduleTransparency[i] > 0) {
				// Mirrors horizontally by negating the x offset, the x scale and the rotation. For
				// example, locx 10 with scX 1 lands 10 units left of x.
				m.paint(g, x - locx[i] * scX, y + locy[i] * scY, -scX * moduleScaleX[i], scY* moduleScaleY[i], -moduleFreeRotate[i]);
			}
		}
	}
	
	protected void read(int id, DataInputStream in, TActionGroup datas) {
		this.id = id;
		this.datas = datas;
		try {
			in.readUTF();
			rotateAngle = in.readFloat();
			transparency = in.readFloat();
			frameScaleX = in.readFloat();
			frameScaleY = in.readFloat();
			
			int moduleNum = in.readInt();
			
			locx = new float[moduleNum];
			locy = new float[moduleNum];
			paintMode = new int[moduleNum];
			moduleFreeRotate = new float[moduleNum];
			moduleTransparency = new float[moduleNum];
			moduleScaleX = new float[moduleNum];
			moduleScaleY = new float[moduleNum];
			modules = new TModule[moduleNum];
			
			// For each module, the stream gives a group module index followed by seven values in
			// this fixed order. The index must point into datas.modules, which the group reads
			// before frames.
			for (int i = 0; i < moduleNum; i++) {
				int index = in.readInt();
				TModule module = datas.modules[index];
				locx[i] = in.readFloat();
				locy[i] = in.readFloat();
				paintMode[i] = in.readInt();
				moduleFreeRotate[i] = in.readFloat();
				moduleTransparency[i] = in.readFloat();
				moduleScaleX[i] = in.readFloat();
				moduleScaleY[i] = in.readFloat();
				modules[i] = module;
			}

			// Collision areas follow the modules, five ints each: type, x, y, width and height.
			int collideNum = in.readInt();
			collides = new CollisionArea[collideNum];
			for (int i = 0; i < collideNum; i++) {
				CollisionArea area = new CollisionArea();
				area.type = in.readInt();
				area.x = in.readInt();
				area.y = in.readInt();
				area.width = in.readInt();
				area.height = in.readInt();
				collides[i] = area;
			}

		} catch (Exception e) {
			// A read failure is only printed, so a frame can be left with some arrays unset or
			// partly filled.
			e.printStackTrace();
		}
	}
}
