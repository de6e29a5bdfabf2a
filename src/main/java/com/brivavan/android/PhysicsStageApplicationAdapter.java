/*
 * Base game shell that is both the libGDX application listener and an actor inside its own root
 * stage. create builds a root stage that forwards key events to keyDown/keyUp/keyTyped, which
 * remap codes and call overridable p* hooks, plus a HUD stage that mirrors touch y and calls the
 * pHUD hooks; stages are fed input through a MultiInputProcessor installed as the Gdx input
 * processor. Each render frame runs step, eases scale toward targetPinchZoom, draws root, calls
 * render(Graphics) and renderHUD, draws every added stage, then sleeps to cap the frame rate. The
 * final touch methods track up to five pointers, pan the shared camera with one finger and set a
 * pinch target with two, and setScreenOffset clamps the view to the limit rectangle before handing
 * offset and scale to the root sprite batch.
 */
package com.brivavan.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Global;
import com.brivavan.gdx.scenes.scene2d.Actor;
import com.brivavan.gdx.scenes.scene2d.Group;
import com.brivavan.gdx.scenes.scene2d.Stage;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

public abstract class PhysicsStageApplicationAdapter extends Actor implements ApplicationListener {
	private MultiInputProcessor multiInputProcessor;
	/**
	 * Current zoom factor, 1 meaning unzoomed; setScreenScale keeps camera.zoom at 1 / scale.
	 */
	private float scale = 1;
	private boolean enablePinchZoom;
	/**
	 * On by default, so setScreenOffset clamps both offset and camera unless
	 * setEnableLimitRect(false) is called.
	 */
	private boolean limitRect = true;
	private int limitWidth;
	private int limitHeight;
	private int limitX, limitY;
	private int screenOffsetX, screenOffsetY;
	public CatStage	root;
	public Vector<Stage>	stages;

	public OrthographicCamera camera;
	private long lastTime;
	private long lastFpsTime;
	private int fps = 60;
	/**
	 * Frame budget in milliseconds; integer division makes 1000 / 60 equal 16, so the cap is about
	 * 62 frames per second.
	 */
	private int dur = 1000 / fps;

	/**
	 * Sizes the three pointer arrays, so every pointer index passed to the touch methods must be
	 * below 5.
	 */
	private int maxPointsSum = 5;// 5点触摸
	public int currPoints;// 当前触摸点
	/**
	 * 按下去那点的坐标，不校正
	 */
	public Vector2 downPoints[];// 用于滑屏
	/**
	 * 拖动经过屏幕上的点坐标，有可能校正
	 */
	public Vector2 dragPoints[];// 用于滑屏
	/**
	 * Current positions of pressed pointers, zeroed on release; pinch distance is always taken
	 * between indexes 0 and 1.
	 */
	public Vector2 pointsStatus[];// 用于缩放
	protected float startDistance;
	protected float currDistance;
	public Vector2 downPt;
	public Vector2 dragPt;
	public Vector2 upPt;
	private int dragPinchPointer;
	protected float pinchSpeed;// 变化速度
	protected float pinchLimit;// 触发变化的距离
	protected float maxPinchZoom;// 最大缩放支持倍数
	protected float minPinchZoom;// 最小缩放支持倍数
	/**
	 * The scale that render moves toward a step at a time.
	 */
	protected float targetPinchZoom;

	public static PhysicsStageApplicationAdapter instance;

	/**
	 * All vectors are allocated here once so the touch handlers only overwrite them and never
	 * allocate per event.
	 */
	public PhysicsStageApplicationAdapter() {
		this.multiInputProcessor = new MultiInputProcessor();
		this.stages = new Vector<Stage>();
		downPoints = new Vector2[maxPointsSum];
		dragPoints = new Vector2[maxPointsSum];
		pointsStatus = new Vector2[maxPointsSum];
		for (int i = 0; i < downPoints.length; i++) {
			downPoints[i] = new Vector2();
		}
		for (int i = 0; i < dragPoints.length; i++) {
			dragPoints[i] = new Vector2();
		}
		for (int i = 0; i < pointsStatus.length; i++) {
			pointsStatus[i] = new Vector2();
		}
		downPt = new Vector2();
		dragPt = new Vector2();
		upPt = new Vector2();

		// Defaults: scale moves 0.025 per frame, so 1 to 2 takes 40 frames, and the pinch ratio
		// must differ from the target by more than 0.1 to change it.
		pinchSpeed = 0.025f;
		pinchLimit = 0.1f;
		maxPinchZoom = 5;
		minPinchZoom = 1;
		targetPinchZoom = 1;

		instance = this;
	}

	public abstract void initGameSettings();

