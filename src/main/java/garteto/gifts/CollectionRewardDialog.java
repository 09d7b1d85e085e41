package garteto.gifts;

import android.app.Activity;
import android.view.View;

import com.taldetor.android.game.birdlandnew.R;

import garteto.model.Collection2;
import garteto.shop.GameScore;
import garteto.shop.GameSession;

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
        this.money = collection.reward.optInt("money");
        setMessage(collection.name);
        setSubMessage("+" + this.money + " " + getContext().getString(R.string.ui_coin));
    }

    /**
     * The coins join the score counters, which the next sync carries to the server; effect 0
     * changes nothing else and redraws the bar.
     */
    public void onClick(View v) {
        dismiss();
        GameSession.getInstance().profile.money += this.money;
        GameScore.getInstance().gems += this.money;
        GameScore.getInstance().applyEffect(0);
    }
}
