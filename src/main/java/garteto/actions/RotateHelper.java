/*
 * Relative turn: begin records the rotation, and update adds degrees × percent, so start 90 with
 * degrees 45 at percent 0.5 gives 112.5.
 */
package garteto.actions;

import garteto.scene.ActionEvent;

/** Turns the actor by degrees. */
public class RotateHelper extends ActionEvent {

	private final float degrees;
	private float start;

	RotateHelper(float degrees, float duration) {
		super(duration);
		this.degrees = degrees;
	}

	public static ActionEvent create(float degrees, float duration) {
		return new RotateHelper(degrees, duration);
	}

	@Override
	protected void begin() {
		start = target.rotation;
	}

	@Override
	protected void update(float percent) {
		target.rotation = start + degrees * percent;
	}
}
