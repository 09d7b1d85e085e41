package garteto.gifts;

import android.app.Activity;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;

import garteto.util.ToastUtil;

/**
 * Tells the player why the bird card's action cannot be done.
 */
class NotEnoughFeathersRunnable implements Runnable {
	final BirdDialog dialog;

	NotEnoughFeathersRunnable(BirdDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		Activity activity = BirdlandGame.getInstance().activity;
		ToastUtil.show(activity, activity.getString(R.string.not_enough_feathers), 1);
	}
}
