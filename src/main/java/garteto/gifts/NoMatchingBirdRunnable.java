package garteto.gifts;

import android.app.Activity;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;

import garteto.actors.BirdActor;
import garteto.util.ToastUtil;

/**
 * Tells the player that no bird of the same kind and the other gender is free to breed.
 */
class NoMatchingBirdRunnable implements Runnable {
	final BirdDialog dialog;
	private final int partnerGender;
	private final BirdActor bird;

	NoMatchingBirdRunnable(BirdDialog dialog, int partnerGender, BirdActor bird) {
		this.dialog = dialog;
		this.partnerGender = partnerGender;
		this.bird = bird;
	}

	public void run() {
		Activity activity = BirdlandGame.getInstance().activity;
		ToastUtil.show(activity, activity.getString(this.partnerGender == 1 ? R.string.no_matching_male : R.string.no_matching_female, this.bird.config.name), 1);
	}
}
