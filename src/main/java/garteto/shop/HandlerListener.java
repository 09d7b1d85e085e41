/*
 * Timer callback for the tutorial's 27-second finish timer. When it fires, it ends the tutorial
 * through skipTutorial.
 */
package garteto.shop;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class HandlerListener implements TimerListener {
    final TutorialController controller;

    HandlerListener(TutorialController controller) {
        this.controller = controller;
    }

    @Override
    public void onTick(TimedTask timer) {
        controller.skipTutorial();
    }
}
