/*
 * Posted by ItemEditModeListener when item edit is refused; shows a toast from a fixed string
 * resource on the application context with duration 0.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class ShowToastTask implements Runnable
{
    final ItemEditModeListener listener;

    ShowToastTask(final ItemEditModeListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtil.show(BirdlandGame.getInstance().activity.getApplicationContext(), 2131100192, 0);
    }
}
