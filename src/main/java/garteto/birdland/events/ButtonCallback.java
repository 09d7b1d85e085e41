/*
 * Once the shop reports it has loaded, posts ClearCurrentActionTask to the game thread, which
 * restores the shop buttons and detaches this listener.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.shop.ShopLoadListener;

class ButtonCallback implements ShopLoadListener
{
    final CageScreen stage;

    ButtonCallback(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onShopLoaded() {
        BirdlandGame.getInstance().postToGameThread(new ClearCurrentActionTask(this));
    }
}
