package garteto.birdland.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.Logger;
import garteto.model.CageItem;
import garteto.model.ItemData;
import garteto.util.GameConfig;
import garteto.birdland.events.CageScreen;
import com.badlogic.gdx.Gdx;

class LoadPackRunnable implements Runnable
{
	final GameScreen screen;
	private final ItemData packInfo;
	private final CageItem pageInfo;

	LoadPackRunnable(GameScreen screen, ItemData packInfo, CageItem pageInfo) 
	{
		this.screen = screen;
		this.packInfo = packInfo;
		this.pageInfo = pageInfo;
	}

	@Override
	public void run() {

		TextureAtlas atlas = null;
		// Bundled packs load only from the assets and others only from the cache. No
		// fallback is tried.
		if(packInfo.fromEmbed){
			Logger.log("path: "+GameConfig.shareDescription + packInfo.path + "/" + "pack");
			atlas = new TextureAtlas(Gdx.files.internal(GameConfig.shareDescription + packInfo.path + "/" + "pack"));
		}else{
			atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + packInfo.path + "/" + "pack"));
		}
		// The atlas is stored under packInfo.packId and read back by pageInfo.packId.
		GameScreen.instance.packAtlases.put(packInfo.packId, atlas );
		CageScreen.instance.addItem(pageInfo, (TextureAtlas) GameScreen.instance.packAtlases.get(pageInfo.packId), true);
		CageScreen.instance.refreshDrawOrder();
	}
}
