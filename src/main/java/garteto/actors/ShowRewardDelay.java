/*
 * Runs on the UI thread, where new Handler() binds to that thread's looper. It queues
 * ShowRewardDialog to run there four seconds later.
 */
package garteto.actors;

import garteto.scene.CollectibleActor;
import android.os.Handler;

class ShowRewardDelay implements Runnable
{
	final PlaceItemFinished	parent;
	CollectibleActor			item;

	ShowRewardDelay(PlaceItemFinished finished) {
		parent = finished;
		item = parent.parent.item;
	}

	public void run() {
		new Handler().postDelayed(new ShowRewardDialog(this), 4000L);
	}
}
