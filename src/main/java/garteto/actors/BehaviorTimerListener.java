/*
 * On each tick of the behaviour timer, advances the bird's state, then re-rolls the timer's next
 * wait to between 5 and 20.
 */
package garteto.actors;

import com.badlogic.gdx.math.MathUtils;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class BehaviorTimerListener implements TimerListener {
    final BehaviorController owner;

    BehaviorTimerListener(BehaviorController controller) {
        owner = controller;
    }

    @Override
    public void onTick(TimedTask timedTask) {
        owner.updateState();
        owner.timer.interval = MathUtils.random(5, 20);
    }
}
