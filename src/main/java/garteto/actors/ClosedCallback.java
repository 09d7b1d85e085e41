/*
 * Completion listener for the slide-out that CollectionView.close starts. It marks the view CLOSED
 * and runs the optional continuation before clearing the stage, which is the reverse of
 * CloseDoneCallback's order. It leaves the closing flag alone.
 */
package garteto.actors;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class ClosedCallback implements ActionListener
{
	final CollectionView	view;
	Runnable				onDone;

	ClosedCallback(CollectionView view, Runnable onFinish) {
		this.view = view;
		onDone = onFinish;
	}

	@Override
	public void onAction(ActionEvent event) {
		view.state = CollectionState.CLOSED;
		if (onDone != null) {
			onDone.run();
		}
		view.stage.clear();
	}
}
