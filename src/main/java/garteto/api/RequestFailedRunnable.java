/*
 * A UI-thread task posted when a reply is not valid JSON; it calls showErrorDialog with the
 * arguments 1 and null.
 */
package garteto.api;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class RequestFailedRunnable implements Runnable {
    final ApiRequestThread worker;

    RequestFailedRunnable(ApiRequestThread thread) {
        worker = thread;
    }

    @Override
    public void run() {
        BirdlandGame.getInstance().showErrorDialog(1, null);
    }
}
