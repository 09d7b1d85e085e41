/*
 * Runs on its own thread, started by BuyBirdResponseCallback. It copies a bought bird's resources
 * into the app's external cache and then posts AddDownloadedBirdTask to the game thread. Progress
 * is hidden in every outcome. Success also closes the shop, while each failure path queues its own
 * toast.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.os.Environment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.model.Parrot;
import garteto.util.GameConfig;
import garteto.birdland.screens.GameScreen;
import garteto.cagecache.FileUtils;

class DownloadBirdTask implements Runnable {
    final BuyBirdResponseCallback callback;
    private final JSONObject response;
    private final Parrot bird;
    private final GameScreen library;
    
    DownloadBirdTask(final BuyBirdResponseCallback callback, final JSONObject response, final Parrot bird, final GameScreen library) {
        this.callback = callback;
        this.response = response;
        this.bird = bird;
        this.library = library;
    }
    
    @Override
    public void run() {
        Logger.log("downloading...");
        // Stays null until the copy and the bird_xml lookup have both succeeded. The cleanup below
        // therefore deletes the xml file only when a later step failed.
        String xmlImageFile = null;
        try {
            FileUtils.copyResources(this.response.getJSONObject("resources"));
            xmlImageFile = this.response.getJSONObject("resources").getString("bird_xml");
            Logger.log("adding bird");
            BirdlandGame.getInstance().postToGameThread(new AddDownloadedBirdTask(this, this.library, this.bird));
            this.callback.buyClickListener.shop.hideProgress();
            this.callback.buyClickListener.shop.dismissShop();
        }
        catch (JSONException e) {
            e.printStackTrace();
            this.callback.buyClickListener.shop.hideProgress();
            this.callback.buyClickListener.shop.runOnBackground(new DownloadBirdErrorToast(this));
        }
        catch (Exception e2) {
            // Any other failure, such as one thrown while copying, removes cached files under the
            // external storage directory before the failure toast is shown.
            e2.printStackTrace();
            // remove partially downloaded bird files from the cache
            if (xmlImageFile != null) {
                FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + xmlImageFile));
            }
            // The path formed from GameConfig.shareImageUrl and the bird's colors is deleted even
            // when the copy failed before xmlImageFile was set.
            FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareImageUrl + "/" + this.bird.colors));
            this.callback.buyClickListener.shop.hideProgress();
            this.callback.buyClickListener.shop.runOnBackground(new DownloadBirdFailedToast(this));
        }
    }
}
