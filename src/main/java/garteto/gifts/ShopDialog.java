package garteto.gifts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.view.flingview.PackageItem;

import java.util.ArrayList;

import garteto.model.TitledEntry;
import garteto.shop.GameSession;
import garteto.shop.ResultSender;
import garteto.util.FontLoader;

/**
 * The package store: one row per good of the special package (bird, item or theme) with its
 * price. Buying from any row takes the whole package as the special offer.
 */
public class ShopDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public Typeface regularTypeface;
    public Typeface boldTypeface;

    public ShopDialog(Activity activity) {
        super(activity, R.style.ShopStyle);
        this.context = activity;
        this.regularTypeface = FontLoader.getImpressFont(activity);
        this.boldTypeface = FontLoader.getHipFont(activity);
        ArrayList<TitledEntry> entries = new ArrayList<TitledEntry>();
        for (Object o : GameSession.getInstance().profile.config.packageItems) {
            garteto.model.PackageItem good = (garteto.model.PackageItem) o;
            entries.add(new TitledEntry(good.id, good.kind));
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ShopItemAdapter(this, activity, 2130903118, entries));
        setContentView(list);
    }

    /**
     * The price after the sale percent, e.g. 200 with sale 15 gives "170".
     */
    static String priceLabel(ShopDialog shop, int price, int sale) {
        return String.valueOf((int) (price - price * sale / 100.0));
    }

    static void buy(ShopDialog shop, TitledEntry entry) {
        BirdlandGame.getInstance().activity.showMessage("");
        new ResultSender().send(GameSession.getInstance().profile.uid);
        shop.dismiss();
    }

    /**
     * Row and buy button clicks: the row is the PackageItem above the clicked view.
     */
    public void onClick(View v) {
        ViewParent parent = v.getParent();
        while (!(parent instanceof PackageItem)) {
            parent = parent.getParent();
        }
        buy(this, ((PackageItem) parent).getPackageInfo());
    }
}
