/*
 * Runs a libGDX application loop around a scrollable, zoomable world stage (root), a fixed HUD
 * stage and any extra stages. create builds both stages and sends all input through one
 * multi-processor. Touches are converted to y-up coordinates that feed per-finger tracking, drag
 * panning and pinch zoom. Camera position, scale and the limit rectangle share state: while
 * limitRect is on, camera moves are clamped to the limit area and turned into screenOffsetX/Y,
 * which go to the root sprite batch through setClipScale. render eases zoom and camera toward
 * their targets, draws root, HUD and extra stages, then sleeps to hold the chosen frame rate.
 */
package com.brivavan.android;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.ActionGroup;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.gdx.scenes.scene2d.Stage;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.util.ScreenCapture;

import java.io.IOException;
import java.util.Vector;

public abstract class StageApplicationAdapter implements ApplicationListener {
	/**
	 * When true, render logs the libGDX frames-per-second figure at most once every 10 seconds.
	 */
	public static boolean LOG_FPS = false;

	public OrthographicCamera camera;
	public OrthographicCamera HUDCamera;
	/**
	 * Zoom factor of the world view; setScreenScale keeps camera.zoom at 1/scale, so 2 shows
	 * everything twice as large.
	 */
	public float scale = 1.0f;

	/**
	 * Destination of camera easing in camera coordinates (y already flipped); render steps the
	 * camera toward it whenever it differs from camera.position.
	 */
	public Vector2 targetPosition = new Vector2();
	// 当前屏幕与原点偏移
	public int screenOffsetX;
	/**
	 * Both offsets are device-pixel shifts derived from camera position and scale; at scale 1 with
	 * the camera at screen centre they are 0.
	 */
	public int screenOffsetY;

	private long lastTime;
	/**
	 * Set by moveCamera and cleared by render once the camera is within camLineSpeed of
	 * targetPosition.
	 */
	private boolean movingCamera;

	/**
	 * When true, camera positions are clamped so the view stays inside
	 * limitX/limitY/limitWidth/limitHeight, given in map coordinates.
	 */
	private boolean limitRect = true;
	public int limitX;
	public int limitY;
	public int limitWidth;
	public int limitHeight;

	/**
	 * Distance the camera advances per frame while easing, and also the distance at which render
	 * snaps it onto the target.
	 */
	private float camLineSpeed;

	public Vector<Stage> stages = new Vector<Stage>();
	private int fps = 60;
	/**
	 * Integer division: 60 fps gives 16 ms, not 16.67.
	 */
	private int dur = 1000 / fps;

	private long lastFpsTime;

	/**
	 * Reset to 0 before the root and HUD passes in render; being static, it is shared by every
	 * instance.
	 */
	public static int renderTimes = 0;
	public static boolean keepAspectRatio;

	public CatStage root;
	public CatStage HUD;

	// 最大支持的点数
	public int maxPointsSum = 10;
	// 第i个手指，记录这个点的按下位置
	public Vector2[] downPoints;
	// 第i个手指，记录这个点的拖动位置
	public Vector2[] dragPoints;
	// 第i个手指，记录这个点的移动位置（最新的位置）
	public Vector2[] pointsStatus;

	// 第一个点的按下位置
	public Vector2 downPt;
	// 第一个点的拖动位置
	public Vector2 dragPt;
	// 第一个点的弹起位置
	public Vector2 upPt;

	// 是否允许横向拖动
	public boolean xDrag;
	// 是否允许竖向拖动
	public boolean yDrag;

	// 当前按在屏幕上的点数
	public int currPoints;

	/**
	 * Installed as the libGDX input processor in create; stages and the gesture detector are added
	 * through registerInputProcessor.
	 */
	private MultiInputProcessor multiInputProcessor = new MultiInputProcessor();

	// 最后一个移动的手指索引
	private int lastPointer;

