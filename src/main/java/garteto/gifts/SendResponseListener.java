/*
 * Handles the reply to the egg-gift request sent by BirdChoiceDialog. On success it saves the cage
 * XML, sets the dialog's game object, cast to GiftsButton, to state 1, and records sentGift in the
 * local database. On error it only logs, leaving that state untouched.
 */
package garteto.gifts;

import org.json.JSONObject;
import garteto.actors.GiftsButton;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;
import garteto.database.GameDatabase;

class SendResponseListener implements ResponseListener {
    
    final BirdChoiceDialog dialog;
    
    SendResponseListener(BirdChoiceDialog birdChoiceDialog){
        dialog =birdChoiceDialog;
    }

    @Override
    public void onSuccess(JSONObject response) {
        BirdlandGame.getInstance().activity.saveCageXml();
        ((GiftsButton) dialog.gameObject).setState(1);
        GameDatabase.getInstance().insertSentEasterEgg(dialog.sentGift);
    }

    @Override
    public void onError(String responseError, Exception exception) {
        Logger.error("error addEasterEggForFriend , response: "+responseError+" e: "+exception);
    }
}
