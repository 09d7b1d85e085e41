/*
 * A UI-thread task posted after a ClientProtocolException, making the same
 * handleNetworkState(true) call as the I/O-error task.
 */
package garteto.api;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class ProtocolErrorRunnable implements Runnable {
    final ApiRequestThread worker;

    ProtocolErrorRunnable(ApiRequestThread thread) {
        worker = thread;
    }

    @Override
    public void run() {
        BirdlandGame.getInstance().handleNetworkState(true);
    }
}
