/*
 * Plays a one-shot effect that redraws a single sprite frame once per paint call. Each call gets
 * larger by scaleAdd and more transparent by an even share of full opacity, and the effect ends
 * when step reaches zero. The pointer handlers return false, so input passes through to whatever
 * lies beneath.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Animation frame that grows and fades out over a number of steps.
 *
 */
public class AnimScaleNotification extends Notification{
	public Playerr anim;
	public int frameId;
	private float x;
	private float y;
	public int step;
	private float scaleAdd;
	private float scale;
	private float alpha;
	private float alphaDec;

	private boolean needRecycle;

	public AnimScaleNotification(Playerr anim,int frameId, float scaleAdd, int step, float x, float y,boolean needRecycle) {
		super(1000000);
		this.anim = anim;
		this.frameId=frameId;
		this.x=x;
		this.y=y;
		this.step=step;
		this.scaleAdd=scaleAdd;
		this.scale = 1;
		this.alpha=1;
		// Fades linearly so alpha reaches 0 on the last step. For example, step=4 gives alpha
		// 0.75, 0.5, 0.25, 0 and, with scaleAdd=0.1, scales 1.1 to 1.4.
		this.alphaDec=alpha/step;
		this.needRecycle=needRecycle;
	}

	@Override
	public boolean HUDPointerDragged(float mx, float my, int ptId) {
		return false;
	}

	@Override
	public boolean HUDPointerPressed(float mx, float my, int ptId) {
		return false;
	}

	@Override
	public boolean HUDPointerReleased(float mx, float my, int ptId) {
		return false;
	}

	@Override
	public void clear() {
		// The sprite is freed only when this notification owns it. A shared Playerr passed in with
		// needRecycle false stays usable elsewhere.
		if (needRecycle && anim != null) {
			anim.clear();
			anim = null;
		}
	}

	@Override
	public void logic() {
		if (finished) return;
	}

	@Override
	public void paint(Graphics g,float FRate,float gFrameLength) {
		if (finished) return;
		// With step 0 at construction, the first paint finishes without drawing anything.
		if (step>0) {
			step--;
			alpha-=alphaDec;
			scale+=scaleAdd;
			g.setColor(1, 1, 1, alpha);
			g.setFilter(true);
			Frame frame = anim.getFrame(frameId);
			frame.paintFrame(g, x, y, 0, false, scale, scale);
			anim.getFrame(frameId).paintFrame(g, x, y, 0, false, scale, scale);
			g.setFilter(false);
			g.setColor(1, 1, 1, 1);
		}else{
			finished=true;
			clear();
		}
	}
 }
