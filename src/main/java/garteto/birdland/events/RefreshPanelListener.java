/*
 * Timer listener: each tick of its TimedTask makes the cage stage recompute its birds' ages.
 */
package garteto.birdland.events;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class RefreshPanelListener implements TimerListener
{
    final CageScreen stage;

    RefreshPanelListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onTick(final TimedTask timedTask) {
        this.stage.updateBirdAges();
    }
}