	// 手指拖动地图
	public boolean enableDrag;
	// 手指捏合缩放地图
	public boolean enablePinchZoom;
	// 缩放速度
	public float pinchSpeed;
	// 最大缩放值，用来限制地图拉伸
	public float maxPinchZoom;
	// 最小缩放值，用来限制地图收缩，这个值应为缩放后的地图还贴满屏幕时的缩放值。超过这个值就不必缩放了。
	public float minPinchZoom;
	// 当前手指开始按下的缩放值
	public float startScale;
	// 目标缩放值
	public float targetPinchZoom;

	/**
	 * Overwritten by each constructor call, so it holds the most recently built adapter.
	 */
	public static StageApplicationAdapter instance;

	/**
	 * Extra stages are drawn after the HUD in insertion order and also receive input through the
	 * multi-processor.
	 */
	public void addStage(Stage s) {
		stages.add(s);
		registerInputProcessor(s);
	}

	// ---------------------------------------------------------------------------
	// 摄像机定位
	// ---------------------------------------------------------------------------

	public void _setCameraPos(float x, float y) {
		// While no moveCamera easing runs, targetPosition takes the camera's position as it was
		// before this move.
		if (!movingCamera) {
			targetPosition.set(camera.position.x, camera.position.y);
		}

		camera.position.x = x;
		camera.position.y = y;

		// vx1 is half the visible width in world units; x is kept between limitX + vx1 and vx2.
		// Example: scrWidth 800, scale 1, limitX 0, limitWidth 2000 gives vx1 400 and x in [400,
		// 1600].
		if (limitRect) {
			float vx1 = Global.scrWidth / 2 / scale;
			// Simplifies to limitX + limitWidth - vx1 (with limitWidth halved by integer division
			// twice).
			float vx2 = limitX + limitWidth / 2 - (vx1 + limitX) + limitX
					+ limitWidth / 2;
			// In flipped y, vy1 is the highest allowed camera y and vy2 the lowest; scrHeight 480,
			// scale 1, limitY 0, limitHeight 1200 gives vy1 240 and vy2 -480.
			float vy1 = Global.scrHeight - Global.scrHeight / 2 / scale
					- limitY;
			float vy2 = vy1 - (limitHeight - Global.scrHeight / scale);
			if (camera.position.x < vx1 + limitX) {
				camera.position.x = vx1 + limitX;
			} else if (camera.position.x > vx2) {
				camera.position.x = vx2;
			}
			if (camera.position.y > vy1) {
				camera.position.y = vy1;
			} else if (camera.position.y < vy2) {
				camera.position.y = vy2;
			}
		}

		// Example with DEV_WIDTH = scrWidth = 800 and scale 1: camera x 400 gives 0, camera x 600
		// gives -200; at scale 2 and camera x 400 it gives -400.
		screenOffsetX = Global.DEV_WIDTH / 2
				- (int) (Global.DEV_WIDTH / 2 * scale + (camera.position.x - Global.scrWidth / 2)
						* Global.DEV_WIDTH / Global.scrWidth * scale);
		screenOffsetY = Global.DEV_HEIGHT / 2
				- (int) (Global.DEV_HEIGHT / 2 * scale + (camera.position.y - Global.scrHeight / 2)
						* Global.DEV_HEIGHT / Global.scrHeight * scale);

		// Pushes offset and scale to the root batch so its drawing follows the camera.
		root.getSpriteBatch().setClipScale(screenOffsetX, screenOffsetY, scale,
				scale);
	}

	// x，y是地图上的坐标
	public void setCameraPos(float x, float y) {
		// Map y grows downward, so it is flipped against HUDHeight before reaching camera space;
		// this jumps without easing.
		_setCameraPos(x, Global.HUDHeight - y);
	}

	// ---------------------------------------------------------------------------
	// STAGE 相关
	// ---------------------------------------------------------------------------
	public void removeStage(Stage s) {
		stages.remove(s);
		// The stage also stops receiving input.
		unregisterInputProcessor(s);
	}
	
	public void setEnableDrag(boolean b){
		this.enableDrag=b;
	}
	
