package garteto.actors;

import java.util.List;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.model.CageItem;

/**
 * Gift box in the cage. A tap opens its gift list in the own cage, or sends a gift in a friend's.
 */
public class GiftsButton extends GameObject {

	public GiftsButton(CageItem config, List frames) {
		super(config, frames);
	}

	@Override
	public void onTap() {
		if (item.isEasterCollect) {
			BirdlandGame.getInstance().activity.runOnUiThread(new CollectionBirdDialogTask(this));
		} else {
			BirdlandGame.getInstance().activity.runOnUiThread(new CollectionDialogTask(this));
		}
	}

}
