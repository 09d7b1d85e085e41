/*
 * Shows ToastUtil's toast for code 0 on the main activity; LoadBirdRunnable posts it to the UI
 * thread when the bird JSON cannot be read.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class ShowLoadErrorRunnable implements Runnable {
    
    final LoadBirdRunnable parent;
    
    ShowLoadErrorRunnable(LoadBirdRunnable loadBirdRunnable){
        parent = loadBirdRunnable;
    }
    
    @Override
    public void run() {
        ToastUtil.makeText(BirdlandGame.getInstance().activity ,0).show();
    }
}
