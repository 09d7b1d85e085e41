package garteto.gifts;

import android.app.Activity;
import android.view.View;

import garteto.model.Collection2;

/**
 * Announces a completed collection and its reward.
 */
public class CollectionRewardDialog extends MessageDialog implements View.OnClickListener {

    public CollectionRewardDialog(Activity activity) {
        super(activity);
        setPositiveButton(android.R.string.ok, this);
    }

    public void setCollection(Collection2 collection) {
        setMessage(collection.name);
    }

    public void onClick(View v) {
        dismiss();
    }
}
