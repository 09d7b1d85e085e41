/*
 * Installs a fetched bird. It copies the resource files listed under "resources" in the bird JSON,
 * then posts AddBirdRunnable to the game thread and saves the cage XML. A JSON error shows a
 * load-error toast on the UI thread. Any other failure first deletes cached files, then shows a
 * retry toast.
 */
package garteto.gifts;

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

class LoadBirdRunnable implements Runnable {

    private final JSONObject birdData;
    final BirdFetchListener listener;
    private final Parrot bird;
    private final GameScreen screen;
    
    LoadBirdRunnable(BirdFetchListener listener, JSONObject birdData, Parrot bird, GameScreen screen){
        this.listener = listener;
        this.birdData = birdData;
        this.bird = bird;
        this.screen = screen;
    }
    
    @Override
    public void run() {
        Logger.debug("downloading..." );
        // Stays null until bird_xml is read, so the cleanup deletes that file only when the
        // failure came after its name was known.
        String filename = null;
        try{
            FileUtils.copyResources(birdData.getJSONObject("resources"));
            filename = birdData.getJSONObject("resources").getString("bird_xml");
            Logger.debug("adding bird");
            BirdlandGame.getInstance().postToGameThread(new AddBirdRunnable(this, screen, bird));
            BirdlandGame.getInstance().activity.saveCageXml();
        }catch (JSONException e){
            e.printStackTrace();
            // A missing or malformed key only shows the toast; no cached files are removed on this
            // path.
            BirdlandGame.getInstance().runOnUiThread(new ShowLoadErrorRunnable(this));
        }catch (Exception e){
            e.printStackTrace();
            // Removes the bird's cached XML, if named, and the cached file under shareImageUrl
            // named by the bird's colors.
            if(filename != null)
                FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + filename));
            FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareImageUrl + "/" + bird.colors));
            BirdlandGame.getInstance().runOnUiThread(new ShowRetryErrorRunnable(this));
        }
    }

}
