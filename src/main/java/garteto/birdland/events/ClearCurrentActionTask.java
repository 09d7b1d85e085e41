/*
 * Game-thread task from ButtonCallback that makes the shop button visible, makes the special-offer
 * button visible only under a condition, then detaches the shop-load listener.
 */
package garteto.birdland.events;

import garteto.model.GameConfig;
import garteto.shop.ShopLoadListener;
import garteto.shop.ShopManager;

class ClearCurrentActionTask implements Runnable
{
    final ButtonCallback callback;

    ClearCurrentActionTask(final ButtonCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.stage.shopButton.color.a = 1.0f;
        // Two different GameConfig classes are read here: packageDialogEnabled comes from the
        // model one and scaleFactor from the util one, and scaleFactor must not be 2.
        if (GameConfig.packageDialogEnabled && garteto.util.GameConfig.scaleFactor != 2) {
            this.callback.stage.specialOfferButton.color.a = 1.0f;
        }
        // Drops both the ShopManager registration and the stage's own reference to the shop-load
        // listener.
        ShopManager.getInstance().setListener((ShopLoadListener)null);
        this.callback.stage.shopLoadListener = null;
    }
}
