/*
 * Runnable that creates a new TutorialDialog on the game's activity and shows it, so each run
 * opens another dialog.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.gifts.TutorialDialog;

 class TutorialDialogTask implements Runnable {
	final GameScreen loader;

	TutorialDialogTask(GameScreen loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		new TutorialDialog(BirdlandGame.getInstance().activity).show();
	}
}
