package com.brivavan.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A camera over a world of width x height units (y up, origin at the lower left), the actors in
 * it and the engine Graphics that draws them. As an input processor it turns screen touches into
 * world coordinates and hands them to the actor under them.
 */
public class Stage implements InputProcessor {
	/**
	 * World height as passed in; with keepAspectRatio the camera may see a taller view.
	 */
	private final float height;
	private final OrthographicCamera camera;
	private final Graphics batch;
	/** Named as the touch handlers of the subclasses use it: Group.toChildCoordinates(root, ...). */
	protected final Group root;
	private final Vector3 tmp = new Vector3();
	private final Vector2 coords = new Vector2();
	private final Vector2 point = new Vector2();

	/**
	 * With keepAspectRatio the camera sees more than the world along one axis, so the world keeps
	 * its proportions on the screen; otherwise the world is stretched over the whole screen.
	 */
	public Stage(float width, float height, boolean keepAspectRatio) {
		this.height = height;
		float viewWidth = width;
		float viewHeight = height;
		if (keepAspectRatio) {
			float screenWidth = Gdx.graphics.getWidth();
			float screenHeight = Gdx.graphics.getHeight();
			// The axis with less world per pixel widens. Example: world 800x480 on a 1024x480
			// screen gives 800/1024 <= 480/480, so viewWidth = 480 * 1024 / 480 = 1024.
			if (width / screenWidth <= height / screenHeight) {
				viewWidth = height * screenWidth / screenHeight;
			} else {
				viewHeight = width * screenHeight / screenWidth;
			}
		}
		camera = new OrthographicCamera(viewWidth, viewHeight);
		// Centred on the world, so any extra view splits evenly on both sides and the world's
		// lower left stays at the origin.
		camera.position.set(width / 2, height / 2, 0);
		camera.update();
		batch = new Graphics();
		// Graphics flips the engine's y-down coordinates against the engine screen, whichever
		// stage draws with it.
		batch.setScreen(Global.scrWidth, Global.scrHeight);
		batch.setCamera(camera);
		root = new Group();
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public Graphics getSpriteBatch() {
		return batch;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Draws the actors through the camera. The projection stays set on the Graphics, so what is
	 * drawn with it afterwards goes through the same camera.
	 */
	public void draw() {
		// Updated on each draw so camera changes made since the last draw take effect.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	/** Unprojects a screen point (y down, in pixels) with the current camera. */
	public void toStageCoordinates(int screenX, int screenY, Vector2 out) {
		// unproject takes the whole window as the viewport and turns the y-down screen point into
		// world y up.
		camera.unproject(tmp.set(screenX, screenY, 0));
		out.x = tmp.x;
		out.y = tmp.y;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		toStageCoordinates(screenX, screenY, coords);
		// The root is converted like any child, so its own position, rotation and scale apply.
		Group.toChildCoordinates(root, coords.x, coords.y, point);
		return root.touchDown(point.x, point.y, pointer);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// A drag whose pointer no actor holds is left unhandled for other processors.
		if (root.focused(pointer) == null) return false;
		toStageCoordinates(screenX, screenY, coords);
		Group.toChildCoordinates(root, coords.x, coords.y, point);
		root.touchDragged(point.x, point.y, pointer);
		// Reported as handled whenever an actor holds the pointer.
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (root.focused(pointer) == null) return false;
		toStageCoordinates(screenX, screenY, coords);
		Group.toChildCoordinates(root, coords.x, coords.y, point);
		root.touchUp(point.x, point.y, pointer);
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		toStageCoordinates(screenX, screenY, coords);
		Group.toChildCoordinates(root, coords.x, coords.y, point);
		return root.mouseMoved(point.x, point.y);
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
