/*
 * Shows activity dialog 15 and then sets the Google+ connect dialog flag in PreferenceStore to
 * true.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.shop.PreferenceStore;

class ShowDialogTask implements Runnable {
    final GameScreen owner;

    ShowDialogTask(final GameScreen gameScreen) {
        this.owner = gameScreen;
    }

    @Override
    public void run() {
        BirdlandGame.getInstance().activity.showDialog(15);
        PreferenceStore.getInstance().setShowGooglePlusConnectDialog(true);
    }
}
