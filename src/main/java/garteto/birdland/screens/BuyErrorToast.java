/*
 * Runnable that shows toast 0 on the game activity; BuyResponseListener posts it to the UI thread
 * when the item request fails.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class BuyErrorToast implements Runnable {
    final BuyResponseListener owner;

    BuyErrorToast(final BuyResponseListener owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        ToastUtil.makeText(BirdlandGame.getInstance().activity, 0).show();
    }
}
