package garteto.gifts;

import android.content.Context;

/**
 * Start-up offer of a free item, shown as RewardDialog shows it.
 */
public class PurchaseDialog extends RewardDialog {

    public PurchaseDialog(Context context) {
        super(context);
    }
}
