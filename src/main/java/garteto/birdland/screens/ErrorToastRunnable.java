/*
 * Runnable that shows toast 0 on the game activity; ItemResponseListener2 posts it to the UI
 * thread when its item request fails.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class ErrorToastRunnable implements Runnable {
    final ItemResponseListener2 owner;

    ErrorToastRunnable(final ItemResponseListener2 owner) {
        this.owner = owner;
    }
	@Override
    public void run() {
        ToastUtil.makeText(BirdlandGame.getInstance().activity, 0).show();
    }
}
