package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.birdland.screens.GameScreen;
import garteto.model.CageData;
import garteto.shop.GameSession;

/**
 * A cage picked in the cage picker: an own cage other than the current one is opened.
 */
public class ChoiceSubmitListener {
	final SlotDialogLauncher launcher;

	public ChoiceSubmitListener(SlotDialogLauncher launcher) {
		this.launcher = launcher;
	}

	void onChoice(int index) {
		if (index < GameSession.getInstance().profile.birds.size() && index != GameSession.getInstance().profile.selectedIndex) {
			final CageData cage = (CageData) GameSession.getInstance().profile.birds.get(index);
			BirdlandGame.getInstance().postToGameThread(new Runnable() {
				public void run() {
					GameScreen.instance.openNestScreen(null, cage.userCageId);
				}
			});
		}
	}
}
