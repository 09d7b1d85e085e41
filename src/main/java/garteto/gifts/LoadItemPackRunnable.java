/*
 * Loads the texture atlas of a newly registered item pack and caches it in GameScreen.packAtlases
 * under its packId, then adds the bought item to the cage screen with it. Creating a TextureAtlas
 * loads textures, which libGDX needs done on its rendering thread; that is why
 * ItemFetchResponseHandler posts this with postToGameThread.
 */
package garteto.gifts;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.Logger;
import garteto.birdland.events.CageScreen;
import com.badlogic.gdx.Gdx;
import garteto.birdland.screens.GameScreen;
import garteto.model.CageItem;
import garteto.model.ItemData;
import garteto.util.GameConfig;

class LoadItemPackRunnable implements Runnable {
	
	private final CageItem item;
	private final ItemData pack;
	final ItemFetchResponseHandler owner;
	
	LoadItemPackRunnable(ItemFetchResponseHandler itemFetchResponseHandler, ItemData itemData, CageItem cageItem) {
		owner = itemFetchResponseHandler;
		pack = itemData;
		item = cageItem;
	}
	
	@Override
	public void run() {
		TextureAtlas textureAtlas;
		// Embedded packs are read from internal files under GameConfig.shareDescription, others
		// from the app's cache folder on external storage; both paths end in the pack path plus
		// /pack.
		if (pack.fromEmbed) {
			Logger.log(new StringBuilder("path: ").append(GameConfig.shareDescription)
					.append(pack.path).append("/pack").toString());
			textureAtlas = new TextureAtlas(
					Gdx.files.internal(new StringBuilder(String.valueOf(
							GameConfig.shareDescription)).append(pack.path).append(
							"/pack").toString()));
		} else {
			textureAtlas = new TextureAtlas(Gdx.files.external(
					new StringBuilder("/Android/data/com.taldetor.android.game.birdlandnew/.cache/").append(
							pack.path).append("/pack").toString()));
		}
		// Stored before addItem, so the lookup on the next line finds it, and so do later items of
		// this pack through AddItemRunnable.
		GameScreen.instance.packAtlases.put(pack.packId, textureAtlas);
		CageScreen.instance.addItem(item, (TextureAtlas) GameScreen.instance.packAtlases.get(
				item.packId));
		CageScreen.instance.refreshDrawOrder();
	}
}
