package garteto.actors;

import java.util.List;

import garteto.birdland.events.CageScreen;
import garteto.shop.GameScore;

/**
 * Chest on the cage floor. A tap gives the chest reward and removes it.
 */
public class Chest extends Decoration {

	public Chest(List frames, float x, float y, boolean animate) {
		super(Decoration.floorItem(), frames);
		this.x = x;
		this.y = y;
		if (animate) {
			play();
		} else {
			setFrame(0);
		}
	}

	@Override
	public void onTap() {
		GameScore.getInstance().applyEffect(8, true, x, y + height);
		CageScreen.instance.cageData.chestState = 1;
		CageScreen.instance.removeItem(this);
	}

}
