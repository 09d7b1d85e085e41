/*
 * Handles the server reply to a name change sent from the keyboard's done action, reaching the
 * dialog through the editor listener. The logic matches DialogNameCallback: it hides loading and
 * compares the returned name with the profile name. A match shows a toast and reports onError; any
 * other name dismisses the dialog and queues the save and then the notify runnable on the UI
 * thread.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.NoOpCallback;
import garteto.shop.GameSession;

class EditorNameCallback extends NoOpCallback
{
    final NameEditorActionListener editor;
    
    EditorNameCallback(final NameEditorActionListener editor) {
        this.editor = editor;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) throws JSONException {
        BirdlandGame.getInstance().activity.hideLoading();
        final String string = jsonObject.getString("name");
        if (string.equals(GameSession.getInstance().profile.userName)) {
            BirdlandGame.getInstance().runOnUiThread(new NameTakenToast(this));
            if (this.editor.dialog.nameListener != null) {
                this.editor.dialog.nameListener.onError(this.editor.dialog.context.getString(2131100295));
            }
            return;
        }
        this.editor.dialog.dismiss();
        BirdlandGame.getInstance().runOnUiThread(new EditorNameSavedRunnable(this, string));
        if (this.editor.dialog.nameListener != null) {
            BirdlandGame.getInstance().runOnUiThread(new EditorNameChangedNotifier(this, string));
        }
    }
}
