package garteto.gifts;

import android.app.Dialog;

public class BaseDialog extends Dialog {
    /**
     * Protected, so only subclasses and this package can construct it.
     */
    protected BaseDialog() {
        super(null);
    }
}
