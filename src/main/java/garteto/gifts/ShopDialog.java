package garteto.gifts;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.view.flingview.PackageItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.ApiClient;
import garteto.api.ResponseListener;
import garteto.birdland.screens.GameScreen;
import garteto.model.Parrot;
import garteto.model.TitledEntry;
import garteto.shop.GameSession;
import garteto.util.FontLoader;
import garteto.util.GameConfig;

/**
 * The package store: one row per good of the special package (bird, item or theme) with its
 * price. A row's buy asks first, then buys that good: an item or a theme as the slot chooser
 * does, a bird as the item shop does; the store closes when the good has come.
 */
public class ShopDialog extends BirdItemsDialog implements View.OnClickListener {
    public Typeface regularTypeface;
    public Typeface boldTypeface;

    public ShopDialog(Activity activity) {
        super(activity, R.style.ShopStyle, new Slot());
        this.regularTypeface = FontLoader.getImpressFont(activity);
        this.boldTypeface = FontLoader.getHipFont(activity);
        ArrayList<TitledEntry> entries = new ArrayList<TitledEntry>();
        for (Object o : GameSession.getInstance().profile.config.packageItems) {
            garteto.model.PackageItem good = (garteto.model.PackageItem) o;
            entries.add(new ShopEntry(good.id, good.kind));
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ShopItemAdapter(this, activity, 2130903118, entries));
        setContentView(list);
    }

    static void confirmBuy(final ShopDialog shop, final TitledEntry entry) {
        // a theme fills the "background" slot
        shop.slot.type = entry.label.equals("theme") ? "background" : entry.label;
        shop.slot.id = entry.getIdString();
        final MessageDialog confirm = new MessageDialog(shop.context);
        confirm.setMessage(entry.getTitle()).setPositiveButton(android.R.string.cancel, new BirdSelectClickListener(shop, confirm));
        if (!entry.label.equals("bird")) {
            confirm.setNegativeButton(R.string.shop_buy, new BuyItemClickListener(shop, confirm, entry));
        } else {
            confirm.setNegativeButton(R.string.shop_buy, new View.OnClickListener() {
                public void onClick(View v) {
                    confirm.dismiss();
                    BirdlandGame.getInstance().activity.trackEvent("");
                    ApiClient.buyParrot(GameSession.getInstance().profile.uid, entry.getIdString(), "", 1, 2, GameConfig.shareSource, GameConfig.sessionId, new ResponseListener() {
                        public void onSuccess(JSONObject json) {
                            try {
                                // sprite, then the cage's list, as a gift's bird comes (no gift listener here)
                                BirdlandGame.getInstance().postToGameThread(new AddBirdRunnable((BirdFetchListener) null, GameScreen.instance,
                                        new Parrot(json.getJSONArray("parrots").getJSONObject(0))));
                                shop.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            BirdlandGame.getInstance().activity.refresh();
                        }

                        public void onError(String body, Exception e) {
                            BirdlandGame.getInstance().activity.refresh();
                        }
                    });
                }
            });
        }
        confirm.show();
    }

    /**
     * Row and buy button clicks: the row is the PackageItem above the clicked view.
     */
    public void onClick(View v) {
        ViewParent parent = v.getParent();
        while (!(parent instanceof PackageItem)) {
            parent = parent.getParent();
        }
        confirmBuy(this, ((PackageItem) parent).getPackageInfo());
    }
}
