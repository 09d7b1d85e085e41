/*
 * Loads a new item pack's texture atlas on the game thread and registers it by pack id. It then
 * adds the bought item to the cage and refreshes the draw order, as LoadCachedItemTask does.
 */
package com.taldetor.android.game.birdlandnew.activity;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.model.CageItem;
import garteto.model.ItemData;
import garteto.util.GameConfig;
import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;
import com.badlogic.gdx.Gdx;
import com.taldetor.android.Logger;

class LoadItemPackTask implements Runnable {
    final ItemResponseCallback callback;
    private final ItemData pack;
    private final CageItem item;
    
    LoadItemPackTask(final ItemResponseCallback callback, final ItemData pack, final CageItem item) {
        this.callback = callback;
        this.pack = pack;
        this.item = item;
    }
    
    @Override
    public void run() {
        TextureAtlas atlas = null;
        // Embedded packs load from internal assets under GameConfig.shareDescription, and all
        // others from the app's external cache. For the path "items/pack3", the cached atlas file
        // is ".cache/items/pack3/pack".
        if (this.pack.fromEmbed) {
            Logger.log("path: " + GameConfig.shareDescription + this.pack.path + "/pack");
            atlas = new TextureAtlas(Gdx.files.internal(GameConfig.shareDescription + this.pack.path + "/pack"));
        }
        else {
            atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + this.pack.path + "/pack"));
        }
        // The atlas must be stored before the lookup below. That lookup reads it back by the
        // item's packId, which is the same value ItemResponseCallback copied into pack.packId.
        GameScreen.instance.packAtlases.put(this.pack.packId, atlas);
        CageScreen.instance.addItem(this.item, (TextureAtlas)GameScreen.instance.packAtlases.get(this.item.packId));
        CageScreen.instance.refreshDrawOrder();
    }
}
