/*
 * Puts a chest on the cage floor that, when tapped, applies score effect 8 at its top, sets the
 * cage's chestState to 1, sends at most one collectible flying out and then leaves the cage. The
 * collectible comes from the first released collection whose level range holds the player's level
 * and whose item weights add up to more than zero.
 */
package garteto.actors;

import android.util.SparseArray;

import java.util.List;

import garteto.birdland.events.CageScreen;
import garteto.model.Collection2;
import garteto.model.CollectionItem;
import garteto.shop.CollectionsBoard;
import garteto.shop.GameScore;
import garteto.shop.GameSession;
import garteto.shop.ResetRegistry;

/**
 * Chest on the cage floor. A tap gives the chest reward, sends a collectible of a collection for
 * the player's level flying out (picked by its probability) and removes the chest.
 */
public class Chest extends Decoration {

	public Chest(List frames, float x, float y, boolean animate) {
		super(Decoration.floorItem(), frames);
		this.x = x;
		this.y = y;
		// With animate the chest runs its frames; otherwise it rests on frame 0.
		if (animate) {
			play();
		} else {
			setFrame(0);
		}
	}

	@Override
	public void onTap() {
		GameScore.getInstance().applyEffect(8, true, x, y + height);
		CageScreen.instance.cageData.chestState = 1;
		spawnCollectible();
		CageScreen.instance.removeItem(this);
	}

	private void spawnCollectible() {
		SparseArray collections = ResetRegistry.getInstance().getCollections();
		int level = GameSession.getInstance().profile.level;
		// A null collection map skips the loop, so no collectible appears.
		for (int i = 0; collections != null && i < collections.size(); i++) {
			Collection2 collection = (Collection2) collections.valueAt(i);
			if (!collection.released || level < collection.minLevel || level > collection.maxLevel) {
				continue;
			}
			int total = 0;
			for (int k = 0; k < collection.items.size(); k++) {
				total += ((CollectionItem) collection.items.valueAt(k)).probability;
			}
			// The roll falls in 0..total-1, and taking off each weight in turn picks the item
			// whose band holds it: weights 3 and 5 (total 8) with roll 4 give 1, then -4, so the
			// second item is picked. A total of 0 gives roll 0, which never goes below zero, so
			// the search moves on to the next collection.
			int roll = (int) (Math.random() * total);
			for (int k = 0; k < collection.items.size(); k++) {
				CollectionItem item = (CollectionItem) collection.items.valueAt(k);
				roll -= item.probability;
				if (roll < 0) {
					CollectionsBoard.getInstance().spawnCollectible(x, y + height, collection.items, item.id, collection.name);
					// The first picked item ends the search, so one chest gives one collectible.
					return;
				}
			}
		}
	}
}
