package garteto.birdland.screens;

import com.taldetor.android.Logger;
import garteto.model.CageItem;
import garteto.model.ItemData;
import garteto.util.GameConfig;
import garteto.birdland.events.CageScreen;
import garteto.core.FileLocator;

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

		com.badlogic.gdx.graphics.g2d.q atlas = null;
		// Downloaded packs load only from local storage and others only from the cache. No
		// fallback is tried.
		if(packInfo.downloaded){
			Logger.log("path: "+GameConfig.shareDescription + packInfo.folder + "/" + "pack");
			atlas = new com.badlogic.gdx.graphics.g2d.q(FileLocator.StorageUtils.getLocalFile(GameConfig.shareDescription + packInfo.folder + "/" + "pack"));
		}else{
			atlas = new com.badlogic.gdx.graphics.g2d.q(FileLocator.StorageUtils.getCacheFile("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + packInfo.folder + "/" + "pack"));
		}
		// The atlas is stored under packInfo.key but read back by pageInfo.packId. The item gets
		// this new atlas only when the two are equal.
		GameScreen.instance.packAtlases.put(packInfo.key, atlas );
		CageScreen.instance.addCageItem(pageInfo, GameScreen.instance.packAtlases.get(pageInfo.packId), true);
		CageScreen.instance.refreshDrawOrder();
	}
}
