/*
 * Drives only the action at index on each act call; when that action reports done it is finished
 * and index moves on, so the next action first acts on the following call.
 */
package garteto.actions;

import garteto.scene.ActionEvent;
import garteto.scene.SceneActor;

/** Runs its actions one after the other. */
public class SequenceHelper extends ActionEvent {

	private final ActionEvent[] actions;
	private int index;

	SequenceHelper(ActionEvent... actions) {
		super(0);
		this.actions = actions;
	}

	public static ActionEvent create(ActionEvent... actions) {
		return new SequenceHelper(actions);
	}

	@Override
	public void setTarget(SceneActor target) {
		super.setTarget(target);
		for (ActionEvent action : actions) action.setTarget(target);
	}

	@Override
	public void act(float delta) {
		if (done) return;
		if (index < actions.length) {
			ActionEvent action = actions[index];
			action.act(delta);
			if (!action.isDone()) return;
			action.finish();
			index++;
		}
		// Done once index passes the last action; an empty list is done on the first act.
		done = index >= actions.length;
	}

	@Override
	protected void update(float percent) {
	}

	@Override
	public void reset() {
		super.reset();
		index = 0;
		for (ActionEvent action : actions) action.reset();
	}
}
