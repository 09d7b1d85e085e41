package garteto.birdland.events;

import garteto.actors.BirdActor;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

/**
 * Moves the happiness and hunger bars to the flock's average over all birds whose stage is not 1.
 * Both totals divide by the summed maximum values.
 */
class BirdStatsUpdater implements TimerListener
{
    final CageScreen stage;
    float lastTotalWeight;
    float lastTotalSpeed;

    BirdStatsUpdater(final CageScreen stage) {
        super();
        this.stage = stage;
        // Starting at MAX_VALUE makes the first tick's difference exceed 2, so averages are always
        // pushed once.
        this.lastTotalWeight = Float.MAX_VALUE;
        this.lastTotalSpeed = Float.MAX_VALUE;
    }

    @Override
    public void onTick(final TimedTask timedTask) {
        float n = 0.0f;
        float n2 = 0.0f;
        float n3 = 0.0f;
        for (int i = 0; i < this.stage.birds.size(); ++i) {
            final BirdActor birdActor = (BirdActor)this.stage.birds.get(i);
            if (birdActor.config.stage != 1) {
                n += birdActor.config.happiness;
                n2 += birdActor.config.hunger;
                n3 += birdActor.config.maxValue;
            }
        }
        if (n3 == 0.0f) {
            return;
        }
        // Averages are pushed only when a total moved by more than 2
        if (Math.abs(n - this.lastTotalWeight) > 2.0f) {
            this.stage.updateHappyBar(n / n3);
            this.lastTotalWeight = n;
        }
        if (Math.abs(n2 - this.lastTotalSpeed) > 2.0f) {
            this.stage.updateHungerBar(n2 / n3);
            this.lastTotalSpeed = n2;
        }
    }
}
