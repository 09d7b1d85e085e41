/*
 * Schedules ShowDialogRunnable to run three seconds later through an Android Handler.
 */
package garteto.shop;

import android.os.Handler;

class DialogDelayRunnable implements Runnable {
    final TutorialController controller;

    DialogDelayRunnable(TutorialController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // A Handler created with no arguments binds to the calling thread's Looper, so this must
        // run on a Looper thread such as the UI thread.
        new Handler().postDelayed(new ShowDialogRunnable(this), 3000);
    }
}
