/*
 * A UI-thread task posted after an I/O failure that calls handleNetworkState(true) on the game
 * instance.
 */
package garteto.api;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class NetworkErrorRunnable implements Runnable {
    final ApiRequestThread worker;

    NetworkErrorRunnable(ApiRequestThread thread) {
        worker = thread;
    }

    @Override
    public void run() {
        BirdlandGame.getInstance().handleNetworkState(true);
    }
}
