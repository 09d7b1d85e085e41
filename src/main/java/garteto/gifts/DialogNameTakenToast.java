/*
 * Shows a short toast with a dialog string; DialogNameCallback queues it on the UI thread when the
 * returned name equals the profile's current name.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.util.ToastUtil;

class DialogNameTakenToast implements Runnable
{
    final DialogNameCallback callback;
    
    DialogNameTakenToast(final DialogNameCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        ToastUtil.show(BirdlandGame.getInstance().activity.getApplicationContext(), this.callback.dialog.context.getString(2131100294), 0);
    }
}
