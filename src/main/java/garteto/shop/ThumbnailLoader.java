/*
 * Background task for the animated play button. Off the UI thread, it reads a cached bitmap by
 * name and downloads the configured atlas pack into the same cache folder. Back on the UI thread,
 * a non-null bitmap causes ThumbnailUpdater to be posted to the game thread to build the button.
 */
package garteto.shop;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.cagecache.FileUtils;
import garteto.util.ToastUtil;
import garteto.util.GameConfig;

class ThumbnailLoader extends AsyncTask {
    final ThumbnailHost owner;
    String url;

    @Override
    protected Object doInBackground(Object... params) {
        // execute must be called with String arguments so the varargs array is a String[]; any
        // other array type makes this cast throw.
        return this.loadThumbnail((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onThumbnailLoaded((Bitmap)result);
    }

    ThumbnailLoader(ThumbnailHost owner) {
        super();
        this.owner = owner;
    }

    protected Bitmap loadThumbnail(String ... arrstring) {
        this.url = arrstring[0];
        // The read happens before the download, so the returned bitmap reflects only what was
        // already cached.
        Bitmap backgroundTexture = FileUtils.readBitmap(this.url, "/Android/data/com.taldetor.android.game.birdlandnew/.cache/.adcache/");
        try {
            String temp = GameConfig.shareTitle + "images/ad_icon/" + GameSession.getInstance().profile.config.newgameAnimatedPlaybuttonPack;
            String tempLocal = "/Android/data/com.taldetor.android.game.birdlandnew/.cache/.adcache/" + GameSession.getInstance().profile.config.newgameAnimatedPlaybuttonPack;

            // Any download failure is printed and swallowed, and the bitmap read earlier is still
            // returned.
            FileUtils.download(GameConfig.shareTitle + "images/ad_icon/" + GameSession.getInstance().profile.config.newgameAnimatedPlaybuttonPack, tempLocal, null);
        }
        catch(Exception temp) {
            temp.printStackTrace();
        }

        return backgroundTexture;
    }

    protected void onThumbnailLoaded(Bitmap result) {
        // A null bitmap stops here, so no atlas is built on this run.
        if(result != null) {
            // Textures must be created on the thread that owns the GL context, so the atlas is
            // built on the game thread.
            BirdlandGame.getInstance().postToGameThread(new ThumbnailUpdater(this));
        }
    }
}
