package garteto.gifts;

import android.os.Bundle;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

/**
 * Opens the instant-grow confirmation (dialog 4) for the bird in the bundle.
 */
class InstantGrowRunnable implements Runnable {
	final BirdDialog dialog;
	private final Bundle args;

	InstantGrowRunnable(BirdDialog dialog, Bundle args) {
		this.dialog = dialog;
		this.args = args;
	}

	public void run() {
		BirdlandGame.getInstance().activity.showDialogWithArgs(4, this.args);
	}
}
