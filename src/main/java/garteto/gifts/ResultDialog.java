package garteto.gifts;

import android.app.Activity;
import android.view.View;

import com.taldetor.android.game.birdlandnew.R;

import garteto.actors.GameObject;
import garteto.api.ApiClient;
import garteto.database.GameDatabase;
import garteto.model.GiftRecord;
import garteto.shop.GameSession;

/**
 * Offers to leave a gift in the visited friend's cage; sending records the time, so the next
 * gift waits for the delay.
 */
public class ResultDialog extends MessageDialog implements View.OnClickListener {
    private final GiftRecord record;

    public ResultDialog(Activity activity, GameObject giftsButton, GiftRecord record) {
        super(activity);
        this.record = record;
        setMessage(R.string.send_gift);
        setPositiveButton(android.R.string.ok, this);
    }

    public void onClick(View v) {
        dismiss();
        ApiClient.sendRequest(0, "gift", GameSession.getInstance().profile.uid, this.record.receiverId, "", null);
        GameDatabase.getInstance().insertSentGift(this.record);
    }
}
