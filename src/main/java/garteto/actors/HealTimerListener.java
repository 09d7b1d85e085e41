/*
 * Feeds the bird on each heal tick while it eats: adds 15 hunger and calls the item's activate,
 * which drains a feeder. The bird flies off when the item is empty, when it is full, or otherwise
 * at one chance in four. The bird must have a parentScene here.
 */
package garteto.actors;

import com.badlogic.gdx.math.MathUtils;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class HealTimerListener implements TimerListener {
    final PlayerBird owner;

    HealTimerListener(PlayerBird player) {
        owner = player;
    }

    @Override
    public void onTick(TimedTask timedTask) {
        owner.config.hunger += 15;

        owner.parentScene.activate();
        if (owner.parentScene.item.currentValue == 0) {
            owner.stateMachine.setState(2);
        } else {
            if (owner.config.hunger >= owner.config.maxValue) {
                // Clamped to the cap: hunger 90 of 100 becomes 105 and is set back to 100.
                owner.config.hunger = owner.config.maxValue;
                owner.stateMachine.setState(2);
            } else if (MathUtils.random(0, 3) == 3) {
                owner.stateMachine.setState(2);
            }
        }
    }
}
