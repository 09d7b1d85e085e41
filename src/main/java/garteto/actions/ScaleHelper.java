/*
 * Scale to fixed end values from those found at begin: update sets start + (end − start) × percent
 * on each axis, so scaleX from 1 to 2 at percent 0.5 gives 1.5.
 */
package garteto.actions;

import garteto.scene.ActionEvent;

/** Scales the actor to (scaleX, scaleY). */
public class ScaleHelper extends ActionEvent {

	private final float endX, endY;
	private float startX, startY;

	ScaleHelper(float scaleX, float scaleY, float duration) {
		super(duration);
		endX = scaleX;
		endY = scaleY;
	}

	public static ActionEvent create(float scaleX, float scaleY, float duration) {
		return new ScaleHelper(scaleX, scaleY, duration);
	}

	@Override
	protected void begin() {
		startX = target.scaleX;
		startY = target.scaleY;
	}

	@Override
	protected void update(float percent) {
		target.scaleX = startX + (endX - startX) * percent;
		target.scaleY = startY + (endY - startY) * percent;
	}
}
