/*
 * Runs on the UI thread: it shows a message with empty text, then sends the result for the
 * profile's uid through a new ResultSender.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.shop.GameSession;
import garteto.shop.ResultSender;

class ShowResultRunnable implements Runnable
{
	final BreedCompleteListener listener;

	ShowResultRunnable(BreedCompleteListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		BirdlandGame.getInstance().activity.showMessage("");
		ResultSender task = new ResultSender();
		task.send(GameSession.getInstance().profile.uid);	
	}
}
