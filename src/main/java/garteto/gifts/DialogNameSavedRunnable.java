/*
 * Runs on the UI thread after a successful change: stores the new name in the session profile,
 * shows a short confirmation toast using the dialog's context string, and keeps the name on the
 * dialog's name field.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.shop.GameSession;
import garteto.util.ToastUtil;

class DialogNameSavedRunnable implements Runnable
{
    final DialogNameCallback callback;
    
    private final String newName;
    
    DialogNameSavedRunnable(final DialogNameCallback callback, final String newName) {
        this.callback = callback;
        this.newName = newName;
    }
    
    @Override
    public void run() {
        GameSession.getInstance().profile.userName = this.newName;
        GameSession.getInstance().profile.userName = this.newName;
        ToastUtil.show(BirdlandGame.getInstance().activity.getApplicationContext(), this.callback.dialog.context.getString(2131100296), 0);
        this.callback.dialog.name = this.newName;
    }
}
