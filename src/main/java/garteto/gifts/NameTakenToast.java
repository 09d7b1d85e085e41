package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.util.ToastUtil;

/**
 * Shows the name-taken message.
 */
class NameTakenToast implements Runnable
{
    final EditorNameCallback callback;
    
    NameTakenToast(final EditorNameCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        ToastUtil.show(BirdlandGame.getInstance().activity.getApplicationContext(), this.callback.editor.dialog.context.getString(2131100294), 0);
    }
}
