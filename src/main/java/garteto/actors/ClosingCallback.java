/*
 * Completion listener attached to the delayed action that CollectionView.close builds. Its only
 * effect is to set the view's state to CLOSING.
 */
package garteto.actors;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class ClosingCallback implements ActionListener
{
	final CollectionView	view;

	ClosingCallback(CollectionView view) {
		super();
		this.view = view;
	}

	@Override
	public void onAction(ActionEvent event) {
		view.state = CollectionState.CLOSING;
	}
}
