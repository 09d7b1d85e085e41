package garteto.gifts;

import android.app.Activity;
import android.view.View;

import com.taldetor.android.game.birdlandnew.R;

/**
 * How to play: the welcome shown on the first start and from the settings panel.
 */
public class TutorialDialog extends MessageDialog implements View.OnClickListener {

    public TutorialDialog(Activity activity) {
        super(activity);
        setMessage(R.string.tutorial_text);
        setPositiveButton(android.R.string.ok, this);
    }

    public void onClick(View v) {
        dismiss();
    }
}
