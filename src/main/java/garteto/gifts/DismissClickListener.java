/*
 * Closes the MessageDialog it was built with when clicked; SendGiftRunnable attaches it as that
 * dialog's OK button listener.
 */
package garteto.gifts;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    
    final SendGiftRunnable parent;
    private final MessageDialog messageDialog;

    DismissClickListener(SendGiftRunnable sendGiftRunnable, MessageDialog messageDialog){
        parent = sendGiftRunnable;
        this.messageDialog = messageDialog;
    }
    
    @Override
    public void onClick(View v) {
        messageDialog.dismiss();
    }
}
