/*
 * Checks the frame rate on each timer tick and counts consecutive ticks under 10 FPS, resetting
 * the count on any faster tick. Once the count passes the game's threshold, it doubles that
 * threshold, so later warnings need longer slow spells, and posts the dialog chain to the UI
 * thread.
 */
package com.taldetor.android.game.birdlandnew;

import garteto.util.TimedTask;
import garteto.util.TimerListener;
import com.badlogic.gdx.Gdx;

class FrameTickListener implements TimerListener
{
    final BirdlandGame game;
    
    FrameTickListener(final BirdlandGame game) {
        this.game = game;
    }
    
    @Override
    public void onTick(final TimedTask timedTask) {
        if (Gdx.graphics.getFramesPerSecond() < 10) {
            ++this.game.slowFrameCount;
        }
        else {
            this.game.slowFrameCount = 0;
        }
        if (this.game.slowFrameCount > this.game.slowFrameThreshold) {
            this.game.slowFrameThreshold *= 2;
            this.game.runOnUiThread(new PostDialogTask(this));
        }
    }
}
