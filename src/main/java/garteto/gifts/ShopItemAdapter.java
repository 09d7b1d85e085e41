/*
 * Binds shop entries to list rows. For each position getView reuses or inflates the row, wires its
 * clicks, then matches the entry's entryId against the ShopManager list chosen by its label:
 * "item" tries food and then decorations, "bird" birds, "theme" backgrounds. A match rewrites the
 * entry's title, capacity and enabled flag and decides the price, sale and strike-through views.
 * The row background is loaded from a file cached under the entry's subtitle. The view fields hold
 * the row being bound and are reassigned on every call.
 */
package garteto.gifts;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetor.android.view.flingview.PackageItem;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import garteto.cagecache.FileUtils;
import garteto.shop.GameSession;
import garteto.shop.ShopManager;
import garteto.model.ParrotTemplate;
import garteto.model.ShopItem;
import garteto.model.TitledEntry;
import garteto.util.ToastUtil;

public class ShopItemAdapter extends ArrayAdapter
{
    private ImageView backgroundView;
    /**
     * The entry bound by the latest getView call; it is overwritten on every call, so it names
     * only the most recently drawn row.
     */
    public TitledEntry currentItem;
    private TextView discountView;
    private ImageView iconView;
    private TextView nameView;
    private TextView priceView;
    private ImageView previewView;
    private TextView strikePriceView;
    final ShopDialog owner;
    private Context context;
    private Button buyButton;
    
