/*
 * UI-thread task started from StageMenuItem that opens the system live-wallpaper chooser, shows a
 * hint toast and stores 1 through the database's setWallpaperSet.
 */
package garteto.birdland.events;

import android.content.Intent;
import android.widget.Toast;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.database.GameDatabase;
import garteto.shop.MovementConfig;

class LiveWallpaperChooserTask implements Runnable
{
    final StageMenuItem item;

    LiveWallpaperChooserTask(final StageMenuItem item) {
        super();
        this.item = item;
    }

    @Override
    public void run() {
        try {
            // Duration 1 is Toast.LENGTH_LONG; the toast is shown only after startActivity
            // returns.
            final Toast text = Toast.makeText(BirdlandGame.getInstance().activity, MovementConfig.hintText, 1);
            final Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
            BirdlandGame.getInstance().activity.startActivity(intent);
            text.show();
            // If any exception is thrown, for example when no activity handles the chooser intent,
            // the toast and this database write are skipped without notice.
            GameDatabase.getInstance().setWallpaperSet(1);
        }
        catch (Exception ex) {}
    }
}
