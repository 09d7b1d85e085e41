/*
 * A UI-thread task posted for a maintenance reply; it shows a ToastUtil toast for the game
 * activity with the argument 5.
 */
package garteto.api;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class ToastRunnable implements Runnable {
    final ApiRequestThread worker;

    ToastRunnable(ApiRequestThread thread) {
        worker = thread;
    }

    @Override
    public void run() {
        ToastUtil.makeText(BirdlandGame.getInstance().activity, 5).show();
    }
}
