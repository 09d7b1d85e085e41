/*
 * Bridges TimedTask ticks to the gift list: each tick makes the adapter post a redraw to the UI
 * thread.
 */
package garteto.gifts;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class GiftTimerListener implements TimerListener {
    final GiftListAdapter adapter;
    
    GiftTimerListener(GiftListAdapter adapter){
        this.adapter  = adapter;
    }
    
    @Override
    public void onTick(TimedTask task){
            adapter.scheduleRefresh();
    }
}
