/*
 * Emits one spark per spawn-timer tick and pauses the timer when sparkCount reaches 0; a tick that
 * finds the pool limit used up spawns nothing and does not count.
 */
package garteto.actors;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class SparkTimerListener
    implements TimerListener
{

    SparkTimerListener()
    {
    }

    @Override
    public void onTick(TimedTask task)
    {
        SparkEffect spark = SparkEffect.obtain();
        if (spark == null)
            return;
        spark.start();
        SparkEffect.sparkCount--;
        if (SparkEffect.sparkCount <= 0)
            SparkEffect.spawnTimer.pause();
    }
}
