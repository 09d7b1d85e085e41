/*
 * Applied on the UI thread after a successful change made from the keyboard action: writes the
 * name into the session profile, shows a short confirmation toast, and records it on the dialog's
 * name field.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.shop.GameSession;
import garteto.util.ToastUtil;

class EditorNameSavedRunnable implements Runnable
{
    final EditorNameCallback callback;
    
    private final String newName;
    
    EditorNameSavedRunnable(final EditorNameCallback callback, final String newName) {
        this.callback = callback;
        this.newName = newName;
    }
    
    @Override
    public void run() {
        GameSession.getInstance().profile.userName = this.newName;
        GameSession.getInstance().profile.userName = this.newName;
        ToastUtil.show(BirdlandGame.getInstance().activity.getApplicationContext(), this.callback.editor.dialog.context.getString(2131100296), 0);
        this.callback.editor.dialog.name = this.newName;
    }
}
