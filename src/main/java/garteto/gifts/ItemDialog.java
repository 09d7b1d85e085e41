package garteto.gifts;

import android.content.Context;

/**
 * Start-up offer of a free item, shown as RewardDialog shows it.
 */
public class ItemDialog extends RewardDialog {

    public ItemDialog(Context context) {
        super(context);
    }
}
