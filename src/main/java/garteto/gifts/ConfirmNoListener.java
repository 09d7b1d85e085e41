/*
 * Click handler for the buy-spins dialog's closing button: dismisses it and clears promptShown, so
 * a later spin click can show the prompt again.
 */
package garteto.gifts;

import android.view.View;

class ConfirmNoListener implements View.OnClickListener {
    final BuySpinsPrompt owner;
    private final MessageDialog dialog;

    ConfirmNoListener(BuySpinsPrompt buySpinsPrompt, MessageDialog messageDialog) {
        this.owner = buySpinsPrompt;
        this.dialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.owner.screen.promptShown = false;
    }
}
