/*
 * Collects libGDX decals and per-frame updaters and draws them all through one DecalBatch bound to
 * a camera placed at z=512 and looking toward -Z. Callers either add decals directly or expand an
 * animation Frame into one decal per module with addFrame. Each frame, update() runs every updater
 * and render() queues every decal, refreshes the camera and flushes. Both lists keep their
 * contents across frames until clear() empties them.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.brivavan.engine.animation.normal.Frame;

import java.util.ArrayList;

public class DecalStage{
	public ArrayList<Decal> decals=new ArrayList<Decal>();
	public ArrayList<Updater> updaters=new ArrayList<Updater>();
	private Camera cam;
	private int width,height;
	private DecalBatch db;
	public Frame frame;
	/**
	 * 宽度，高度
	 * @param width
	 * @param height
	 */
	public DecalStage(int width,int height) {
		this.width=width;
		this.height=height;
		// The viewport equals the stage size, so one world unit matches one stage pixel.
		cam=new OrthographicCamera(width, height);
		cam.near=.1f;
		cam.far=1000f;
		// With near 0.1 and far 1000, decals at z=0 sit 512 units in front of the camera, well
		// inside the clip range.
		cam.position.set(0, 0, 512);
		cam.direction.set(0, 0, -1);
		// CameraGroupStrategy groups and sorts decals using this same camera, so the batch depends
		// on cam staying the one that is updated in render().
		db=new DecalBatch(new CameraGroupStrategy(cam));
	}
	/**
	 * 传进一个现成的Camera
	 * @param width
	 * @param height
	 * @param cam
	 */
	public DecalStage(int width,int height,Camera cam) {
		this.width=width;
		this.height=height;
		this.cam=cam;
		cam.near=.1f;
		cam.far=1000f;
		// The passed camera is changed in place: its x and y are kept, but z is forced to 512 and
		// it is turned to face -Z.
		cam.position.set(this.cam.position.x, this.cam.position.y, 512);
		cam.direction.set(0, 0, -1);
		db=new DecalBatch(new CameraGroupStrategy(cam));
	}
	public void addDecal(Decal decal){
		decals.add(decal);
	}
	/**
	 * Returns only the decals made by this call while also appending them to the stage list; the
	 * frame field is overwritten on each call.
	 */
	public ArrayList<Decal> addFrame(Frame frame,boolean addBlend){
		this.frame=frame;
		ArrayList<Decal> nDecals=new ArrayList<Decal>();
		for(int i=0;i<frame.modules.length;i++){
			Decal d=Decal.newDecal(frame.modules[i].width, frame.modules[i].height , frame.modules[i].textureRegion );
			// Frame offsets are top-left corners with y pointing down, while decal positions are
			// centres with y pointing up. For example, a 20x10 module at locx=4, locy=6 is centred
			// at (14, -11).
			d.setPosition(frame.locx[i]+frame.modules[i].width/2, -frame.locy[i]-frame.modules[i].height/2, 0);
			d.rotateZ(frame.moduleFreeRotate[i]);
			if(addBlend){
				// Additive blending: the source colour is scaled by its alpha and added to what is
				// already drawn.
				d.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			}
			nDecals.add(d);
			decals.add(d);
		}
		return nDecals;
	}
	public void addUpdater(Updater u){
		updaters.add(u);
	}
	public void clear(){
		decals.clear();
		updaters.clear();
	}
	public void render(){
		// Every decal is queued again each frame because flushing the batch empties it.
		for(Decal d:decals){
			db.add(d);
		}
		// The camera is updated before the flush so the strategy draws with its current matrices.
		cam.update();
		db.flush();
	}
	public void update(){
		for(Updater u:updaters){
			u.update();
		}
	}
}
