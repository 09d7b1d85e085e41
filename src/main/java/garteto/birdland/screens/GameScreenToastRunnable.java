/*
 * When run, shows the toast that ToastUtil.makeText builds for the game activity with argument 0.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class GameScreenToastRunnable implements Runnable
{
	final GameScreen screen;
	
	GameScreenToastRunnable(GameScreen screen) 
	{
		this.screen = screen;
	}

	@Override
	public void run() {
		ToastUtil.makeText(BirdlandGame.getInstance().activity, 0).show();
	}
}
