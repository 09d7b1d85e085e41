/*
 * Asks the main activity to show its managed dialog with id 27.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class FinishFetchRunnable implements Runnable {
    
    final BirdFetchListener listener;
    
    FinishFetchRunnable(BirdFetchListener listener){
        this.listener = listener;
    }
    
    @Override
    public void run() {
        BirdlandGame.getInstance().activity.showDialog(27);
    }
}
