package garteto.gifts;

import android.os.Bundle;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

/**
 * Opens the rename dialog (dialog 3) for the bird in the bundle.
 */
class RenameBirdRunnable implements Runnable {
	final BirdDialog dialog;
	private final Bundle args;

	RenameBirdRunnable(BirdDialog dialog, Bundle args) {
		this.dialog = dialog;
		this.args = args;
	}

	public void run() {
		BirdlandGame.getInstance().activity.showDialogWithArgs(3, this.args);
	}
}
