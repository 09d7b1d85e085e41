/*
 * Shows the collection reward dialog on the activity. The collection is looked up in ResetRegistry
 * by the collectionId of the first entry in the item's collectionItems, and that one id stands for
 * the whole set. The result is cast to Collection2 before being handed to the dialog.
 */
package garteto.actors;

import garteto.scene.CollectibleActor;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.gifts.CollectionRewardDialog;
import garteto.model.CollectionItem;
import garteto.model.Collection2;
import garteto.shop.ResetRegistry;

class ShowRewardDialog implements Runnable
{
	final ShowRewardDelay	parent;
	CollectibleActor			item;

	ShowRewardDialog(ShowRewardDelay parent2) {
		parent = parent2;
		item = parent.item;
	}

	public void run() {
		CollectionRewardDialog win = new CollectionRewardDialog(BirdlandGame.getInstance().activity);
		win.setCollection((Collection2) ResetRegistry.getInstance().getCollections().get(((CollectionItem) this.item.collectionItems.valueAt(0)).collectionId));
		win.show();
	}
}
