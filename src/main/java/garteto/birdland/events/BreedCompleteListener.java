/*
 * Reacts to a button click by posting to the UI thread either an error toast or, once, the
 * result-sending step.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.ui.ClickListener;
import garteto.ui.FacebookLikeButton;

class BreedCompleteListener implements ClickListener
{
	final CageScreen screen;
	
	BreedCompleteListener(CageScreen screen) 
	{
		this.screen = screen;
	}
	
	@Override
	public void onClick(FacebookLikeButton button) 
	{
		if(screen.specialOfferButton.color.a != 1){
			BirdlandGame.getInstance().runOnUiThread(new ShowToastRunnable(this));
		}else if(BirdlandGame.getInstance().initialized){
			// The flag is cleared before posting, so a second click finds it false and sends
			// nothing.
			BirdlandGame.getInstance().initialized = false;
			BirdlandGame.getInstance().runOnUiThread(new ShowResultRunnable(this));
		}
	}
}
