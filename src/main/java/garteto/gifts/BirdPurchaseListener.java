/*
 * Positive-button handler for a MessageDialog shown by PetLabScreen. It dismisses the dialog. If
 * the cage item's itemId is at most the player's level, it records both parents and the elixir in
 * a fresh BreedRecord before calling breed, queues the breed animation on the game thread and
 * resets the screen. Otherwise it shows a LevelLockedDialog.
 */
package garteto.gifts;

import android.view.View;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.shop.GameSession;
import garteto.model.BreedRecord;

class BirdPurchaseListener implements View.OnClickListener {
    final PetLabScreen screen;
    private final MessageDialog dialog;

    BirdPurchaseListener(PetLabScreen screen, MessageDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    public void onClick(View _v) {
        this.dialog.dismiss();
        // Example: itemId 5 with level 7 breeds; with level 3 the locked dialog shows instead.
        if (this.screen.cageItem.itemId <= GameSession.getInstance().profile.level) {
            GameSession.getInstance().breedRecord = new BreedRecord();
            GameSession.getInstance().breedRecord.firstParentType = Integer.valueOf(this.screen.firstParrot.parrotId);
            GameSession.getInstance().breedRecord.secondParentType = Integer.valueOf(this.screen.secondParrot.parrotId);
            GameSession.getInstance().breedRecord.elixirId = this.screen.cageItem.elixirId;
            GameSession.getInstance().breed(this.screen.firstParrot, this.screen.secondParrot, this.screen.cageItem);
            BirdlandGame.getInstance().postToGameThread(new PurchaseFinishedRunnable(this));
            this.screen.reset();
            return;
        }
        new LevelLockedDialog(BirdlandGame.getInstance().activity, 2131165190).show();
    }
}
