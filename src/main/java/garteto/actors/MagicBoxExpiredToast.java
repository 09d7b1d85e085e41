/*
 * Runnable that PhaseScene.onTap posts to the UI thread for an expired item; it shows a toast
 * telling the player to buy a new box.
 */
package garteto.actors;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.util.ToastUtil;

class MagicBoxExpiredToast implements Runnable {
    
    final PhaseScene scene;
    
    MagicBoxExpiredToast(PhaseScene scene){
        this.scene = scene;
    }
    
    @Override
    public void run(){
        ToastUtil.show(BirdlandGame.getInstance().activity.getApplicationContext(), "Your Magic Box has expired. Buy a new one!", 0);
    }
}
