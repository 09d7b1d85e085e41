package garteto.gifts;

import android.app.Activity;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;

import garteto.util.ToastUtil;

/**
 * Tells the player why the bird card's action cannot be done.
 */
class TooManyBirdsRunnable implements Runnable {
	final BirdDialog dialog;

	TooManyBirdsRunnable(BirdDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		Activity activity = BirdlandGame.getInstance().activity;
		ToastUtil.show(activity, String.format(activity.getString(R.string.too_many_birds), 50), 1);
	}
}
