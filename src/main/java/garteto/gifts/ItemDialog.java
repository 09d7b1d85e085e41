package garteto.gifts;

import android.content.Context;

/**
 * Start-up offer of a free item; the action button takes it.
 */
public class ItemDialog extends ActionDialog {

    public ItemDialog(Context context) {
        super(context);
    }
}
