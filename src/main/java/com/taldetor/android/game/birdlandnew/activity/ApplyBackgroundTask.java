/*
 * Applies a chosen background on the game thread, where BackgroundSelectCallback posts it.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.model.ShopItem;
import garteto.birdland.events.CageScreen;

class ApplyBackgroundTask implements Runnable {
    final BackgroundSelectCallback callback;
    private final ShopItem item;
    private final boolean fromEmbed;
    
    ApplyBackgroundTask(final BackgroundSelectCallback callback, final ShopItem item, final boolean fromEmbed) {
        this.callback = callback;
        this.item = item;
        this.fromEmbed = fromEmbed;
    }
    
    @Override
    public void run() {
        // The image path is built from the item id, so id "12" gives "backgrounds/12.png". The
        // cage's backgroundId is read here before it is overwritten below, so setTheme receives
        // both the old and the new id.
        CageScreen.instance.setTheme("backgrounds/" + this.item.getItemId() + ".png", this.fromEmbed, CageScreen.instance.cageData.backgroundId, this.item.getItemId());
        this.callback.shop.userData.currentTheme = this.item.getItemId();
        // Afterwards the shop's profile and the cage data hold the same id;
        // FlingItemSelectListener compares against currentTheme.
        CageScreen.instance.cageData.backgroundId = this.callback.shop.userData.currentTheme;
    }
}
