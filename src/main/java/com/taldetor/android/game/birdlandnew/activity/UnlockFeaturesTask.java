/*
 * Queued by BuyBirdResponseCallback after a bird purchase, it shows dialog 8 when the cage has
 * reached level 7 or more and the preference still allows that dialog. Any exception is printed
 * and ignored.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;

class UnlockFeaturesTask implements Runnable {
    final BuyBirdResponseCallback callback;

    UnlockFeaturesTask(final BuyBirdResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (GameSession.getInstance().getCage().getLevel() >= 7 && PreferenceStore.getInstance().isShowTooManyBirdTypesDialog()) {
                this.callback.buyClickListener.shop.showDialog(8);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
