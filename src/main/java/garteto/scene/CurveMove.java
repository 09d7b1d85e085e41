/*
 * A move action along a quadratic Bezier curve: begin stores the target's start point on the first
 * act, and update places the target by the Bezier formula for the fraction it is given.
 */
package garteto.scene;

/** Moves the actor to (x, y) along a quadratic curve bent towards (controlX, controlY). */
public class CurveMove extends ActionEvent {

	private final float endX, endY, controlX, controlY;
	private float startX, startY;

	CurveMove(float x, float y, float controlX, float controlY, float duration) {
		super(duration);
		endX = x;
		endY = y;
		this.controlX = controlX;
		this.controlY = controlY;
	}

	public static ActionEvent create(float x, float y, float controlX, float controlY, float duration) {
		return new CurveMove(x, y, controlX, controlY, duration);
	}

	@Override
	protected void begin() {
		startX = target.x;
		startY = target.y;
	}

	@Override
	protected void update(float p) {
		// At p 0 the target is at the start and at p 1 at the end; with start 0, control 10 and
		// end 0, p 0.5 gives 0.25*0 + 0.5*10 + 0.25*0 = 5, half way to the control point.
		float q = 1 - p;
		target.x = q * q * startX + 2 * q * p * controlX + p * p * endX;
		target.y = q * q * startY + 2 * q * p * controlY + p * p * endY;
	}
}
