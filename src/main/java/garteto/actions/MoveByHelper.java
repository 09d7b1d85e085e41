/*
 * Relative move: begin records the position, and update adds the offset times percent, so start
 * (10, 5) with offset (20, 0) at percent 0.5 gives (20, 5).
 */
package garteto.actions;

import garteto.scene.ActionEvent;

/** Moves the actor by (dx, dy). */
public class MoveByHelper extends ActionEvent {

	private final float dx, dy;
	private float startX, startY;

	MoveByHelper(float dx, float dy, float duration) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	public static ActionEvent create(float dx, float dy, float duration) {
		return new MoveByHelper(dx, dy, duration);
	}

	@Override
	protected void begin() {
		startX = target.x;
		startY = target.y;
	}

	@Override
	protected void update(float percent) {
		target.x = startX + dx * percent;
		target.y = startY + dy * percent;
	}
}
