/*
 * Cancel handler for the buy-spins dialog: closes it and clears the roulette's promptShown flag,
 * so the next spin click can prompt again.
 */
package garteto.gifts;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {
    final BuySpinsPrompt owner;
    private final MessageDialog dialog;

    ConfirmCancelListener(BuySpinsPrompt buySpinsPrompt, MessageDialog messageDialog) {
        this.owner = buySpinsPrompt;
        this.dialog = messageDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.dialog.dismiss();
        this.owner.screen.promptShown = false;
    }
}
