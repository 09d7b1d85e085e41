/*
 * Bird actor that pulses in scale and opens the bird dialog when touched in modes 1 to 3.
 */
package garteto.actors;

import java.util.ArrayList;

import garteto.actions.ActionHelper;
import garteto.actions.ScaleHelper;
import garteto.actions.SequenceHelper;
import garteto.birdland.events.CageScreen;
import garteto.gifts.BirdDialog;
import garteto.model.Parrot;
import garteto.scene.ActionEvent;

public class PopupMenuItem extends BirdActor {

	public PopupMenuItem(Parrot config, ArrayList actions) {
		super(config, actions);
		// The pulse scales to 1.1 by 1.2 over 3 s, then back to 1.0 over 3 s.
		ActionEvent pulse = ScaleHelper.create(1.1f, 1.2f, 3.0f);
		ActionEvent pulse2 = ScaleHelper.create(1.0f, 1.0f, 3.0f);
		ActionEvent sequence = SequenceHelper.create(pulse, pulse2);
		action(ActionHelper.create(sequence));
	}

	@Override
	public void onTap() {
		clearActions();
		// On tap the pulse stops and the item moves to just before the nest in the container's
		// order.
		CageScreen.instance.gameContainer.removeActor(this);
		CageScreen.instance.gameContainer.insertBefore(CageScreen.instance.findNest(), this);
		super.onTap();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		// In modes 1, 2 and 3 a hit is consumed here; other touches go to the superclass.
		if ((hit(x, y) != null)
				&& (CageScreen.mode == 2 || CageScreen.mode == 1 || CageScreen.mode == 3)) {
			BirdDialog.getInstance().showBird(this);
			return true;
		}
		return super.touchDown(x, y, pointer);
	}

}
