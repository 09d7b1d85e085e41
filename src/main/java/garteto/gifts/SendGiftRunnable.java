/*
 * Shows a message dialog with the given text, "Message from" plus the sender, and an OK button
 * that dismisses it. The dialog is built first; when CageScreen.instance is null it is dismissed
 * unshown and nothing appears.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import garteto.birdland.events.CageScreen;

class SendGiftRunnable implements Runnable {
    
    final GiftsDialog dialog;
    private final String text;
    private final String sender;

    SendGiftRunnable(GiftsDialog giftsDialog, String text, String sender){
        dialog = giftsDialog;
        this.text = text;
        this.sender = sender;
    }
    
    @Override
    public void run() {
        MessageDialog md = new MessageDialog(BirdlandGame.getInstance().currentActivity);
        if(CageScreen.instance == null) {
            md.dismiss();
            return;
        }
        md.setPositiveButton(BirdlandGame.getInstance().activity.getString(R.string.ok), new DismissClickListener(this, md))
        .setSubMessage(text)
        .setMessage("Message from " + sender);
        md.show();
    }
}