	public void setEnablePinchZoom(boolean b) {
		this.enablePinchZoom = b;
		// Pinch zoom and drag are switched together; a later setEnableDrag can separate them.
		setEnableDrag(enablePinchZoom);
	}
	
	

	/**
	 * One tracking vector per supported finger; the pointer checks compare against maxPointsSum,
	 * so it must not grow past these array lengths after construction.
	 */
	public StageApplicationAdapter() {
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
		xDrag = true;
		yDrag = true;
		pinchSpeed = 0.025f;
		maxPinchZoom = 5f;
		minPinchZoom = 1f;
		targetPinchZoom = 1f;
		instance = this;
	}

	/**
	 * Called first in create, before any stage exists, so anything it sets, such as
	 * keepAspectRatio, is in place when the stages are built.
	 */
	public abstract void initGameSettings();

	/**
	 * setLimitRect overwrites minPinchZoom, so call this after it to keep a custom minimum.
	 */
	public void setPinchZoomSettings(float minPinchZoom, float maxPinchZoom,
			float pinchSpeed) {
		this.minPinchZoom = minPinchZoom;
		this.maxPinchZoom = maxPinchZoom;
		this.pinchSpeed = pinchSpeed;
	}

	@Override
	public void create() {
		initGameSettings();

		// Converts raw screen touches to root-local coordinates and forwards them to the adapter's
		// touch methods; pointers at or past maxPointsSum are dropped, and false reports each
		// event as unhandled.
		root = new CatStage(Global.scrWidth, Global.scrHeight, keepAspectRatio) {
			final Vector2 point = new Vector2();
			final Vector2 coords = new Vector2();

			@Override
			public boolean keyDown(int keycode) {
				// Key events reach the adapter, which remaps codes and calls the pKey hooks,
				// before the stage handles them.
				StageApplicationAdapter.this.keyDown(keycode);
				return super.keyDown(keycode);
			}

			@Override
			public boolean keyTyped(char character) {
				StageApplicationAdapter.this.keyTyped(character);
				return super.keyTyped(character);
			}

			@Override
			public boolean keyUp(int keycode) {
				StageApplicationAdapter.this.keyUp(keycode);
				return super.keyUp(keycode);
			}

			@Override
			public final boolean touchDown(int screenX, int screenY,
					int pointer, int button) {
				if (pointer >= maxPointsSum)
					return false;
				// Updating the camera first keeps the conversion in step with position or zoom
				// changes made since the last draw.
				StageApplicationAdapter.this.camera.update();
				toStageCoordinates(screenX, screenY, coords);
				com.brivavan.gdx.scenes.scene2d.Group.toChildCoordinates(root,
						coords.x, coords.y, point);
				StageApplicationAdapter.this.touchDown(point.x, point.y,
						pointer);
				return false;
			}

			@Override
			public final boolean touchDragged(int screenX, int screenY,
					int pointer) {
				if (pointer >= maxPointsSum)
					return false;
				StageApplicationAdapter.this.camera.update();
				toStageCoordinates(screenX, screenY, coords);
				com.brivavan.gdx.scenes.scene2d.Group.toChildCoordinates(root,
						coords.x, coords.y, point);
				StageApplicationAdapter.this.touchDragged(point.x, point.y,
						pointer);
				return false;
			}

			@Override
			public final boolean touchUp(int screenX, int screenY, int pointer,
					int button) {
				if (pointer >= maxPointsSum)
					return false;
				StageApplicationAdapter.this.camera.update();
				toStageCoordinates(screenX, screenY, coords);
				com.brivavan.gdx.scenes.scene2d.Group.toChildCoordinates(root,
						coords.x, coords.y, point);
				StageApplicationAdapter.this
						.touchUp(point.x, point.y, pointer);
				return false;

			}

		};
		camera = root.getCamera();
		targetPosition.set(camera.position.x, camera.position.y);

		// HUD touches go to the pHUD hooks instead of the finger tracking, so they never pan or
		// zoom the world.
		HUD = new CatStage(Global.HUDWidth, Global.HUDHeight, keepAspectRatio) {
			final Vector2 point = new Vector2();
			final Vector2 coords = new Vector2();

			@Override
			public final boolean touchDown(int screenX, int screenY,
					int pointer, int button) {
				if (pointer >= maxPointsSum)
					return false;
				StageApplicationAdapter.this.camera.update();
				toStageCoordinates(screenX, screenY, coords);
				com.brivavan.gdx.scenes.scene2d.Group.toChildCoordinates(root,
						coords.x, coords.y, point);
				// y is flipped against HUDHeight before reaching the hook.
				pHUDToucDown(point.x, Global.HUDHeight - point.y, pointer);
				return false;
			}

			@Override
			public final boolean touchDragged(int screenX, int screenY,
					int pointer) {
				if (pointer >= maxPointsSum)
					return false;
				StageApplicationAdapter.this.camera.update();
				toStageCoordinates(screenX, screenY, coords);
				com.brivavan.gdx.scenes.scene2d.Group.toChildCoordinates(root,
						coords.x, coords.y, point);
				pHUDTouchDragged(point.x, Global.HUDHeight - point.y, pointer);
				return false;
			}

			@Override
			public final boolean touchUp(int screenX, int screenY, int pointer,
					int button) {
				if (pointer >= maxPointsSum)
					return false;
				StageApplicationAdapter.this.camera.update();
				toStageCoordinates(screenX, screenY, coords);
				com.brivavan.gdx.scenes.scene2d.Group.toChildCoordinates(root,
						coords.x, coords.y, point);
				pHUDTouchUp(point.x, Global.HUDHeight - point.y, pointer);
				return false;

			}

		};
		HUDCamera = HUD.getCamera();
		// The HUD camera is placed once and never moved by panning or zoom.
		HUDCamera.position.x = Global.halfHUDW;
		HUDCamera.position.y = Global.scrHeight - Global.halfHUDH;

		// HUD, root and the gesture detector are then registered in that order.
		Gdx.input.setInputProcessor(multiInputProcessor);
		registerInputProcessor(HUD);
		registerInputProcessor(root);
		registerInputProcessor(new GestureDetector(new GestureDetector.GestureAdapter(){
			@Override
	        public boolean zoom (float initialDistance, float distance) {
				if(enablePinchZoom){
					// startScale is taken when the second finger lands; with startScale 1 and
					// fingers spreading from 200 to 300 pixels apart the target is 1.5, then
					// clamped to [minPinchZoom, maxPinchZoom]; render eases scale toward it.
					targetPinchZoom=startScale*distance/initialDistance;
					if(targetPinchZoom>maxPinchZoom)targetPinchZoom=maxPinchZoom;
					else if(targetPinchZoom<minPinchZoom)targetPinchZoom=minPinchZoom;
				}
				return false;
			}
		}));
		// The initial limit is one screen, which also sets minPinchZoom to 1.
		setLimitRect(0, 0, Global.scrWidth, Global.scrHeight); // 设置初始限制区域
	}

