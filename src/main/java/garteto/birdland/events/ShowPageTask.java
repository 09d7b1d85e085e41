/*
 * Shows an AdvertisementDialog for the stage's current theme, then stores index + 1 as that
 * theme's interstitial count.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.gifts.AdvertisementDialog;
import garteto.shop.PreferenceStore;

class ShowPageTask implements Runnable
{
    final CageScreen stage;
    private final int index;

    ShowPageTask(final CageScreen stage, final int index) {
        super();
        this.stage = stage;
        this.index = index;
    }

    @Override
    public void run() {
        new AdvertisementDialog(BirdlandGame.getInstance().activity, this.stage.currentTheme).show();
        // The count is written after show returns; for example, index 2 stores 3 under
        // currentTheme.adId. The theme is read from the stage when the task runs, not when it is
        // constructed.
        PreferenceStore.getInstance().setInterstitialAdCount(this.stage.currentTheme.adId, this.index + 1);
    }
}
