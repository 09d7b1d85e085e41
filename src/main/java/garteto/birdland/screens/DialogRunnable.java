/*
 * Runnable that asks the game activity to show a fixed dialog id; GameScreen posts it to the UI
 * thread, and any exception is only logged.
 */
package garteto.birdland.screens;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

class DialogRunnable implements Runnable {
    final GameScreen gameScreen;
    
    DialogRunnable(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }
    
    @Override
    public void run() {
        try {
            BirdlandGame.getInstance().activity.showDialog(21);
        } catch(Exception ex) {
            Logger.debug("-------------+++++++++++++--------------");
        }
    }
}
