package garteto.gifts;

import android.app.Activity;
import android.view.View;

import com.taldetor.android.game.birdlandnew.R;

/**
 * Tells the player that the pet lab needs a higher level.
 */
public class LevelLockedDialog extends MessageDialog implements View.OnClickListener {

    public LevelLockedDialog(Activity activity, int theme) {
        super(activity, theme);
        setMessage(R.string.level_locked);
        setPositiveButton(android.R.string.ok, this);
    }

    public void onClick(View v) {
        dismiss();
    }
}
