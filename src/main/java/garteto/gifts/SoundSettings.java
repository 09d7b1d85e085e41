/*
 * A message dialog whose one OK button only closes it; setContent puts the message in the main
 * line and the title in the sub line beneath it.
 */
package garteto.gifts;

import android.app.Activity;
import android.view.View;

/**
 * Shows the message that came with a gift.
 */
public class SoundSettings extends MessageDialog implements View.OnClickListener {

    public SoundSettings(Activity activity, int theme) {
        super(activity, theme);
        setPositiveButton(android.R.string.ok, this);
    }

    public void setContent(String message, String title) {
        setMessage(message);
        setSubMessage(title);
    }

    public void onClick(View v) {
        dismiss();
    }
}
