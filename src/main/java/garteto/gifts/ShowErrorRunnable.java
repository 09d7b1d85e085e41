/*
 * Shows ToastUtil's toast for code 0 on the main activity, the same toast ShowLoadErrorRunnable
 * shows.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class ShowErrorRunnable implements Runnable {
    
    final BirdFetchListener listener;
    
    ShowErrorRunnable(BirdFetchListener listener){
        this.listener = listener;
    }
    
    @Override
    public void run() {
        ToastUtil.makeText(BirdlandGame.getInstance().activity ,0).show();
    }

}