	// ---------------------------------------------------------------------------
	// 渲染相关
	// ---------------------------------------------------------------------------

	public int getFps() {
		return this.fps;
	}

	public void setFps(int fps) {
		this.fps = fps;
		// fps 0 gives dur 0 and render skips sleeping; a negative fps also skips it.
		if (fps == 0) {
			dur = 0;
		} else {
			dur = 1000 / fps;
		}
	}

	public int getDuration() {
		return dur;
	}

	@Override
	public void render() {
		// step runs every frame even when preRender skips drawing.
		step();

		// A true return skips clearing and drawing but keeps frame pacing.
		if (!preRender()) {
			GL20 gl = Gdx.graphics.getGL20();
			gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			gl.glEnable(GL20.GL_BLEND);
			// 实现平滑缩放算法

			float s=pinchSpeed*(scale<0.5f?0.5f:scale);
			if (Math.abs(targetPinchZoom - scale) > s) {
				if (targetPinchZoom > scale) {
					setScreenScale(scale + s);
				} else {
					setScreenScale(scale - s);
				}
			} else if (targetPinchZoom != scale) {
				setScreenScale(targetPinchZoom);
			}

			// Moves one per-axis step from Tool.calcSpeed, then snaps onto the target once within
			// camLineSpeed so it cannot overshoot back and forth.
			if(targetPosition.x!=camera.position.x||targetPosition.y!=camera.position.y){
				float[] spds = Tool.calcSpeed(camera.position.x, camera.position.y, targetPosition.x,
						targetPosition.y, camLineSpeed);

				_setCameraPos(camera.position.x + spds[0], camera.position.y + spds[1]);
				if (Tool.getDistance(camera.position.x, camera.position.y, targetPosition.x,
						targetPosition.y) <= camLineSpeed) {
					_setCameraPos(targetPosition.x, targetPosition.y);
					movingCamera = false;
				}
			}

			renderTimes = 0;
			root.draw();
			render(root.getSpriteBatch());
			afterRender();

			renderTimes = 0;
			HUD.draw();
			renderHUD(HUD.getSpriteBatch());
			afterRenderHUD();

			// Extra stages are drawn last, on top of root and HUD.
			for (int i = 0; i < stages.size(); i++) {
				stages.get(i).draw();
			}
		}

		// passTime runs from the end of the previous frame's pacing, so time spent outside render
		// also counts; at dur 16 a 5 ms frame sleeps 11 ms, and an overrun still yields with a
		// minimal sleep.
		long passTime = System.currentTimeMillis() - lastTime;
		if (fps > 0) {
			if (passTime < dur) {
				try {
					Thread.sleep(dur - passTime);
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
		}
		lastTime = System.currentTimeMillis();

		if (LOG_FPS) {
			// Logs at most once per 10 seconds.
			if (System.currentTimeMillis() - lastFpsTime > 10000) {
				Gdx.app.debug("cat-engine", "fps="
						+ Gdx.graphics.getFramesPerSecond());
				lastFpsTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Per-frame update hook, run before any drawing.
	 */
	public void step() {

	}

	public boolean preRender() {
		return false;
	}

	/**
	 * Draws game content with root's batch after the root stage has drawn its actors.
	 */
	public abstract void render(Graphics g);

	public void afterRender() {

	}

	public void renderHUD(Graphics g) {

	}

	public void afterRenderHUD() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void resize(int width, int height) {
		// Records the new device size, then reapplies the current scale so clamping and offsets
		// are recomputed for it.
		Global.setDevSize(width, height);
		setScreenScale(scale);
	}

	@Override
	public void dispose() {
		Gdx.app.exit();
	}

	/**
	 * The p-hooks get y-up coordinates after the adapter's own tracking; pTouchDown and pTouchUp
	 * results become the touch method's result.
	 */
	public boolean pTouchDown(float x, float y, int pointer) {
		return false;
	}

	public boolean pTouchUp(float x, float y, int pointer) {
		return false;
	}

	public boolean pTouchMoved(float x, float y) {
		return false;
	}

	public boolean pTouchDragged(float x, float y, int pointer) {
		return false;
	}

	/**
	 * Counts the finger and records its point; dragPoints gets the point shifted by the camera's
	 * offset from screen centre, which touchDragged diffs against. A second finger snapshots scale
	 * as the base for pinch zoom.
	 */
	public final boolean touchDown(float x, float y, int pointer) {
		if (pointer >= maxPointsSum)
			return false;
		currPoints++;
		if (currPoints >= 2) {
			startScale=scale;
		}
		// Flips y to grow upward: with scrHeight 480 a touch at y 100 becomes 380.
		y = Global.scrHeight - y;
		downPt.set(x, y);
		downPoints[pointer].set(x, y);
		dragPoints[pointer].set(
				x - (camera.position.x - Global.scrWidth / 2),
				(camera.position.y - Global.scrHeight / 2) + y);
		pointsStatus[pointer].set(x, y);
		return pTouchDown(x, y, pointer);
	}

	public final boolean touchDragged(float x, float y, int pointer) {
		if (pointer >= maxPointsSum)
			return false;
		lastPointer = pointer;
		y = Global.scrHeight - y;
		// The hook gets screen coordinates, before the camera shift below.
		pTouchDragged(x, y, pointer);
		x = x - (camera.position.x - Global.scrWidth / 2);
		y = y + (camera.position.y - Global.scrHeight / 2);
		dragPt.set(x, y);
		if (enableDrag) {
			Vector2 pt = dragPoints[pointer];
			float xB = 0f;
			float yB = 0f;
			// Each axis pans only when allowed; a finger moving left makes xB positive, moving the
			// camera right so the map follows the finger.
			if (xDrag)
				xB = pt.x - x;
			if (yDrag)
				yB = y - pt.y;
			camera.position.add(xB, yB, 0);
			// Clamps the moved camera to the limit area and refreshes offsets.
			setScreenOffset();
		}
		// Stored for the next drag event's difference.
		dragPoints[pointer].set(x, y);
		pointsStatus[pointer].set(x, y);
		return false;
	}

	public final boolean touchUp(float x, float y, int pointer) {
		if (pointer >= maxPointsSum)
			return false;
		y = Global.scrHeight - y;
		upPt.set(x, y);
		// Zeroed so the slot reads as free until the finger lands again.
		downPoints[pointer].set(0, 0);
		pointsStatus[pointer].set(0, 0);
		
		currPoints -= 1;
		// Kept at 0 or above when ups outnumber downs.
		currPoints = currPoints < 0 ? 0 : currPoints;
		// Lifting one of two pinch fingers freezes the zoom target at the current scale so easing
		// stops where it is.
		if (enablePinchZoom&&currPoints==1)
			targetPinchZoom = scale;
		// With no finger on screen the count is reset, so any missed up event cannot leave it
		// stuck above 0.
		if(!Gdx.input.isTouched()){// 没有手指按下时清零计数
			currPoints=0;
		}
		return pTouchUp(x, y, pointer);
	}

	public void pKeyDown(int keycode) {

	}

	public void pKeyUp(int keycode) {

	}

	public void pKeyTyped(char cc) {

	}

	/**
	 * Remaps four raw key codes to libGDX BACK, MENU, HOME and SEARCH; other codes pass through
	 * unchanged. keyDown and keyUp apply it before calling the hooks.
	 */
	public int convertKeyCode(int keycode) {

		if (keycode == 67) {
			keycode = Keys.BACK;
		} else if (keycode == 244) {
			keycode = Keys.MENU;
		} else if (keycode == 245) {
			keycode = Keys.HOME;
		} else if (keycode == 246) {
			keycode = Keys.SEARCH;
		}

		return keycode;
	}

	public boolean keyDown(int keycode) {
		keycode = convertKeyCode(keycode);
		pKeyDown(keycode);
		return false;
	}

	public boolean keyTyped(char c) {
		pKeyTyped(c);
		return false;
	}

	public boolean keyUp(int keycode) {
		keycode = convertKeyCode(keycode);
		pKeyUp(keycode);

		// On desktop, key M prints memory use and key C saves a screenshot.
		if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
			if (keycode == Keys.M) {
				ActionGroup.printMemoryUse();
				TextureManager.printMemoryUse();
			} else if (keycode == Keys.C) {
				try {
					// Each file is named after the current time in milliseconds, so repeated
					// captures get distinct names.
					ScreenCapture.makeCapturePC("C:/libgdx/"
							+ System.currentTimeMillis() + ".png");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

	// ---------------------------------------------------------------------------
	// 相机相关
	// ---------------------------------------------------------------------------
	// 对于背景摄像机

	// 移动摄像机 x 逻辑x坐标 y 逻辑y坐标 spd 线速度
	public void moveCamera(float x, float y, float spd) {
		// y is flipped against HUDHeight and the target is clamped with the same bounds as
		// _setCameraPos, so easing never aims outside the limit area; spd is the distance per
		// frame.
		targetPosition.x = x;
		targetPosition.y = Global.HUDHeight - y;
		movingCamera = true;
		camLineSpeed = spd;

		if (limitRect) {
			float vx1 = Global.scrWidth / 2 / scale;
			float vx2 = limitX + limitWidth / 2 - (vx1 + limitX) + limitX
					+ limitWidth / 2;
			float vy1 = Global.scrHeight - Global.scrHeight / 2 / scale
					- limitY;
			float vy2 = vy1 - (limitHeight - Global.scrHeight / scale);
			if (targetPosition.x < vx1 + limitX) {
				targetPosition.x = vx1 + limitX;
			} else if (targetPosition.x > vx2) {
				targetPosition.x = vx2;
			}
			if (targetPosition.y > vy1) {
				targetPosition.y = vy1;
			} else if (targetPosition.y < vy2) {
				targetPosition.y = vy2;
			}
		}
	}

	// ---------------------------------------------------------------------------
	// Limit Rectangle 限制摄像机可移动的范围
	// ---------------------------------------------------------------------------
	// 限制摄像机的可移动范围，x，y，width，height是该地图上的坐标
	// 如果地图大小大于实际屏幕大小，那么摄像机就不会越出地图的边界
	// 如果地图大小小于实际屏幕大小，那么摄像机就不会移动了
	public void setLimitRect(int x, int y, int width, int height) {
		this.limitX = x;
		this.limitY = y;
		this.limitWidth = width;
		this.limitHeight = height;

		// Smallest zoom that still fills the screen width: scrWidth 800 and limitWidth 1600 give
		// 0.5; a zero width gives infinity.
		this.minPinchZoom = Global.scrWidth / (float) limitWidth; // 最小收缩值
		// Re-clamps the camera to the new area at once.
		setScreenOffset();
	}

	// ---------------------------------------------------------------------------
	// 用于场景
	// ---------------------------------------------------------------------------
	// 是否启用摄像机的限制区域
	public void setEnableLimitRect(boolean enable) {
		// Takes effect on later moves; the camera is not re-clamped here.
		limitRect = enable;
	}

	@Deprecated
	public Rectangle getScreenRectangle() {
		// Gives the range of camera centre positions: half a zoomed screen in from each horizontal
		// limit edge, and vertically measured from root's height; with zoom 1, halfScrW 400 and
		// limitWidth 2000, x runs from 400 with width 1200.
		float rate = camera.zoom;
		float p1 = Global.halfScrW * rate;
		float p2 = limitWidth - Global.halfScrW * rate;
		float p3 = root.getHeight() - (Global.scrHeight * rate) / 2f;
		float p4 = root.getHeight() - limitHeight + (Global.scrHeight * rate)
				/ 2f;

		return new Rectangle(p1, p3, p2 - p1, p4 - p3);
	}

	public void setEnableXDrag(boolean b) {
		xDrag = b;
	}

	public void setEnableYDrag(boolean b) {
		yDrag = b;
	}

	/** 缩放游戏画面 */
	public void setScreenScale(float scl) {
		// scale and camera.zoom stay reciprocal: scale 2 gives zoom 0.5, showing half as much of
		// the world; 0 would make zoom infinite.
		scale = scl;
		camera.zoom = 1.0f / scl;
		setScreenOffset();
	}

	/**
	 * Clamps the camera in place with the same bounds as _setCameraPos, then recomputes offsets
	 * and pushes them to the root batch; call after any direct change to camera.position or scale.
	 */
	public void setScreenOffset() {
		if (limitRect) {
			float vx1 = Global.scrWidth / 2 / scale;
			float vx2 = limitX + limitWidth / 2 - (vx1 + limitX) + limitX
					+ limitWidth / 2;
			float vy1 = Global.scrHeight - Global.scrHeight / 2
					/ scale - limitY;
			float vy2 = vy1 - (limitHeight - Global.scrHeight / scale);
			if (camera.position.x < vx1 + limitX) {
				camera.position.x = vx1 + limitX;
			} else if (camera.position.x > vx2) {
				camera.position.x = vx2;
			}
			if (camera.position.y > vy1) {
				camera.position.y = vy1;
			} else if (camera.position.y < vy2) {
				camera.position.y = vy2;
			}
		}
		screenOffsetX = Global.DEV_WIDTH / 2
				- (int) (Global.DEV_WIDTH / 2 * scale + (camera.position.x - Global.scrWidth / 2)
						* Global.DEV_WIDTH / Global.scrWidth * scale);
		screenOffsetY = Global.DEV_HEIGHT / 2
				- (int) (Global.DEV_HEIGHT / 2 * scale + (camera.position.y - Global.scrHeight / 2)
						* Global.DEV_HEIGHT / Global.scrHeight * scale);

		root.getSpriteBatch().setClipScale(screenOffsetX, screenOffsetY, scale,
				scale);
	}

	// ---------------------------------------------------------------------------
	// HUD相关
	// ---------------------------------------------------------------------------
	// 屏幕坐标转场景坐标
	public Vector2 convertHUD2Pt(float sx, float sy) {
		Vector2 v = new Vector2();
		// With zoom 1 and the camera centred on the screen, the shift is 0 and screen points map
		// to themselves; at zoom 0.5 each screen pixel covers half a scene unit.
		float midSX = Global.halfScrW * camera.zoom;
		float midSY = Global.scrHeight - Global.halfScrH * camera.zoom;
		v.x = sx * camera.zoom + (camera.position.x - midSX);
		v.y = sy * camera.zoom - (camera.position.y - midSY);
		return v;
	}

	// 场景坐标转屏幕坐标
	public Vector2 convertPt2HUD(float sx, float sy) {
		Vector2 v = new Vector2();
		float midSX = Global.halfScrW * camera.zoom;
		float midSY = Global.scrHeight - Global.halfScrH * camera.zoom;
		// Exact inverse of convertHUD2Pt for both axes.
		v.x = (sx - (camera.position.x - midSX)) / camera.zoom;
		v.y = (sy + (camera.position.y - midSY)) / camera.zoom;
		return v;
	}

	public float getTop() {
		return root.getHeight() - (Global.scrHeight * camera.zoom) / 2;
	}

	public float getBottom() {
		return root.getHeight() - limitHeight
				+ (Global.scrHeight * camera.zoom) / 2;
	}

	public void setZoomCenterY(int py, int centerY) {
		float px = camera.position.x;
		float zoom = camera.zoom;
		// Camera y is placed relative to getBottom: for zoom at most 1 the offset is py -
		// centerY*zoom², otherwise py/zoom - centerY; e.g. zoom 0.5, py 300, centerY 200 gives
		// 250.
		float top = getBottom();
		if (zoom <= 1f) {
			_setCameraPos(px, top + (py - centerY * zoom * zoom));
		}
		else {
			_setCameraPos(px, top + ((py / zoom - centerY)));
		}
	}

	public Vector3 getCameraPos() {
		// Returns the camera's own vector, so changing it moves the camera without clamping or
		// offset updates until setScreenOffset runs.
		return camera.position;
	}

	public void registerInputProcessor(InputProcessor ip) {
		multiInputProcessor.registerInputProcessor(ip);
	}

	public void unregisterInputProcessor(InputProcessor ip) {
		multiInputProcessor.unregisterInputProcessor(ip);
	}

	/**
	 * HUD hooks receive HUD coordinates with y flipped against HUDHeight.
	 */
	public void pHUDToucDown(float x, float y, int pointer) {

	}

	public void pHUDTouchDragged(float x, float y, int pointer) {

	}

	public void pHUDTouchUp(float x, float y, int pointer) {

	}
}
