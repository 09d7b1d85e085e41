/*
 * Runs when the capture timer from ShowHeavyDialogListener fires: it grabs the screen into a
 * Bitmap, shows the hidden buttons again and opens dialog 1 on the UI thread.
 */
package garteto.birdland.events;

import android.graphics.Bitmap;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.badlogic.gdx.Gdx;
import garteto.util.TimedTask;
import garteto.util.TimerListener;
import garteto.util.ToastUtil;

class BitmapCaptureCallback implements TimerListener
{
    final ShowHeavyDialogListener listener;

    BitmapCaptureCallback(final ShowHeavyDialogListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onTick(final TimedTask timedTask) {
        // The bitmap covers the full Gdx.graphics width and height and is read through Gdx.gl, so
        // this code must run on the rendering thread; the result replaces the game's
        // backgroundBitmap.
        final Bitmap bitmap = ToastUtil.createBitmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.gl);
        BirdlandGame.getInstance().backgroundBitmap = bitmap;
        // Restores the alpha that the listener set to 0 before it scheduled the capture.
        this.listener.stage.fullscreenButton.color.a = 1.0f;
        this.listener.stage.settingsButton.color.a = 1.0f;
        // dialogTask shows dialog 1 and clears the listener's busy flag.
        BirdlandGame.getInstance().activity.runOnUiThread(this.listener.dialogTask);
    }
}
