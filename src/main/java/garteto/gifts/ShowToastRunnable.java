/*
 * Shows one fixed string-resource toast on the game activity; the screen it holds is never read.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.util.ToastUtil;

class ShowToastRunnable implements Runnable {
    final PetLabScreen screen;

    ShowToastRunnable(PetLabScreen screen) {
        this.screen = screen;
    }

    public void run() {
        ToastUtil.show(BirdlandGame.getInstance().activity, 2131100380, 0);
    }
}
