/*
 * On click, plays the click sound through ActionGate and posts a SkipAnimationRunnable to the UI
 * thread.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.birdland.screens.GameScreen;
import garteto.ui.ClickListener;
import garteto.ui.FacebookLikeButton;
import garteto.shop.ActionGate;

class SkipAnimationListener implements ClickListener
{
	final CageScreen screen;
	Runnable skipRunnable;

	SkipAnimationListener(CageScreen screen) 
	{	
		this.screen = screen;
		// One runnable is built here and reused for every click.
		skipRunnable = new SkipAnimationRunnable(this);
	}

	@Override
	public void onClick(FacebookLikeButton button) 
	{
		ActionGate.runIfEnabled(GameScreen.instance.clickSound);
		BirdlandGame.getInstance().runOnUiThread(skipRunnable);
	}
}
