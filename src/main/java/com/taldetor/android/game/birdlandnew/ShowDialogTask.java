/*
 * The last step of the slow-frame chain: it asks the main activity to show dialog 12 through
 * showDialog.
 */
package com.taldetor.android.game.birdlandnew;

class ShowDialogTask implements Runnable
{
    final PostDialogTask postTask;
    
    ShowDialogTask(final PostDialogTask postTask) {
        this.postTask = postTask;
    }
    
    @Override
    public void run() {
        BirdlandGame.getInstance().activity.showDialog(12);
    }
}
