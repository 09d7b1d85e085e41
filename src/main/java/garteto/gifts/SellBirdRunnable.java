package garteto.gifts;

import android.os.Bundle;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

/**
 * Opens the sell confirmation (dialog 2) for the bird in the bundle.
 */
class SellBirdRunnable implements Runnable {
	final BirdDialog dialog;
	private final Bundle args;

	SellBirdRunnable(BirdDialog dialog, Bundle args) {
		this.dialog = dialog;
		this.args = args;
	}

	public void run() {
		BirdlandGame.getInstance().activity.showDialogWithArgs(2, this.args);
	}
}
