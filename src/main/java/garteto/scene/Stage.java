/*
 * Root of the scene graph: it sizes an orthographic camera to the viewport, draws the root group
 * inside one batch pass and converts touches from screen pixels into the root group's local
 * coordinates. Only touch down, up and drag are forwarded; every other input callback returns
 * false, reporting the event as unhandled. act and draw just delegate to the root, so a frame
 * calls act and then draw.
 */
package garteto.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Root of a scene: owns the root group, the camera and the batch, and takes the input, handing
 * touches in stage coordinates to the root group.
 */
public class Stage implements InputProcessor {

	protected float width, height;
	protected final Group root = new Group("root");
	protected final SpriteBatch batch = new SpriteBatch();
	protected final OrthographicCamera camera = new OrthographicCamera();
	/**
	 * Scratch vectors reused on every touch so no objects are allocated per event; screenToStage
	 * overwrites tmp on each call.
	 */
	private final Vector2 coords = new Vector2();
	private final Vector3 tmp = new Vector3();

	public Stage(float width, float height, boolean stretch) {
		setViewport(width, height, stretch);
	}

	/** Without stretch the shorter side keeps its size and the other grows to the screen's aspect. */
	public void setViewport(float width, float height, boolean stretch) {
		if (!stretch) {
			float screenAspect = Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight();
			// Example on a 1280x720 screen (aspect 1.78) with 800x480 requested: 800/480 = 1.67 is
			// narrower, so width grows to 480 x 1.78, about 853, and height stays 480.
			if (width / height < screenAspect) {
				width = height * screenAspect;
			} else {
				// A viewport wider than the screen keeps its width and grows taller instead.
				height = width / screenAspect;
			}
		}
		this.width = width;
		this.height = height;
		// false keeps y pointing up, with the origin at the bottom-left corner.
		camera.setToOrtho(false, width, height);
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		// The camera matrix is refreshed before the batch takes it, so a viewport change applies
		// on the next draw.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// Drawing starts at full parent alpha.
		root.draw(batch, 1);
		batch.end();
	}

	public void addActor(SceneActor actor) {
		root.addActor(actor);
	}

	public void removeActor(SceneActor actor) {
		root.removeActor(actor);
	}

	public Group getRoot() {
		return root;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public SpriteBatch getBatch() {
		return batch;
	}

	/** Screen pixels (y down) to stage coordinates (y up). */
	public void screenToStage(int x, int y, Vector2 out) {
		camera.unproject(tmp.set(x, y, 0));
		out.set(tmp.x, tmp.y);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		screenToStage(x, y, coords);
		// coords is both input and output: the stage point is mapped into the root group's local
		// space in place before dispatch.
		Group.screenToLocal(root, coords.x, coords.y, coords);
		return root.touchDown(coords.x, coords.y, pointer);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		screenToStage(x, y, coords);
		Group.screenToLocal(root, coords.x, coords.y, coords);
		return root.touchUp(coords.x, coords.y, pointer);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		screenToStage(x, y, coords);
		Group.screenToLocal(root, coords.x, coords.y, coords);
		return root.touchDragged(coords.x, coords.y, pointer);
	}

	@Override
	public boolean touchCancelled(int x, int y, int pointer, int button) {
		// Cancelled touches are not forwarded, so a pressed child gets no touchUp through this
		// path.
		return false;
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
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	public void dispose() {
		batch.dispose();
	}
}
