/*
 * Fires from the 6.5-second hearts timer made by LeftMoveDoneListener and starts the hearts
 * particle effect. The controller is reached through the chain of listener references.
 */
package garteto.shop;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class LeftHeartsListener implements TimerListener {
    final LeftMoveDoneListener leftMoveDone;

    LeftHeartsListener(LeftMoveDoneListener leftMoveDone) {
        this.leftMoveDone = leftMoveDone;
    }

    @Override
    public void onTick(TimedTask timer) {
        leftMoveDone.leftMoveListener.controller.playHearts();
    }
}
