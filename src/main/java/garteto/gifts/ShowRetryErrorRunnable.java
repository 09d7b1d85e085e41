/*
 * Shows ToastUtil's toast for code 3 on the main activity; LoadBirdRunnable posts it to the UI
 * thread after deleting cached bird files.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class ShowRetryErrorRunnable implements Runnable {
    
    final LoadBirdRunnable parent;
    
    ShowRetryErrorRunnable(LoadBirdRunnable loadBirdRunnable){
        parent = loadBirdRunnable;
    }
    
    @Override
    public void run() {
        ToastUtil.makeText(BirdlandGame.getInstance().activity, 3).show();
    }
}
