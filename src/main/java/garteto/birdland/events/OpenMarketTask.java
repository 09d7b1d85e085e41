/*
 * Opens the URL from the session profile's updateDialogUrl with an ACTION_VIEW intent.
 */
package garteto.birdland.events;

import android.content.Intent;
import android.net.Uri;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.shop.GameSession;

class OpenMarketTask implements Runnable
{
    final OpenMarketListener listener;

    OpenMarketTask(final OpenMarketListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        // The Intent and Uri are built outside the try, so only a failure of startActivity, for
        // example when no app can handle the link, is caught and printed.
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(GameSession.getInstance().profile.config.updateDialogUrl));
        try {
            BirdlandGame.getInstance().activity.startActivity(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
