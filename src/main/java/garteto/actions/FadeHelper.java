/*
 * Linear alpha fade: begin records the current alpha, and update sets start + (end − start) ×
 * percent; from 0.2 to 1 at percent 0.5 this gives 0.6.
 */
package garteto.actions;

import garteto.scene.ActionEvent;

/** Fades the actor's colour alpha to alpha. */
public class FadeHelper extends ActionEvent {

	private final float endAlpha;
	private float startAlpha;

	FadeHelper(float alpha, float duration) {
		super(duration);
		endAlpha = alpha;
	}

	public static ActionEvent create(float alpha, float duration) {
		return new FadeHelper(alpha, duration);
	}

	@Override
	protected void begin() {
		startAlpha = target.color.a;
	}

	@Override
	protected void update(float percent) {
		target.color.a = startAlpha + (endAlpha - startAlpha) * percent;
	}
}
