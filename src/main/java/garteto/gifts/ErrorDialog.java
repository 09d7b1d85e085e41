package garteto.gifts;

import android.content.Context;
import android.view.View;

import com.taldetor.android.game.birdlandnew.R;

/**
 * Tells the player that there are not enough feathers or coins for the purchase.
 */
public class ErrorDialog extends MessageDialog implements View.OnClickListener {

    public ErrorDialog(Context context, int theme) {
        super(context, theme);
        setMessage(R.string.not_enough_money);
        setPositiveButton(android.R.string.ok, this);
    }

    public void onClick(View v) {
        dismiss();
    }
}
