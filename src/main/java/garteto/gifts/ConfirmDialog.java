/*
 * Full-screen dialog with two buttons: one dismisses it and the other finishes the game's current
 * activity. The constructor inflates the layout and applies the font from FontLoader.getHipFont to
 * both buttons and a text view. onStart registers the dialog as the buttons' click listener, so
 * clicks are handled only once the dialog has been started.
 */
package garteto.gifts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.shop.GameSession;
import garteto.util.FontLoader;

public class ConfirmDialog extends Dialog implements View.OnClickListener
{
    private Typeface font;
    public String title;
    
    public ConfirmDialog(final Context context, final int theme) {
        super(context, theme);
        this.title = null;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(2048);
        this.setContentView(2130903129);
        // The font is loaded once and reused for all three views; the buttons get it with style 1
        // and the text view with its default style.
        this.font = FontLoader.getHipFont(context);
        ((Button)this.findViewById(2131493291)).setTypeface(this.font, 1);
        ((Button)this.findViewById(2131493301)).setTypeface(this.font, 1);
        ((TextView)this.findViewById(2131493305)).setTypeface(this.font);
    }
    
    @Override
    public void onClick(final View view) {
        String token = null;
        if (GameSession.getInstance() != null) {
            token = GameSession.getInstance().token;
        }
        // Dispatches on the clicked view's id; ids other than the two buttons fall through and do
        // nothing.
        switch (view.getId()) {
            case 2131493291: {
                this.dismiss();
                break;
            }
            case 2131493301: {
                // Finishes the whole current activity through the game singleton instead of only
                // closing the dialog.
                BirdlandGame.getInstance().currentActivity.finish();
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Both branches register the same two click listeners; the condition only decides whether
        // the badge string is formatted with the profile config's discountBadgeValue, which needs
        // the session, the profile and the badge flag all present.
        if (GameSession.getInstance() == null || GameSession.getInstance().profile == null || !GameSession.getInstance().profile.config.showDiscountBadge || this.getContext().getResources().getString(2131099681).equals("5")) {
            this.findViewById(2131493301).setOnClickListener(this);
            this.findViewById(2131493291).setOnClickListener(this);
        }
        else {
            final String format = String.format(this.getContext().getResources().getString(2131100249), String.valueOf(GameSession.getInstance().profile.config.discountBadgeValue));
            Html.fromHtml(format);
            this.findViewById(2131493301).setOnClickListener(this);
            this.findViewById(2131493291).setOnClickListener(this);
        }
    }
}
