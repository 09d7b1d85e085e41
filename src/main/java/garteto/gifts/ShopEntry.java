package garteto.gifts;

import com.taldetor.android.view.flingview.Titled;

import garteto.model.TitledEntry;
import garteto.shop.ShopManager;

/**
 * A row of the package store: one good of the package, whose picture is the shop's picture of
 * that bird, item or theme.
 */
class ShopEntry extends TitledEntry {
    ShopEntry(int id, String kind) {
        super(id, kind);
        Titled good = kind.equals("bird") ? ShopManager.getInstance().findBirdById(getIdString()) : ShopManager.getInstance().findItemById(getIdString());
        setSubtitle(good.getTitle());
    }
}
