/*
 * Handles the reply to a theme download for the shop. On success it may save the theme file, posts
 * ApplyBackgroundTask2 to the game thread, hides progress and closes the shop. On failure it hides
 * progress and queues ShowErrorToastTask through the host.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.os.Environment;

import java.io.File;

import org.json.JSONObject;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.model.ShopItem;
import garteto.api.ResponseListener;
import garteto.util.GameConfig;
import garteto.cagecache.FileUtils;

class ThemeDownloadListener implements ResponseListener {

    final ShopDialog host;

    private final String themeName;

    private final ShopItem theme;

    ThemeDownloadListener(ShopDialog host, String themeName, ShopItem theme) {
        this.host = host;
        this.themeName = themeName;
        this.theme = theme;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {

            // A missing from_embed counts as 0, so false; any nonzero value means embedded.
            boolean fromEmbed = response.optInt("from_embed", 0) != 0;

            Logger.debug("set theme from embed: " + fromEmbed);

            if (!fromEmbed) {
                // Only non-embedded themes are saved, under a name made of the share title
                // followed by the theme name.
                FileUtils.saveFile(GameConfig.shareTitle + themeName, themeName, null);
            }

            BirdlandGame.getInstance().postToGameThread(new ApplyBackgroundTask2(this, theme, fromEmbed));

            host.hideProgress();
            host.dismissShop();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the success path deletes the cached file whose path joins the
            // external storage directory, CACHE_DIR and the theme name.
            new File(Environment.getExternalStorageDirectory() + FileUtils.CACHE_DIR + themeName).delete();
            host.hideProgress();
            // Both failure paths hide progress before queueing the error toast.
            host.runOnBackground(new ShowErrorToastTask(this));
        }
    }

    @Override
    public void onError(String response, Exception e) {
        host.hideProgress();
        host.runOnBackground(new ShowErrorToastTask(this));
    }
}
