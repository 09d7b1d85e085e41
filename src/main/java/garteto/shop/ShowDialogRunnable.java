/*
 * Runs three seconds after DialogDelayRunnable and asks the activity to show dialog 8. It does
 * nothing if the game instance or its activity is gone by then.
 */
package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class ShowDialogRunnable implements Runnable {
    final DialogDelayRunnable delay;

    ShowDialogRunnable(DialogDelayRunnable delay) {
        this.delay = delay;
    }

    @Override
    public void run() {
    	if (BirdlandGame.getInstance() != null && BirdlandGame.getInstance().activity != null) {
            BirdlandGame.getInstance().activity.showDialog(8);
    	}
    }
}
