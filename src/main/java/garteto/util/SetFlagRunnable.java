/*
 * Reports the network state to the game, passing true.
 */
package garteto.util;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class SetFlagRunnable implements Runnable {
    @Override
    public void run() {
        BirdlandGame.getInstance().handleNetworkState(true);
    }
}
