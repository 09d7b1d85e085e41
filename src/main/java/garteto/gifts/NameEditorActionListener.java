/*
 * Keyboard action listener for the name field: on the done action it shows loading and sends the
 * typed text to ApiClient.changeName with an EditorNameCallback.
 */
package garteto.gifts;

import android.view.KeyEvent;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.api.ApiClient;

class NameEditorActionListener implements TextView.OnEditorActionListener
{
    final NameInputDialog dialog;
    
    NameEditorActionListener(final NameInputDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // 6: the "done" IME action
        if (actionId == 6) {
            BirdlandGame.getInstance().activity.showLoading("");
            ApiClient.changeName(this.dialog.nameInput.getText().toString(), new EditorNameCallback(this));
        }
        // Returning false leaves the action unconsumed, so the editor still runs its default
        // handling.
        return false;
    }
}
