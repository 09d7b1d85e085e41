/*
 * Drives one wrapped action on every act call; whenever that action reports done, it is finished
 * and reset, so it starts over.
 */
package garteto.actions;

import garteto.scene.ActionEvent;
import garteto.scene.SceneActor;

/** Repeats its action for ever. */
public class ActionHelper extends ActionEvent {

	private final ActionEvent action;

	ActionHelper(ActionEvent action) {
		// Duration 0, and act here never sets done, so the wrapper itself never completes.
		super(0);
		this.action = action;
	}

	public static ActionEvent create(ActionEvent action) {
		return new ActionHelper(action);
	}

	@Override
	public void setTarget(SceneActor target) {
		super.setTarget(target);
		action.setTarget(target);
	}

	@Override
	public void act(float delta) {
		action.act(delta);
		if (action.isDone()) {
			action.finish();
			action.reset();
		}
	}

	@Override
	protected void update(float percent) {
	}
}
