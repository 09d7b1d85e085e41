package garteto.actors;

import java.util.List;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.model.CageItem;

/**
 * Gift box in the cage. A tap opens its gift list in the own cage, or sends a gift in a friend's.
 * When its gift count changes, frame 0 shows the box empty and frame 1 filled.
 */
public class GiftsButton extends GameObject {

	private int giftCount;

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

	/**
	 * A gift was taken out of (negative) or put into the box.
	 */
	public void changeGiftCount(int delta) {
		giftCount += delta;
		setState(giftCount > 0 ? 1 : 0);
	}

	public void setState(int state) {
		setFrame(Math.min(state, getFrameCount() - 1));
	}

}
