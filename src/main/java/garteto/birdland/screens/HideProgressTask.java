/*
 * Runnable that asks the game singleton's activity to hide its loading dialog each time it runs.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class HideProgressTask implements Runnable {
final GameScreen loader;

HideProgressTask(GameScreen loader) {
	this.loader = loader;
}

@Override
public void run() {
	BirdlandGame.getInstance().activity.hideLoadingDialog();
}
}
