/*
 * Runs on the UI thread and posts a ShowDialogTask back onto it, so the dialog opens on a later
 * pass.
 */
package com.taldetor.android.game.birdlandnew;

class PostDialogTask implements Runnable
{
    final FrameTickListener frameListener;
    
    PostDialogTask(final FrameTickListener frameListener) {
        this.frameListener = frameListener;
    }
    
    @Override
    public void run() {
        BirdlandGame.getInstance().runOnUiThread(new ShowDialogTask(this));
    }
}