    public ShopItemAdapter(final ShopDialog owner, final Context context, final int resource, final List list) {
        super(context, resource, list);
        this.owner = owner;
        this.currentItem = null;
        this.context = context;
    }
    
    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {
        ParrotTemplate parrotTemplate = null;
        this.currentItem = (TitledEntry)this.getItem(position);
        PackageItem packageItem;
        // A non-null view is a recycled row and is reused as is, so every view it holds must be
        // reset below.
        if (view == null) {
            packageItem = (PackageItem)((Activity)this.context).getLayoutInflater().inflate(2130903118, null);
        }
        else {
            packageItem = (PackageItem)view;
        }
        // The entry is handed to the row first; the font and click wiring follow, sending clicks
        // from both the row body and its buy button to the owning ShopDialog.
        packageItem.setPackageInfo(this.currentItem);
        ((TextView)packageItem.findViewById(2131493253)).setTypeface(this.owner.regularTypeface);
        ((Button)packageItem.findViewById(2131493256)).setTypeface(this.owner.boldTypeface);
        ((RelativeLayout)packageItem.findViewById(2131493252)).setOnClickListener(this.owner);
        ((Button)packageItem.findViewById(2131493256)).setOnClickListener(this.owner);
        this.previewView = (ImageView)packageItem.findViewById(2131493260);
        (this.priceView = (TextView)packageItem.findViewById(2131493258)).setTypeface(this.owner.regularTypeface);
        // 0x10 draws the old price struck through
        (this.strikePriceView = (TextView)packageItem.findViewById(2131493259)).setPaintFlags(0x10 | this.strikePriceView.getPaintFlags());
        this.strikePriceView.setTypeface(this.owner.boldTypeface);
        (this.discountView = (TextView)packageItem.findViewById(2131493170)).setTypeface(this.owner.regularTypeface);
        // Recycled rows may have had these hidden by an earlier bind, so they are made visible
        // again before the branches below hide them where needed.
        this.strikePriceView.setVisibility(View.VISIBLE);
        this.previewView.setVisibility(View.VISIBLE);
        this.discountView.setVisibility(View.VISIBLE);
        // found tracks whether a lookup matched; after a failed search shopItem still holds the
        // last list element, so it is reset to null.
        boolean found = false;
        ShopItem shopItem = null;
        if (this.currentItem.label.equalsIgnoreCase("item")) {
            int i = 0;
            while (i < ShopManager.getInstance().foodItems.size()) {
                shopItem = (ShopItem)ShopManager.getInstance().foodItems.get(i);
                if (!String.valueOf(this.currentItem.entryId).equalsIgnoreCase(shopItem.getItemId())) {
                    ++i;
                }
                else {
                    this.currentItem.setTitle(shopItem.getName());
                    // Capacity is set to the item's capacity and then overwritten by a price: the
                    // cash price when positive, which also enables the entry, otherwise the
                    // feather price. For example a price of 0 with a feather price of 40 leaves
                    // capacity 40 and the enabled flag untouched.
                    this.currentItem.setCapacity(shopItem.getCapacity());
                    if (shopItem.getPrice() > 0) {
                        this.currentItem.setCapacity(shopItem.getPrice());
                        this.currentItem.setEnabled(true);
                    }
                    else {
                        this.currentItem.setCapacity(shopItem.getBuyPriceFeather());
                    }
                    found = true;
                    break;
                }
            }
            // A miss in the food list clears shopItem so that the decoration search below runs.
            if (!found) {
                shopItem = null;
            }
            // not a food item: look among the decorations
            if (shopItem == null) {
                for (int j = 0; j < ShopManager.getInstance().decorativeItems.size(); j++) {
                    shopItem = (ShopItem)ShopManager.getInstance().decorativeItems.get(j);
                    if (String.valueOf(this.currentItem.entryId).equalsIgnoreCase(shopItem.getItemId())) {
                        this.currentItem.setTitle(shopItem.getName());
                        this.currentItem.setCapacity(shopItem.getCapacity());
                        if (shopItem.getPrice() > 0) {
                            this.currentItem.setCapacity(shopItem.getPrice());
                            this.currentItem.setEnabled(true);
                        }
                        else {
                            this.currentItem.setCapacity(shopItem.getBuyPriceFeather());
                        }
                        found = true;
                        break;
                    }
                }
            }
            // Clears the last decoration scanned when no decoration matched either.
            if (!found) {
                shopItem = null;
            }
        }
        else if (this.currentItem.label.equalsIgnoreCase("bird")) {
            // parrotTemplate ends as the matching bird, or null if none matched.
            for (int i = 0; i < ShopManager.getInstance().birds.size(); i++) {
                final ParrotTemplate bird = (ParrotTemplate)ShopManager.getInstance().birds.get(i);
                if (String.valueOf(this.currentItem.entryId).equalsIgnoreCase(bird.getItemId())) {
                    parrotTemplate = bird;
                    this.currentItem.setTitle(bird.getName());
                    this.currentItem.setCapacity(bird.getCapacity());
                    if (bird.getPrice() > 0) {
                        this.currentItem.setCapacity(bird.getPrice());
                        this.currentItem.setEnabled(true);
                        break;
                    }
                    this.currentItem.setCapacity(bird.getBuyPriceFeather());
                    break;
                }
            }
        }
        else if (this.currentItem.label.equalsIgnoreCase("theme")) {
            int i = 0;
            while (i < ShopManager.getInstance().backgroundItems.size()) {
                shopItem = (ShopItem)ShopManager.getInstance().backgroundItems.get(i);
                if (String.valueOf(this.currentItem.entryId).equalsIgnoreCase(shopItem.getItemId())) {
                    this.currentItem.setTitle(shopItem.getName());
                    this.currentItem.setCapacity(shopItem.getCapacity());
                    if (shopItem.getPrice() > 0) {
                        this.currentItem.setCapacity(shopItem.getPrice());
                        this.currentItem.setEnabled(true);
                    }
                    else {
                        this.currentItem.setCapacity(shopItem.getBuyPriceFeather());
                    }
                    found = true;
                    break;
                }
                else {
                    ++i;
                }
            }
            if (!found) {
                shopItem = null;
            }
        }
        (this.nameView = (TextView)packageItem.findViewById(2131493253)).setText(this.currentItem.getTitle());
        this.iconView = (ImageView)packageItem.findViewById(2131493257);
        this.iconView.setVisibility(View.VISIBLE);
        // The icon background follows the enabled flag; this code only ever sets that flag to
        // true, so an entry enabled by an earlier bind stays enabled.
        if (this.currentItem.isEnabled()) {
            this.iconView.setBackgroundDrawable(this.owner.context.getResources().getDrawable(2130837620));
        }
        else {
            this.iconView.setBackgroundDrawable(this.owner.context.getResources().getDrawable(2130837739));
        }
        this.buyButton = (Button)packageItem.findViewById(2131493256);
        // Price views are filled only when a match was found; otherwise they keep whatever text
        // the row already had.
        if (this.currentItem.label.equals("theme") && shopItem != null) {
            ShopItem themeItem = null;
            // A non-null shopItem means this same list matched the id above, so this loop stops on
            // the first entry with that id.
            for (int i = 0; i < ShopManager.getInstance().backgroundItems.size(); i++) {
                themeItem = (ShopItem)ShopManager.getInstance().backgroundItems.get(i);
                if (String.valueOf(this.currentItem.entryId).equalsIgnoreCase(themeItem.getItemId())) {
                    break;
                }
            }
            // An owned theme shows a status text instead of a price, with the icon and sale views
            // hidden; one of two strings is picked by whether it is the profile's current theme.
            if (themeItem.hasItem()) {
                this.iconView.setVisibility(View.GONE);
                this.buyButton.setGravity(17);
                this.buyButton.setPadding(0, 0, 0, 0);
                this.strikePriceView.setVisibility(View.GONE);
                this.previewView.setVisibility(View.GONE);
                this.discountView.setVisibility(View.GONE);
                String text = (String)this.owner.context.getText(2131100202);
                if (GameSession.getInstance().profile.currentTheme.equalsIgnoreCase(shopItem.getItemId())) {
                    text = (String)this.owner.context.getText(2131100204);
                }
                this.priceView.setText(text);
            }
            else {
                String price;
                // Cash price when positive, else feather price, kept as a string and parsed back
                // for the discount.
                if (shopItem.getPrice() > 0) {
                    price = String.valueOf(shopItem.getPrice());
                }
                else {
                    price = String.valueOf(shopItem.getBuyPriceFeather());
                }
                if (shopItem.getSale() > 0) {
                    // The discount keeps the truncated integer part: a price of 250 at a sale of
                    // 15 gives 250 - 37.5 = 212.5, shown as 212.
                    final int discounted = (int)(Integer.valueOf(price) - Integer.valueOf(price) * shopItem.getSale() / 100.0);
                    this.priceView.setText(String.valueOf(discounted));
                    this.discountView.setText(String.valueOf(shopItem.getSale()) + "%");
                    // The original price is padded with spaces and shown in the struck-through
                    // view next to the sale percentage.
                    this.strikePriceView.setText(" " + price + " ");
                }
                else {
                    // Without a sale only the plain price is shown, and the strike, preview and
                    // discount views are hidden.
                    this.priceView.setText(price);
                    this.strikePriceView.setVisibility(View.GONE);
                    this.previewView.setVisibility(View.GONE);
                    this.discountView.setVisibility(View.GONE);
                }
            }
        }
        else if (this.currentItem.label.equalsIgnoreCase("item") && shopItem != null) {
            String price;
            if (shopItem.getPrice() > 0) {
                price = String.valueOf(shopItem.getPrice());
            }
            else {
                price = String.valueOf(shopItem.getBuyPriceFeather());
            }
            if (shopItem.getSale() > 0) {
                final int discounted = (int)(Integer.valueOf(price) - Integer.valueOf(price) * shopItem.getSale() / 100.0);
                // Unlike the theme branch, item and bird sale prices are padded with a space on
                // each side.
                this.priceView.setText(" " + String.valueOf(discounted) + " ");
                this.discountView.setText(String.valueOf(shopItem.getSale()) + "%");
                this.strikePriceView.setText(" " + price + " ");
            }
            else {
                this.priceView.setText(price);
                this.strikePriceView.setVisibility(View.GONE);
                this.previewView.setVisibility(View.GONE);
                this.discountView.setVisibility(View.GONE);
            }
        }
        else if (this.currentItem.label.equalsIgnoreCase("bird") && parrotTemplate != null) {
            // Birds use the matched ParrotTemplate instead of a ShopItem, with the same price and
            // discount rules.
            String price;
            if (parrotTemplate.getPrice() > 0) {
                price = String.valueOf(parrotTemplate.getPrice());
            }
            else {
                price = String.valueOf(parrotTemplate.getBuyPriceFeather());
            }
            if (parrotTemplate.getSale() > 0) {
                final int discounted = (int)(Integer.valueOf(price) - Integer.valueOf(price) * parrotTemplate.getSale() / 100.0);
                this.priceView.setText(" " + String.valueOf(discounted) + " ");
                this.discountView.setText(String.valueOf(parrotTemplate.getSale()) + "%");
                this.strikePriceView.setText(" " + price + " ");
            }
            else {
                this.priceView.setText(price);
                this.strikePriceView.setVisibility(View.GONE);
                this.previewView.setVisibility(View.GONE);
                this.discountView.setVisibility(View.GONE);
            }
        }
        this.backgroundView = (ImageView)packageItem.findViewById(2131493254);
        // The cache file name is derived from the subtitle with ToastUtil.toFileName, so entries
        // sharing a subtitle share one file.
        final String path = "/Android/data/com.taldetor.android.game.birdlandnew/.cache/.shopcache/" + ToastUtil.toFileName(this.currentItem.getSubtitle());
        FileInputStream in = null;
        // FileUtils.download receives the subtitle and the cache path, and its result is opened as
        // the image stream.
        try {
            in = new FileInputStream(FileUtils.download(this.currentItem.getSubtitle(), path, null));
            // The decoded image becomes the row background; the row is returned on success and on
            // failure alike.
            this.backgroundView.setBackgroundDrawable(new BitmapDrawable(this.owner.context.getResources(), BitmapFactory.decodeStream(in)));
            return packageItem;
        }
        catch (Exception ex) {
            // Any failure in download, open or decode is logged, and the row is returned with its
            // background left unchanged.
            ex.printStackTrace();
            return packageItem;
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
