/*
 * Completion listener for the slide that CollectionView.hide starts. It marks the view CLOSED,
 * clears the closing latch that blocks close(), clears the stage, and then runs the caller's
 * optional continuation.
 */
package garteto.actors;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class CloseDoneCallback implements ActionListener
{
	final CollectionView	view;
	Runnable				onFinish;

	CloseDoneCallback(CollectionView view, Runnable action) {
		this.view = view;
		onFinish = action;
	}

	@Override
	public void onAction(ActionEvent event) {
		view.state = CollectionState.CLOSED;
		view.closing = false;
		view.stage.clear();
		if (onFinish != null) {
			onFinish.run();
		}
	}
}
