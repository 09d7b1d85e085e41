/*
 * Drives every unfinished child on each act call; a child is finished on the call where it reports
 * done and is skipped afterwards. The group is done once a call ends with no child still running.
 */
package garteto.actions;

import garteto.scene.ActionEvent;
import garteto.scene.SceneActor;

/** Runs its actions together; done when all are. */
public class ParallelHelper extends ActionEvent {

	private final ActionEvent[] actions;

	ParallelHelper(ActionEvent... actions) {
		super(0);
		this.actions = actions;
	}

	public static ActionEvent create(ActionEvent... actions) {
		return new ParallelHelper(actions);
	}

	@Override
	public void setTarget(SceneActor target) {
		super.setTarget(target);
		for (ActionEvent action : actions) action.setTarget(target);
	}

	@Override
	public void act(float delta) {
		if (done) return;
		boolean allDone = true;
		for (ActionEvent action : actions) {
			// Skipping finished children keeps finish from being called twice on the same child.
			if (action.isDone()) continue;
			action.act(delta);
			if (action.isDone()) {
				action.finish();
			} else {
				allDone = false;
			}
		}
		done = allDone;
	}

	@Override
	protected void update(float percent) {
	}

	@Override
	public void reset() {
		super.reset();
		for (ActionEvent action : actions) action.reset();
	}
}
