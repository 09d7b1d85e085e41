package garteto.actors;

import garteto.birdland.events.CageScreen;
import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

/**
 * After the fade the item is added to CageScreen first and then flagged by markToRemove(true).
 */
class TapAnimationDone implements ActionListener
{
	final ClickableCollectionItem	owner;

	TapAnimationDone(ClickableCollectionItem item) {
		owner = item;
	}

	@Override
	public void onAction(final ActionEvent event) {
		CageScreen.instance.addActor(owner);
		owner.markToRemove(true);
	}
}
