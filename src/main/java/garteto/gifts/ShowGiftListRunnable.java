/*
 * Asks the main activity, through showDialog, to display its managed dialog registered under id
 * 28.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class ShowGiftListRunnable implements Runnable {
    
    final GiftsDialog dialog;
    
    ShowGiftListRunnable(GiftsDialog dialog){
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
        BirdlandGame.getInstance().activity.showDialog(28);
    }
}
