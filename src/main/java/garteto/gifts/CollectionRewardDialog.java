/*
 * Shows a completed collection's name and its coin reward, keeps the amount, and on OK closes the
 * dialog and then adds exactly that amount to the score.
 */
package garteto.gifts;

import android.app.Activity;
import android.view.View;

import com.taldetor.android.game.birdlandnew.R;

import garteto.model.Collection2;
import garteto.shop.GameScore;

/**
 * Announces a completed collection and its reward; OK pays the reward's coins.
 */
public class CollectionRewardDialog extends MessageDialog implements View.OnClickListener {
    private int money;

    public CollectionRewardDialog(Activity activity) {
        super(activity);
        setPositiveButton(android.R.string.ok, this);
    }

    public void setCollection(Collection2 collection) {
        // optInt gives 0 when the reward has no "money" key, so such a collection shows "+0" and
        // pays nothing.
        this.money = collection.reward.optInt("money");
        setMessage(collection.name);
        setSubMessage("+" + this.money + " " + getContext().getString(R.string.ui_coin));
    }

    public void onClick(View v) {
        dismiss();
        GameScore.getInstance().addMoney(this.money);
    }
}
