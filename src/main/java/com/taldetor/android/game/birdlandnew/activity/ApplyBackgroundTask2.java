/*
 * Applies a downloaded theme as the cage background on the game thread, after
 * ThemeDownloadListener has handled the download. The image path is built from the item id, so
 * item "x" maps to backgrounds/x.png.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.model.ShopItem;
import garteto.birdland.events.CageScreen;

class ApplyBackgroundTask2 implements Runnable {

    final ThemeDownloadListener owner;

    private final ShopItem theme;

    private final boolean fromEmbed;

    ApplyBackgroundTask2(ThemeDownloadListener owner, ShopItem theme, boolean fromEmbed) {
        this.owner = owner;
        this.theme = theme;
        this.fromEmbed = fromEmbed;
    }

    @Override
    public void run() {
        // The old backgroundId is passed here before it is overwritten below.
        CageScreen.instance.setTheme("backgrounds/" + theme.getItemId() + ".png", 
                fromEmbed, 
                CageScreen.instance.cageData.backgroundId, 
                theme.getItemId());
        // User data is set first and the cage copies it, so both end with the same item id.
        owner.host.userData.currentTheme = theme.getItemId();
        CageScreen.instance.cageData.backgroundId = owner.host.userData.currentTheme;
    }
}
