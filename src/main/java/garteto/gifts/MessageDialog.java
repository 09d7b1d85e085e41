/*
 * Reusable message dialog assembled by chained calls. The constructor hides every optional
 * section: heading, message, icon, sub-message, footer, both buttons and the extra button. Each
 * setter reveals only the part it fills and returns this, so a caller shows exactly what it sets.
 * Button listeners come from the caller, and nothing here dismisses the dialog, so each listener
 * does that itself, as BirdPurchaseListener and DismissListener do.
 */
package garteto.gifts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import garteto.util.FontLoader;

public class MessageDialog extends Dialog {
    private Typeface buttonFont;
    private Typeface textFont;

    public MessageDialog(Context context) {
        // Uses the same theme id that the other dialogs in this package pass.
        this(context, 2131165190);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        getWindow().setSoftInputMode(3);
        setContentView(2130903070);
        // GONE views take no space, so an unused section leaves no gap in the layout.
        findViewById(2131493037).setVisibility(View.GONE);
        findViewById(2131493029).setVisibility(View.GONE);
        findViewById(2131493031).setVisibility(View.GONE);
        findViewById(2131493033).setVisibility(View.GONE);
        findViewById(2131492888).setVisibility(View.GONE);
        findViewById(2131492889).setVisibility(View.GONE);
        findViewById(2131493032).setVisibility(View.GONE);
        findViewById(2131493035).setVisibility(View.GONE);
        findViewById(2131493038).setVisibility(View.GONE);
        // Fonts are applied once, even to hidden views, so a section revealed later already has
        // its typeface.
        this.buttonFont = FontLoader.getHipFont(context);
        this.textFont = FontLoader.getImpressFont(context);
        ((Button) findViewById(2131492889)).setTypeface(this.buttonFont);
        ((Button) findViewById(2131492888)).setTypeface(this.buttonFont);
        ((TextView) findViewById(2131493029)).setTypeface(this.textFont);
        ((TextView) findViewById(2131493037)).setTypeface(this.textFont);
        ((TextView) findViewById(2131493034)).setTypeface(this.buttonFont);
        ((TextView) findViewById(2131493032)).setTypeface(this.textFont);
    }

    /**
     * Takes only a string resource id; there is no CharSequence form for the heading.
     */
    public MessageDialog setHeading(int textId) {
        findViewById(2131493029).setVisibility(View.VISIBLE);
        ((TextView) findViewById(2131493029)).setText(getContext().getResources().getString(textId));
        return this;
    }

    public MessageDialog setMessage(CharSequence caption) {
        findViewById(2131493037).setVisibility(View.VISIBLE);
        ((TextView) findViewById(2131493037)).setText(caption);
        return this;
    }

    public MessageDialog setMessage(int postnextResourceId) {
        findViewById(2131493037).setVisibility(View.VISIBLE);
        ((TextView) findViewById(2131493037)).setText(getContext().getResources().getString(postnextResourceId));
        return this;
    }

    /**
     * Shows the sub-message container but writes the text into the separate text view inside it,
     * which got the button font in the constructor.
     */
    public MessageDialog setSubMessage(CharSequence caption) {
        findViewById(2131493033).setVisibility(View.VISIBLE);
        ((TextView) findViewById(2131493034)).setText(caption);
        return this;
    }

    public MessageDialog setSubMessage(int postnextResourceId) {
        findViewById(2131493033).setVisibility(View.VISIBLE);
        ((TextView) findViewById(2131493034)).setText(getContext().getResources().getString(postnextResourceId));
        return this;
    }

    public MessageDialog setPositiveButton(CharSequence caption, View.OnClickListener listener) {
        findViewById(2131492888).setVisibility(View.VISIBLE);
        ((Button) findViewById(2131492888)).setText(caption);
        ((Button) findViewById(2131492888)).setOnClickListener(listener);
        return this;
    }

    /**
     * Resolves the string and delegates to the CharSequence overload, so both forms behave alike.
     */
    public MessageDialog setPositiveButton(int postnextResourceId, View.OnClickListener listener) {
        return setPositiveButton((CharSequence) getContext().getResources().getString(postnextResourceId), listener);
    }

    public MessageDialog setNegativeButton(CharSequence caption, View.OnClickListener listener) {
        findViewById(2131492889).setVisibility(View.VISIBLE);
        ((Button) findViewById(2131492889)).setText(caption);
        ((Button) findViewById(2131492889)).setOnClickListener(listener);
        return this;
    }

    /**
     * The extra button has no caption setter; only its visibility and listener change here.
     */
    public MessageDialog setExtraButton(View.OnClickListener listener) {
        findViewById(2131493038).setVisibility(View.VISIBLE);
        findViewById(2131493038).setOnClickListener(listener);
        return this;
    }

    /**
     * Hides the extra button but leaves its listener attached.
     */
    public void hideExtraButton() {
        findViewById(2131493038).setVisibility(View.GONE);
    }

    public MessageDialog setNegativeButton(int postnextResourceId, View.OnClickListener listener) {
        return setNegativeButton((CharSequence) getContext().getResources().getString(postnextResourceId), listener);
    }

    /**
     * Uses setBackgroundDrawable, which leaves any image bitmap in place; setIconResource clears
     * that bitmap first.
     */
    public MessageDialog setIcon(Drawable icon) {
        findViewById(2131493031).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(2131492871)).setBackgroundDrawable(icon);
        return this;
    }

    /**
     * Clears any bitmap first so only the drawable, set as the background by setIcon, shows.
     */
    public MessageDialog setIconResource(int resourceId) {
        ((ImageView) findViewById(2131492871)).setImageBitmap(null);
        findViewById(2131493031).setVisibility(View.VISIBLE);
        return setIcon(getContext().getResources().getDrawable(resourceId));
    }

    /**
     * Clears the background drawable so an earlier Drawable icon does not show behind the bitmap;
     * the Drawable and Bitmap forms thus replace each other.
     */
    public MessageDialog setIcon(Bitmap image) {
        ((ImageView) findViewById(2131492871)).setBackgroundDrawable(null);
        findViewById(2131493031).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(2131492871)).setImageBitmap(image);
        return this;
    }

    public MessageDialog setFooter(CharSequence caption) {
        findViewById(2131493032).setVisibility(View.VISIBLE);
        ((TextView) findViewById(2131493032)).setText(caption);
        return this;
    }
}
