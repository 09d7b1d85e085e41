/*
 * Shows a fixed text from a string resource with one OK button, which only closes the dialog.
 */
package garteto.gifts;

import android.app.Activity;
import android.view.View;

/**
 * A text and an OK button.
 */
public class InfoDialog extends MessageDialog implements View.OnClickListener {

    public InfoDialog(Activity activity, int stringRes) {
        super(activity);
        setMessage(stringRes);
        setPositiveButton(android.R.string.ok, this);
    }

    public void onClick(View v) {
        dismiss();
    }
}
