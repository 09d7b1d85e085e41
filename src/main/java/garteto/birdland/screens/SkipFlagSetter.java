/*
 * Timer listener that sets the loading screen's skipFlag to true on each tick; it never clears the
 * flag.
 */
package garteto.birdland.screens;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class SkipFlagSetter implements TimerListener {
    final LoadingScreen loadingScreen;
    
    SkipFlagSetter(LoadingScreen loadingScreen) {
        this.loadingScreen = loadingScreen;
    }
    
    @Override
    public void onTick(TimedTask task) {
        this.loadingScreen.skipFlag = true;
    }
}
