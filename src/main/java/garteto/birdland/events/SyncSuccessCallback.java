/*
 * On a successful sync response, logs the JSON under the "GameStage" tag and resets
 * stage.menuState to 0; other callbacks keep NoOpCallback's behaviour.
 */
package garteto.birdland.events;

import com.taldetor.android.Logger;
import garteto.api.NoOpCallback;
import org.json.JSONObject;

class SyncSuccessCallback extends NoOpCallback
{
    final CageScreen stage;

    SyncSuccessCallback(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) {
        Logger.log("GameStage", "sync success " + jsonObject);
        this.stage.menuState = 0;
    }
}
