/*
 * Runs on the UI thread. It creates the top panel on first use through createTopPanel, then sets
 * its visibility to 0 and closes it with setOpen(false).
 */
package com.taldetor.android.game.birdlandnew;

class ShowTopPanelTask implements Runnable
{
    final BirdlandGame game;
    
    ShowTopPanelTask(final BirdlandGame game) {
        this.game = game;
    }
    
    @Override
    public void run() {
        if (this.game.topPanel == null) {
            this.game.topPanel = this.game.createTopPanel();
        }
        this.game.topPanel.setPanelVisibility(0);
        this.game.topPanel.setOpen(false);
    }
}
