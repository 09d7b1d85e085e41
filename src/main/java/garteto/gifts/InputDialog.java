package garteto.gifts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.R;

import java.util.Random;

import garteto.util.GameConstants;

/**
 * Buying a bird: its name (a suggested one to start with), how many, and the price.
 */
public class InputDialog extends Dialog {
    private static final Random random = new Random();
    private int maxCount;

    public InputDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.input_dialog);
    }

    /**
     * A suggested name from the bird names.
     */
    public String getText() {
        String[] names = random.nextBoolean() ? GameConstants.MALE_NAMES : GameConstants.FEMALE_NAMES;
        return names[random.nextInt(names.length)];
    }

    public void setIcon(Drawable icon) {
        ((TextView) findViewById(R.id.price)).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * currencyMode 1 is coins, 2 is feathers.
     */
    public void setPrice(int currencyMode, int price) {
        String currency = getContext().getString(currencyMode == 1 ? R.string.shop_birds_price_points : R.string.shop_birds_price_feather);
        ((TextView) findViewById(R.id.price)).setText(getContext().getString(R.string.item_price_txt, price, currency));
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.parrot_name_title)).setText(title);
    }

    /**
     * The most birds that can be bought at once.
     */
    public void setHint(int maxCount) {
        this.maxCount = maxCount;
        ((EditText) findViewById(R.id.bird_count)).setHint("1 - " + maxCount);
    }

    /**
     * The count entered, 1 when empty, at most the hint's maximum.
     */
    public int getValue() {
        String text = ((EditText) findViewById(R.id.bird_count)).getText().toString();
        int count = text.length() == 0 ? 1 : Integer.parseInt(text);
        return Math.max(1, Math.min(count, this.maxCount));
    }
}
