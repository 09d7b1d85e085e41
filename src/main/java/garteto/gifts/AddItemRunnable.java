package garteto.gifts;

import garteto.birdland.events.CageScreen;
import garteto.game.GameScreen;
import garteto.model.CageItem;

/**
 * Game-thread step that expects packAtlases to already hold the atlas for item.packId. Draw order
 * is refreshed after the add.
 */
class AddItemRunnable implements Runnable {
	
	private final CageItem item;
	final ItemFetchResponseHandler owner;
	
	AddItemRunnable(ItemFetchResponseHandler itemFetchResponseHandler, CageItem cageItem) {
		owner = itemFetchResponseHandler;
		item = cageItem;
	}
	
	@Override
	public void run() {
		CageScreen.instance.addItem(item, (com.badlogic.gdx.graphics.g2d.q) GameScreen.instance.packAtlases.get(
				item.packId));
		CageScreen.instance.refreshDrawOrder();
	}
}
