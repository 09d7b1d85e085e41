package garteto.gifts;

import android.content.Context;

/**
 * Start-up offer of a free item; the action button takes it.
 */
public class PurchaseDialog extends ActionDialog {

    public PurchaseDialog(Context context) {
        super(context);
    }
}
