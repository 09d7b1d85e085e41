/*
 * Purchase handler for the buy-spins dialog. It closes the dialog and clears promptShown, then
 * spins only when the profile's feathers cover the configured spin cost; otherwise it shows an
 * error dialog.
 */
package garteto.gifts;

import android.view.View;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.shop.GameScore;
import garteto.shop.GameSession;
import garteto.shop.ItemCatalog;
import garteto.util.AnalyticsEvents;

class ConfirmYesListener implements View.OnClickListener {
    final BuySpinsPrompt owner;
    private final MessageDialog dialog;

    ConfirmYesListener(BuySpinsPrompt buySpinsPrompt, MessageDialog messageDialog) {
        this.owner = buySpinsPrompt;
        this.dialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.owner.screen.promptShown = false;
        try {
            // Equal amounts pass, e.g. 10 feathers against a cost of 10; any exception on this
            // path is only printed.
            if (GameSession.getInstance().profile.feather >= GameSession.getInstance().profile.config.rouletteSpinFeather) {
                GameScore.getInstance().applyEffect(16);
                this.owner.screen.spin();
                AnalyticsEvents.trackFeatherSpinRoulette();
                // The catalog revision is bumped after each paid spin.
                ItemCatalog.getInstance().revision++;
            } else {
                new ErrorDialog(BirdlandGame.getInstance().currentActivity, 2131165190).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