	@Override
	public void create() {

		// Runs before any stage is built, so Global screen sizes set here are the ones the stages
		// use.
		initGameSettings();

		root = new CatStage(Global.scrWidth, Global.scrHeight, false) {

			@Override
			public boolean keyDown(int keyCode) {
				PhysicsStageApplicationAdapter.this.keyDown(keyCode);
				return super.keyDown(keyCode);
			}

			@Override
			public boolean keyTyped(char character) {
				PhysicsStageApplicationAdapter.this.keyTyped(character);
				return super.keyTyped(character);
			}

			@Override
			public boolean keyUp(int keyCode) {
				PhysicsStageApplicationAdapter.this.keyUp(keyCode);
				return super.keyUp(keyCode);
			}

		};
		// The adapter joins the root stage as an actor; root.getCamera() is then the camera that
		// panning and zoom move.
		root.addActor(this);
		camera = root.getCamera();

		// Each touch goes screen to stage coordinates, then into root child coordinates, then y is
		// mirrored against Global.scrHeight; returning false never consumes the event.
		HUD = new CatStage(Global.scrWidth, Global.scrHeight, false) {
			final Vector2 point = new Vector2();
			final Vector2 coords = new Vector2();

			@Override
			public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
				toStageCoordinates(screenX, screenY, coords);
				Group.toChildCoordinates(root, coords.x, coords.y, point);
				pHUDToucDown(point.x, Global.scrHeight - point.y, pointer);
				return false;
			}

			@Override
			public final boolean touchDragged(int screenX, int screenY, int pointer) {
				toStageCoordinates(screenX, screenY, coords);
				Group.toChildCoordinates(root, coords.x, coords.y, point);
				pHUDTouchDragged(point.x, Global.scrHeight - point.y, pointer);
				return false;
			}

			@Override
			public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
				toStageCoordinates(screenX, screenY, coords);
				Group.toChildCoordinates(root, coords.x, coords.y, point);
				pHUDTouchUp(point.x, Global.scrHeight - point.y, pointer);
				return false;
			}
		};
		addStage(HUD);
		Gdx.input.setInputProcessor(multiInputProcessor);
		registerInputProcessor(root);
		registerInputProcessor(HUD);
		// The limit rectangle defaults to one screen, so at scale 1 there is no room to pan.
		setLimitRect(Global.scrWidth, Global.scrHeight);
	}

	// Maps a few raw key codes onto the codes the game logic expects
	public int convertKeyCode(int keycode) {
		if (keycode == 67)
			return 4;
		if (keycode == 244)
			return 82;
		if (keycode == 245)
			return 3;
		if (keycode == 246)
			return 84;
		return keycode;
	}

	/**
	 * Added stages are drawn every frame after the root and HUD batches and are registered for
	 * input.
	 */
	public void addStage(Stage stage) {
		stages.add(stage);
		registerInputProcessor(stage);
	}

	public void removeStage(Stage stage) {
		stages.remove(stage);
		unregisterInputProcessor(stage);
	}

	public boolean keyDown(int keycode) {
		pKeyDown(convertKeyCode(keycode));
		return false;
	}

	public boolean keyUp(int keycode) {
		pKeyUp(convertKeyCode(keycode));
		return false;
	}

	public boolean keyTyped(char character) {
		pKeyTyped(character);
		return false;
	}

	public boolean pKeyDown(int keycode) {

		return false;
	}

	public void pKeyUp(int keycode) {

	}

	public void pKeyTyped(char character) {

	}

	public boolean pTouchMoved(float x, float y) {

		return false;
	}

	/**
	 * Called every frame right after root.draw, given the root stage's sprite batch as the
	 * Graphics.
	 */
	public abstract void render(Graphics g);

	public void renderHUD(Graphics g) {

	}

	/**
	 * Runs at the very start of every render call, before clearing and drawing.
	 */
	public void step() {

	}

	public CatStage		HUD;

	@Override
	public void dispose() {
		com.badlogic.gdx.Gdx.app.exit();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render() {
		step();
		GL20 gl = Gdx.graphics.getGL20();
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_BLEND);

		// Move the current scale towards the pinch target step by step
		if (Math.abs(targetPinchZoom - scale) > pinchSpeed) {
			if (targetPinchZoom > scale)
				setScreenScale(scale + pinchSpeed);
			else
				setScreenScale(scale - pinchSpeed);

		} else {
			if (targetPinchZoom != scale) {
				setScreenScale(targetPinchZoom);
			}
		}
		root.draw();
		render(root.getSpriteBatch());

		renderHUD(HUD.getSpriteBatch());

		// The HUD is in this list, so it is drawn here after renderHUD filled its batch.
		for (int i = 0; i < stages.size(); i++) {
			stages.get(i).draw();
		}

		// Example: 10 ms spent since lastTime with dur 16 sleeps 6 ms; over budget it sleeps one
		// nanosecond; fps of zero or less skips limiting.
		long currTime = System.currentTimeMillis() - lastTime;
		// Frame limiting
		if (fps > 0)
			if (currTime < dur) {
				try {
					Thread.sleep(dur - currTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(0, 1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		// Taken after the sleep, so the next frame measures only time spent outside the sleep.
		lastTime = System.currentTimeMillis();

		// Logs the measured frame rate at most once every ten seconds.
		if (System.currentTimeMillis() - lastFpsTime > 10 * 1000) {
			Gdx.app.debug("cat-engine", "fps=" + Gdx.graphics.getFramesPerSecond());
			lastFpsTime = System.currentTimeMillis();
		}
	}

	@Override
	public void resize(int width, int height) {
		Global.setDevSize(width, height);
		// Reapplies the current scale so offsets are recomputed with the new device size.
		setScreenScale(scale);
	}

	@Override
	public void resume() {

	}

	public void registerInputProcessor(InputProcessor inputProcessor) {
		multiInputProcessor.registerInputProcessor(inputProcessor);
	}

	public void unregisterInputProcessor(InputProcessor inputProcessor) {
		multiInputProcessor.unregisterInputProcessor(inputProcessor);
	}

	public boolean pTouchDragged(float x, float y, int pointer) {
		return false;
	}

	public final boolean mouseMoved(float x, float y) {
		return pTouchMoved(x, (Global.scrHeight - y));
	}

	public boolean pTouchDown(float x, float y, int button) {
		return false;
	}

	public boolean pTouchUp(float x, float y, int button) {
		return false;
	}

	public void pHUDTouchDragged(float x, float y, int pointer) {

	}

	public void pHUDToucDown(float x, float y, int pointer) {

	}

	public void pHUDTouchUp(float x, float y, int pointer) {

	}

	/**
	 * downPoints keep the mirrored raw point; with pinch zoom on, dragPoints shift by the camera's
	 * distance from centre, e.g. scrWidth 480, camera x 300, touch x 100 gives 100 - 60 = 40.
	 */
	public final boolean touchDown(float x, float y, int pointer) {
		y = Global.scrHeight - y;
		downPt.set(x, y);
		downPoints[pointer].set(x, y);
		if (enablePinchZoom)
			dragPoints[pointer].set(x - (camera.position.x - (Global.scrWidth >> 1)), camera.position.y - (Global.scrHeight >> 1) + y);
		else
			dragPoints[pointer].set(x, y);
		pointsStatus[pointer].set(dragPoints[pointer]);
		// Counts pressed pointers, capped at maxPointsSum.
		currPoints = (currPoints + 1 <= maxPointsSum) ? currPoints + 1 : maxPointsSum;
		if (enablePinchZoom) {
			// One finger resets the target to the current scale, stopping any easing; the second
			// finger records the starting pinch distance.
			if (currPoints == 1) {
				targetPinchZoom = scale;
			} else if (currPoints == 2) {// 第二点记录距离
				startDistance = pointsStatus[0].dst(pointsStatus[1]);
				targetPinchZoom = scale;
			}
		}
		return pTouchDown(x, y, pointer);
	}

	public final void touchDragged(float x, float y, int pointer) {
		Gdx.app.debug("cat-engine", "drag =" + x + " " + y + " " + pointer);
		y = Global.scrHeight - y;
		// Every drag is shifted by the camera offset, whether or not pinch zoom is enabled.
		x = x - (camera.position.x - (Global.scrWidth >> 1));
		y = y + (camera.position.y - (Global.scrHeight >> 1));
		dragPt.set(x, y);
		if (enablePinchZoom) {
			if (currPoints == 1) {
				dragPinchPointer = pointer;
				Vector2 drag = dragPoints[pointer];

				// Moves the camera by the difference between the previous and new drag point, then
				// setScreenOffset clamps it.
				camera.position.add(drag.x - x, (y - drag.y), 0);

				setScreenOffset();

			} else if (startDistance != 0) {
				final float targetZoom = targetPinchZoom;
				currDistance = pointsStatus[0].dst(pointsStatus[1]);
				// Example: start 100, current 150 gives ratio 1.5; against target 1 the gap 0.5
				// exceeds 0.1, so the target becomes 1.5, then clamped to min and max.
				if (Math.abs(currDistance / startDistance - targetZoom) > pinchLimit) {
					targetPinchZoom = (currDistance / startDistance);
					if (targetPinchZoom > maxPinchZoom)
						targetPinchZoom = maxPinchZoom;
					else if (targetPinchZoom < minPinchZoom)
						targetPinchZoom = minPinchZoom;

					Gdx.app.debug("cat-engine", "distancePinchZoom=" + targetPinchZoom);
				}

			}
		}

		// Stored after the pinch check, so the distance above uses positions from the previous
		// event and the next event compares against these.
		dragPoints[pointer].set(x, y);
		pointsStatus[pointer].set(x, y);
		pTouchDragged(x, y, pointer);
	}

	public final void touchUp(float x, float y, int pointer) {
		y = Global.scrHeight - y;
		upPt.set(x, y);
		// Released pointers are zeroed; when one finger remains the target is reset to the current
		// scale so zoom stops easing.
		downPoints[pointer].set(0, 0);
		pointsStatus[pointer].set(0, 0);
		currPoints = (currPoints - 1 < 0) ? 0 : currPoints - 1;
		if (enablePinchZoom) {
			if (currPoints == 1) {// 第一点记录距离
				startDistance = pointsStatus[0].dst(pointsStatus[1]);
				targetPinchZoom = scale;
			}
		}
		pTouchUp(x, y, pointer);
	}

	/**
	 * Zero or negative disables frame limiting and leaves dur at its previous value.
	 */
	public void setFps(int fps) {
		this.fps = fps;
		if (this.fps > 0)
			this.dur = 1000 / this.fps;
	}

	public void setScreenOffset() {

		// Example: DEV_WIDTH 960, scrWidth 480, scale 2, camera centred at 240 gives 480 - 960 =
		// -480.
		screenOffsetX = Global.DEV_WIDTH / 2 - (int) ((Global.DEV_WIDTH / 2) * scale + (camera.position.x - (Global.scrWidth >> 1)) * Global.DEV_WIDTH
				/ Global.scrWidth * scale);
		screenOffsetY = Global.DEV_HEIGHT / 2
				- (int) ((Global.DEV_HEIGHT / 2) * scale + (camera.position.y - (Global.scrHeight >> 1)) * Global.DEV_HEIGHT / Global.scrHeight * scale);
		if (limitRect) {
			// Offsets may range from -(scale - 1) * limit up to 0; at scale 1 both are forced to
			// 0.
			limitX = -((int) ((scale - 1) * limitWidth));
			limitY = -((int) ((scale - 1) * limitHeight));

			if (screenOffsetX < limitX)
				screenOffsetX = limitX;
			else if (screenOffsetX > 0)
				screenOffsetX = 0;
			if (screenOffsetY < limitY)
				screenOffsetY = limitY;
			else if (screenOffsetY > 0)
				screenOffsetY = 0;

			// Keep the camera inside the limit rectangle
			final float camViewW = (Global.scrWidth >> 1) / scale;
			final float maxCamX = limitWidth - camViewW;
			final float camViewH = (Global.scrHeight >> 1) / scale;
			final float maxCamY = limitHeight - camViewH;
			if (camera.position.x < camViewW)
				camera.position.x = camViewW;
			else if (camera.position.x > maxCamX)
				camera.position.x = maxCamX;
			if (camera.position.y > maxCamY)
				camera.position.y = maxCamY;
			else if (camera.position.y < camViewH)
				camera.position.y = camViewH;

			Gdx.app.debug("cat-engine", camera.position.y + " cam view " + scale + " " + limitHeight + " " + (maxCamY) + " " + (camViewH));
		}
		// The clamped offset and scale are what the root sprite batch actually applies.
		root.getSpriteBatch().setClipScale(screenOffsetX, screenOffsetY, scale, scale);
	}

	public void setEnablePinchZoom(boolean bo) {
		this.enablePinchZoom = bo;
	}

	/**
	 * 
	 * @param maxPinchZoom
	 *            最大缩放倍数
	 * @param minPinchZoom
	 *            最小缩放倍数
	 * @param pinchSpeed
	 *            缩放速度
	 * @param pinchLimit
	 *            缩放灵敏度越高越不灵敏
	 */
	public void setPinchZoomSettings(float maxPinchZoom, float minPinchZoom, float pinchSpeed, float pinchLimit) {
		this.maxPinchZoom = maxPinchZoom;
		this.minPinchZoom = minPinchZoom;
		this.pinchSpeed = pinchSpeed;
		this.pinchLimit = pinchLimit;
	}

	/**
	 * The camera is kept between the origin and this width and height, in screen units.
	 */
	public void setLimitRect(int maxWidth, int maxHeight) {
		this.limitWidth = maxWidth;
		this.limitHeight = maxHeight;
	}

	public void setEnableLimitRect(boolean b) {
		this.limitRect = b;
	}

	/**
	 * per must be nonzero, since the camera zoom is its reciprocal; the offset and clamping are
	 * recomputed at once.
	 */
	public void setScreenScale(float per) {
		this.scale = per;
		this.camera.zoom = (1f / per);
		setScreenOffset();
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

	}
}
