/*
 * Posted to the UI thread when a refill costs more than the player's money; shows a short toast
 * with the basic_store_short string using the application context.
 */
package garteto.actors;

import android.widget.Toast;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;

import garteto.util.ToastUtil;

class ShowToastTask implements Runnable {
    final PageSlider owner;

    ShowToastTask(PageSlider pageSlider) {
        owner = pageSlider;
    }

    @Override
    public void run() {
        ToastUtil.show(BirdlandGame.getInstance().activity.getApplicationContext(), R.string.basic_store_short, Toast.LENGTH_SHORT);
    }
}
