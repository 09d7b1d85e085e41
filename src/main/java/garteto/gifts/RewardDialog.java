package garteto.gifts;

import android.content.Context;

/**
 * Start-up offer of a free item; the action button takes it.
 */
public class RewardDialog extends ActionDialog {

    public RewardDialog(Context context) {
        super(context);
    }
}
