/*
 * Adds a bought item to the cage screen on the game thread with the atlas already cached for its
 * pack in GameScreen.packAtlases, then refreshes the draw order so the item is layered with the
 * rest.
 */
package garteto.gifts;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;
import garteto.model.CageItem;

class AddItemRunnable implements Runnable {
	
	private final CageItem item;
	final ItemFetchResponseHandler owner;
	
	AddItemRunnable(ItemFetchResponseHandler itemFetchResponseHandler, CageItem cageItem) {
		owner = itemFetchResponseHandler;
		item = cageItem;
	}
	
	@Override
	public void run() {
		CageScreen.instance.addItem(item, (TextureAtlas) GameScreen.instance.packAtlases.get(
				item.packId));
		CageScreen.instance.refreshDrawOrder();
	}
}
