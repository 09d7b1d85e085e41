/*
 * A UI-thread task that sets the game's top panel visibility to 8 and logs it; switchScene posts
 * it only when topPanel is set.
 */
package com.taldetor.android.game.birdlandnew;

import com.taldetor.android.Logger;

class HideTopPanelTask implements Runnable
{
    final BirdlandGame game;
    
    HideTopPanelTask(final BirdlandGame game) {
        this.game = game;
    }
    
    @Override
    public void run() {
        this.game.topPanel.setPanelVisibility(8);
        Logger.debug("setting top panel invisible");
    }
}
