/*
 * Posted to the UI thread by ItemResponseListener.onError; shows the toast that ToastUtil.makeText
 * builds for the game activity.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class ShowErrorToastRunnable implements Runnable
{
	final ItemResponseListener listener;

	ShowErrorToastRunnable(ItemResponseListener listener) 
	{
		this.listener = listener;
	}

	@Override
	public void run() {
		ToastUtil.makeText(BirdlandGame.getInstance().activity, 0).show();
	}
}
