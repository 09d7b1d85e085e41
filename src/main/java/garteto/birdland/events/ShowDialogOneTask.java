/*
 * Final step of the screen-capture flow: shows dialog 1, records a take-photo analytics event,
 * then clears ShowHeavyDialogListener's busy flag so another capture can start.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.AnalyticsEvents;

class ShowDialogOneTask implements Runnable
{
    final ShowHeavyDialogListener listener;

    ShowDialogOneTask(final ShowHeavyDialogListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        BirdlandGame.getInstance().activity.showDialog(1);
        AnalyticsEvents.trackTakePhoto();
        this.listener.busy = false;
    }
}
