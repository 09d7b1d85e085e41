/*
 * Completion listener for the slide that CollectionView.open starts. It marks the panel OPENED and
 * sets interactive, which lets close() work again.
 */
package garteto.actors;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class OpenedCallback implements ActionListener
{
	final CollectionView	view;

	OpenedCallback(final CollectionView view) {
		super();
		this.view = view;
	}

	@Override
	public void onAction(final ActionEvent event) {
		this.view.state = CollectionState.OPENED;
		this.view.interactive = true;
	}
}
