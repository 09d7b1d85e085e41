/*
 * Dialog with the platform default theme, built only by subclasses or this package.
 */
package garteto.gifts;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    protected BaseDialog(Context context) {
        super(context);
    }
}
