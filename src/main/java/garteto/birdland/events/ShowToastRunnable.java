/*
 * Posted to the UI thread by BreedCompleteListener to show the try-again error toast when the
 * special offer button is not fully opaque.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import garteto.util.ToastUtil;

class ShowToastRunnable implements Runnable
{
	final BreedCompleteListener listener;
	
	ShowToastRunnable(BreedCompleteListener listener) 
	{
		this.listener = listener;
	}
	
	@Override
	public void run() {
		ToastUtil.show(BirdlandGame.getInstance().activity, R.string.error_try_again_message, 0);
	}
}
