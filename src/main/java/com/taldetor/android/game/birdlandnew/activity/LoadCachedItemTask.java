/*
 * Adds a bought item to the cage on the game thread using its pack's already loaded atlas, then
 * refreshes the cage's draw order to include it.
 */
package com.taldetor.android.game.birdlandnew.activity;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.model.CageItem;
import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;

class LoadCachedItemTask implements Runnable {
    final ItemResponseCallback callback;
    private final CageItem item;
    
    LoadCachedItemTask(final ItemResponseCallback callback, final CageItem item) {
        this.callback = callback;
        this.item = item;
    }
    
    @Override
    public void run() {
        CageScreen.instance.addItem(this.item, (TextureAtlas)GameScreen.instance.packAtlases.get(this.item.packId));
        CageScreen.instance.refreshDrawOrder();
    }
}
