/*
 * Closes dialog 10 and advances a queue of argument bundles, showing dialog 10 again for the next
 * queued bundle.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class DismissDialog10QueueListener implements View.OnClickListener {

    final MainActivity activity;

    DismissDialog10QueueListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(10);
        if (activity.bundleQueue.size() > 0) {
            // The head is the bundle just shown; dropping index 0 and then showing the new head
            // keeps first-in-first-out order, e.g. [a, b] becomes [b] and b is shown; an empty
            // queue does nothing.
            activity.bundleQueue.remove(0);

            // process next item from queue
            if ( activity.bundleQueue.size() != 0 ) {
                activity.showDialogWithArgs(10, activity.bundleQueue.get(0));
            }
        }
    }
}
