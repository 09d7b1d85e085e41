/*
 * Runs when the 3-second left-move timer ends. Both birds switch to the finger animation, and a
 * 6.5-second timer is registered with the game loop to start the hearts.
 */
package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class LeftMoveDoneListener implements TimerListener {
    final LeftMoveListener leftMoveListener;

    LeftMoveDoneListener(LeftMoveListener leftMoveListener) {
        this.leftMoveListener = leftMoveListener;
    }

    @Override
    public void onTick(TimedTask timer) {
        leftMoveListener.controller.leftCard.playFinger();
        leftMoveListener.controller.rightCard.playFinger();

        // Kept on the controller so that finish can dispose it if the tutorial is skipped before
        // it fires.
        leftMoveListener.controller.heartsTimer = new TimedTask(6.5f, false, true, new LeftHeartsListener(this));
        BirdlandGame.getInstance().addUpdateable(leftMoveListener.controller.heartsTimer);
    }
}
