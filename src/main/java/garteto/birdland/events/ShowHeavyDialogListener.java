/*
 * Click handler that starts a screen capture: it hides the fullscreen and settings buttons, plays
 * a sound and schedules BitmapCaptureCallback; that callback restores the buttons and posts
 * ShowDialogOneTask, which clears busy.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.birdland.screens.GameScreen;
import garteto.shop.ActionGate;
import garteto.util.TimedTask;
import garteto.ui.FacebookLikeButton;
import garteto.ui.ClickListener;

class ShowHeavyDialogListener implements ClickListener
{
    final CageScreen stage;
    boolean busy;
    Runnable dialogTask;

    ShowHeavyDialogListener(final CageScreen stage) {
        super();
        this.stage = stage;
        this.busy = false;
        this.dialogTask = new ShowDialogOneTask(this);
    }

    @Override
    public void onClick(final FacebookLikeButton button) {
        if (!this.busy) {
            // The capture runs only while the photo button is visible; only a capture sets busy,
            // since only its dialog task clears it.
            if (this.stage.photoButton.color.a != 0.0f) {
                this.busy = true;
                ActionGate.runIfEnabled(GameScreen.instance.chickSound);
                // The buttons go to alpha 0 here and back to 1 in BitmapCaptureCallback right
                // after the capture.
                this.stage.fullscreenButton.color.a = 0.0f;
                this.stage.settingsButton.color.a = 0.0f;
                // The capture is deferred by a TimedTask with a 0.1 delay, added to the game's
                // updateables, rather than taken inside the click.
                final TimedTask timedTask = new TimedTask(0.1f, new BitmapCaptureCallback(this));
                BirdlandGame.getInstance().addUpdateable(timedTask);
            }
        }
    }
}
