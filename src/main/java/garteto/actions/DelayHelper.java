/*
 * Adds up act deltas until duration has passed, then drives the wrapped action until it is done,
 * finishes it and marks itself done.
 */
package garteto.actions;

import garteto.scene.ActionEvent;
import garteto.scene.SceneActor;

/** Waits duration seconds, then runs the action. */
public class DelayHelper extends ActionEvent {

	private final ActionEvent action;

	DelayHelper(ActionEvent action, float duration) {
		super(duration);
		this.action = action;
	}

	public static ActionEvent create(ActionEvent action, float duration) {
		return new DelayHelper(action, duration);
	}

	@Override
	public void setTarget(SceneActor target) {
		super.setTarget(target);
		action.setTarget(target);
	}

	@Override
	public void act(float delta) {
		if (done) return;
		// The call on which time reaches duration only counts; with duration 1 and steps of 0.4,
		// the action first acts on the fourth call.
		if (time < duration) {
			time += delta;
			return;
		}
		action.act(delta);
		if (action.isDone()) {
			action.finish();
			done = true;
		}
	}

	@Override
	protected void update(float percent) {
	}

	@Override
	public void reset() {
		super.reset();
		action.reset();
	}
}
