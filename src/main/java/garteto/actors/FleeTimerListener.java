/*
 * When the flee timer fires, sends the bird to a perch (state 2) and pauses the timer until the
 * next touch restarts it.
 */
package garteto.actors;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class FleeTimerListener implements TimerListener {
    final PlayerBird owner;

    FleeTimerListener(PlayerBird player) {
        owner = player;
    }

    @Override
    public void onTick(TimedTask timedTask) {
        owner.stateMachine.setState(2);
        owner.fleeTimer.pause();
    }
}
