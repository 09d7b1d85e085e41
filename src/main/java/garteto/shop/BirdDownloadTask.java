/*
 * Runs on its own thread, started by ItemResponseHandler. It saves a bought bird's resources into
 * the cache and then passes the bird to postToGameThread through BirdReadyRunnable. A JSON error
 * ends with an error toast. Any other failure first deletes the bird's cached folders, then shows
 * a failure toast. Both toasts are posted through runOnUiThread.
 */
package garteto.shop;

import android.os.Environment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.cagecache.FileUtils;
import garteto.model.Parrot;
import garteto.birdland.screens.GameScreen;
import garteto.util.GameConfig;

class BirdDownloadTask implements Runnable {

   private final Parrot bird;
   final ItemResponseHandler owner;
   private final JSONObject response;
   private final GameScreen scene;


   BirdDownloadTask(ItemResponseHandler owner, JSONObject response, Parrot bird, GameScreen scene) {
      this.owner = owner;
      this.response = response;
      this.bird = bird;
      this.scene = scene;
   }

   @Override
   public void run() {
      Logger.log("downloading...");
      // Stays null until copyResources has returned and the xml name has been read, so the catch
      // below deletes that folder only when its name is known.
      String birdXml = null;

      try {
         FileUtils.copyResources(this.response.getJSONObject("resources"));
         birdXml = this.response.getJSONObject("resources").getString("bird_xml");
         Logger.log("adding bird");
         BirdlandGame.getInstance().postToGameThread(new BirdReadyRunnable(this, this.scene, this.bird));
         // The loading indicator is hidden here because ItemResponseHandler skips that call when
         // it starts this download.
         BirdlandGame.getInstance().activity.hideLoading();
      } catch (JSONException e) {
         e.printStackTrace();
         BirdlandGame.getInstance().runOnUiThread(new BirdDownloadErrorToast(this));
      } catch (Exception e) {
         e.printStackTrace();
         // remove partially saved files of this bird from the cache
         if(birdXml != null) {
            FileUtils.deleteFile(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.taldetor.android.game.birdlandnew/.cache/").append(birdXml).toString()));
         }

         // Also removes the folder built from GameConfig.shareImageUrl and the bird's colors,
         // whether or not the xml name was read.
         FileUtils.deleteFile(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.taldetor.android.game.birdlandnew/.cache/").append(GameConfig.shareImageUrl).append("/").append(this.bird.colors).toString()));
         BirdlandGame.getInstance().runOnUiThread(new BirdDownloadFailedToast(this));
      }
   }
}
