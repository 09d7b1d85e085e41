/*
 * Handles the server reply to a name change sent from NameInputDialog's button. After hiding the
 * loading indicator it compares the returned name with the current profile name: a match reports
 * an error, and any other name closes the dialog and saves the name.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.NoOpCallback;
import garteto.shop.GameSession;

class DialogNameCallback extends NoOpCallback
{
    final NameInputDialog dialog;
    
    DialogNameCallback(final NameInputDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) throws JSONException {
        BirdlandGame.getInstance().activity.hideLoading();
        final String string = jsonObject.getString("name");
        if (string.equals(GameSession.getInstance().profile.userName)) {
            BirdlandGame.getInstance().runOnUiThread(new DialogNameTakenToast(this));
            if (this.dialog.nameListener != null) {
                this.dialog.nameListener.onError(this.dialog.context.getString(2131100295));
            }
            return;
        }
        this.dialog.dismiss();
        // Queued before the notifier, so the profile already holds the new name when the listener
        // is told about it.
        BirdlandGame.getInstance().runOnUiThread(new DialogNameSavedRunnable(this, string));
        if (this.dialog.nameListener != null) {
            BirdlandGame.getInstance().runOnUiThread(new DialogNameChangedNotifier(this, string));
        }
    }
}
