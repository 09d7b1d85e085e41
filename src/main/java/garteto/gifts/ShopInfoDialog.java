package garteto.gifts;

import android.content.Context;
import android.view.View;

import com.taldetor.android.game.birdlandnew.R;

/**
 * Tells the player that there are not enough coins, and where to get more.
 */
public class ShopInfoDialog extends MessageDialog implements View.OnClickListener {

    public ShopInfoDialog(Context context, int theme) {
        super(context, theme);
        setMessage(R.string.basic_store_short);
        setSubMessage(R.string.shop_turn_on_store);
        setPositiveButton(android.R.string.ok, this);
    }

    public void onClick(View v) {
        dismiss();
    }
}
