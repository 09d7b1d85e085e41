/*
 * Sprite that opens a name-entry dialog after a long press on it. The constructor posts
 * DialogSetupTask to the UI thread to build inputDialog. touchDown starts a hold when the touch
 * hits the sprite, touchUp and large drags cancel it, and act times the hold and posts
 * ShowDialogTask when it completes. submitCallback and inputDialog are package-visible because the
 * dialog listeners and callbacks use them.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import android.app.Dialog;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.api.NoOpCallback;
import garteto.sprites.OverlaySprite;
import garteto.util.GameConfig;

public class TapInputActor extends OverlaySprite
{

    protected float touchStartX;
    protected float touchStartY;
    Dialog inputDialog;
    public boolean pressed = false;
    public float pressTime = 0.0F;
    public boolean holding = false;
    private Runnable showDialogTask = new ShowDialogTask(this);
    NoOpCallback submitCallback = new SubmitCallback(this);

    public TapInputActor(String name, TextureRegion region)
    {
        super(name, region);
        BirdlandGame.getInstance().runOnUiThread(new DialogSetupTask(this));
    }

    // a press held for 0.35 s opens the input dialog
    @Override
    public void act(float delta)
    {
        if (holding)
        {
            pressTime += delta;
            // At 1/60 s per frame the threshold is reached after about 21 frames.
            if (pressTime >= 0.35F)
            {
                holding = false;
                pressTime = 0.0F;
                showInputDialog();
            }
        }
        super.act(delta);
    }

    private void showInputDialog()
    {
        // With any scaleFactor other than 1, a completed press opens nothing.
        if (GameConfig.scaleFactor == 1)
            BirdlandGame.getInstance().runOnUiThread(showDialogTask);
    }

    @Override
    public boolean touchDown(float touchX, float touchY, int pointer)
    {
        if (hit(touchX, touchY) != null)
        {
            touchStartX = touchX;
            touchStartY = touchY;
            holding = true;
            pressTime = 0.0F;
            // Returning true claims the touch, so the following drag and up events reach this
            // actor.
            return true;
        } else
        {
            return false;
        }
    }

    // releasing before 0.35 s cancels the long press
    @Override
    public boolean touchUp(float touchX, float touchY, int pointer)
    {
        holding = false;
        pressTime = 0.0F;
        return false;
    }

    // moving more than 10 px cancels the long press
    @Override
    public boolean touchDragged(float touchX, float touchY, int pointer)
    {
        if (holding)
        {
            float deltaX = touchX - touchStartX;
            float deltaY = touchY - touchStartY;
            if (Math.abs(deltaX) > 10F || Math.abs(deltaY) > 10F)
            {
                pressTime = 0.0F;
                holding = false;
            }
            // While holding, drags are claimed even when they cancel the press.
            return true;
        } else
        {
            return false;
        }
    }
}
