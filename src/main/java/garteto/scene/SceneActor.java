/*
 * Base scene-graph node: position, size, scale, rotation, tint and visibility are public fields
 * that subclasses draw and hit-test against. Each frame act advances the queued actions, then
 * drops and finishes the ones that are done. Touch hooks return false, so no touch is consumed
 * unless a subclass overrides them.
 */
package garteto.scene;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Base of every scene actor: public geometry fields, colour, the actions it runs, and touch hooks
 * called with local coordinates.
 */
public class SceneActor {

	public String name;
	public Group parent;
	public float x, y, width, height, originX, originY;
	public float scaleX = 1, scaleY = 1;
	public float rotation;
	public final Color color = new Color(1, 1, 1, 1);
	public boolean visible = true;
	public boolean touchable = true;

	/**
	 * Advanced in insertion order by act; protected so subclasses can inspect the queue.
	 */
	protected final List<ActionEvent> actions = new ArrayList<ActionEvent>();
	private boolean toRemove;

	public SceneActor(String name) {
		this.name = name;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	/** Runs the actions; finished ones are dropped. */
	public void act(float delta) {
		for (int i = 0; i < actions.size(); i++) {
			ActionEvent action = actions.get(i);
			action.act(delta);
			if (action.isDone()) {
				// The action is dropped before finish() runs, and i steps back so the next action,
				// now shifted into slot i, is not skipped.
				actions.remove(action);
				i--;
				action.finish();
			}
		}
	}

	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public boolean touchUp(float x, float y, int pointer) {
		return false;
	}

	public boolean touchDragged(float x, float y, int pointer) {
		return false;
	}

	/** Local coordinates; null on a miss. */
	public SceneActor hit(float x, float y) {
		// Bounds are exclusive, so a point on the left or bottom edge (x or y exactly 0) misses;
		// scale and rotation are ignored here.
		return x > 0 && y > 0 && x < width && y < height ? this : null;
	}

	public void action(ActionEvent action) {
		action.setTarget(this);
		actions.add(action);
	}

	public void clearActions() {
		actions.clear();
	}

	public void remove() {
		if (parent != null) parent.removeActor(this);
	}

	public void markToRemove(boolean remove) {
		toRemove = remove;
	}

	public boolean isMarkedToRemove() {
		return toRemove;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getCenterX() {
		// Unlike getWidth, this uses the scaled width: width 100 at scaleX 0.5 and x 10 gives 35.
		return x + width * scaleX / 2;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}
}
