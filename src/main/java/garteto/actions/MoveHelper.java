/*
 * Move to a fixed point from where begin found the actor: update sets start + (end − start) ×
 * percent on each axis, so x from 10 to 30 at percent 0.25 gives 15.
 */
package garteto.actions;

import garteto.scene.ActionEvent;

/** Moves the actor to (x, y). */
public class MoveHelper extends ActionEvent {

	private final float endX, endY;
	private float startX, startY;

	MoveHelper(float x, float y, float duration) {
		super(duration);
		endX = x;
		endY = y;
	}

	public static ActionEvent create(float x, float y, float duration) {
		return new MoveHelper(x, y, duration);
	}

	@Override
	protected void begin() {
		startX = target.x;
		startY = target.y;
	}

	@Override
	protected void update(float percent) {
		target.x = startX + (endX - startX) * percent;
		target.y = startY + (endY - startY) * percent;
	}
}
