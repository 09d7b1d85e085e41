/*
 * Runnable posted to the UI thread after a prize is redeemed; it removes that prize's items from
 * the shared item catalog.
 */
package garteto.gifts;

import garteto.shop.ItemCatalog;
import garteto.model.RewardData;

class ApplyRewardTask implements Runnable {
    final RouletteScreen screen;
    private final RewardData reward;

    ApplyRewardTask(RouletteScreen screen, RewardData reward) {
        this.screen = screen;
        this.reward = reward;
    }

    @Override
    public void run() {
        ItemCatalog.getInstance().removeItems(this.reward);
    }
}
