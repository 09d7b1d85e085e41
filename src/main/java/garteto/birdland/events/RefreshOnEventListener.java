/*
 * Timer listener: each tick of its TimedTask asks the cage stage to show any pending item tip.
 */
package garteto.birdland.events;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class RefreshOnEventListener implements TimerListener
{
    final CageScreen stage;

    RefreshOnEventListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onTick(final TimedTask timedTask) {
        this.stage.showPendingItemTip();
    }
}
