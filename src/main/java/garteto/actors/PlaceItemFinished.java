/*
 * Runs when holder 5's spin ends. It unlocks the panel, starts its delayed close, and posts
 * ShowRewardDelay to the game's UI thread.
 */
package garteto.actors;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class PlaceItemFinished implements ActionListener
{
	final PlaceItemDone	parent;

	PlaceItemFinished(PlaceItemDone done) {
		parent = done;
	}

	@Override
	public void onAction(final ActionEvent event) {
		this.parent.parent.view.interactive = true;
		this.parent.parent.view.close(null);
		BirdlandGame.getInstance().runOnUiThread(new ShowRewardDelay(this));
	}
}
