/*
 * Runnable that builds a toast through ToastUtil for the game's activity, with argument 0, and
 * shows it.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class ToastTask implements Runnable {
	final GameScreen loader;

	ToastTask(GameScreen loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		ToastUtil.makeText(BirdlandGame.getInstance().activity, 0).show();
	}
}
