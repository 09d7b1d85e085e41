/*
 * Runnable that opens the shared item picker dialog and fills its grid from the profile's cage
 * config, selected index and bird count.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.shop.GameSession;

public class SlotDialogLauncher implements Runnable {
    final SlotDialogHost host;

    public SlotDialogLauncher(SlotDialogHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        ItemPickerDialog dialog = ItemPickerDialog.getInstance(BirdlandGame.getInstance().activity, 2131165190);
        dialog.populateGrid(GameSession.getInstance().profile.config.cages, false, -1, GameSession.getInstance().profile.selectedIndex,
                GameSession.getInstance().profile.birds.size());
        // Choices submitted in the picker go to ChoiceSubmitListener.
        dialog.setListener(new ChoiceSubmitListener(this));
        dialog.show();
    }
}
