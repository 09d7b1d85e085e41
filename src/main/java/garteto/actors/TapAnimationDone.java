package garteto.actors;

import garteto.birdland.events.CageScreen;
import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

/**
 * After the fade the cage is told the piece of dirt is gone, and the piece is flagged by
 * markToRemove(true).
 */
class TapAnimationDone implements ActionListener
{
	final ClickableCollectionItem	owner;

	TapAnimationDone(ClickableCollectionItem item) {
		owner = item;
	}

	@Override
	public void onAction(final ActionEvent event) {
		CageScreen.instance.onDirtTouched(owner);
		owner.markToRemove(true);
	}
}
