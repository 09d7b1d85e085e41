/*
 * Runs on the Android UI thread when free spins run out. It builds a message dialog offering a
 * spin paid in feathers, shows the configured cost in its sub-message and wires the Confirm
 * listeners to its buttons and to cancel. It then marks the roulette prompt as shown, and each
 * listener clears that flag again. Without an open cage screen the dialog is dismissed and the
 * flag stays unset.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.shop.GameSession;
import garteto.birdland.events.CageScreen;

class BuySpinsPrompt implements Runnable {
    final RouletteScreen screen;

    BuySpinsPrompt(RouletteScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        MessageDialog dialog = new MessageDialog(BirdlandGame.getInstance().currentActivity);
        if (CageScreen.instance == null) {
            dialog.dismiss();
            return;
        }
        // The negative button gets the purchase listener and the positive one only closes the
        // dialog.
        dialog.setNegativeButton(17039379, new ConfirmYesListener(this, dialog)).setPositiveButton(17039369, new ConfirmNoListener(this, dialog)).setSubMessage(String.format(BirdlandGame.getInstance().currentActivity.getResources().getString(2131100311), new Object[]{Integer.valueOf(GameSession.getInstance().profile.config.rouletteSpinFeather)})).setOnCancelListener(new ConfirmCancelListener(this, dialog));
        dialog.show();
        screen.promptShown = true;
    }
}
