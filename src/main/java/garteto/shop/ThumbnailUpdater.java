/*
 * Runs on the game thread after ThumbnailLoader finishes. It loads the downloaded atlas pack from
 * external storage and passes it to the cage screen to build the button. It returns early when the
 * pack file is missing.
 */
package garteto.shop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import garteto.birdland.events.CageScreen;

class ThumbnailUpdater implements Runnable {
    final ThumbnailLoader loader;

    ThumbnailUpdater(ThumbnailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
    	FileHandle packFile = Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/.adcache/" + GameSession.getInstance().profile.config.newgameAnimatedPlaybuttonPack);
    	if (!packFile.exists()) {
    		return;
    	}
    	// TextureAtlas also loads the page images named in the pack, which are looked up beside
    	// the pack file.
    	TextureAtlas backgroundTexture = new TextureAtlas(packFile);
    	
    	
        CageScreen.instance.createPuppyButton(backgroundTexture);
    }
}
