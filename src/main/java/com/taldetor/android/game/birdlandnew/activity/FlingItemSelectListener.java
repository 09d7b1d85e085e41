/*
 * Decides which dialog or toast follows the selection of an item in the shop's fling view. Shop
 * items and bird templates are checked in a fixed order: level, then feathers, then money, and for
 * birds finally the cage size. The first failing check decides the result, and a purchase dialog
 * opens only when every check passes.
 */
package com.taldetor.android.game.birdlandnew.activity;

import com.taldetor.android.view.flingview.FlingerItem;
import com.taldetor.android.view.flingview.OnFlingerItemSelectedListener;
import garteto.model.ParrotTemplate;
import garteto.model.ShopItem;
import garteto.shop.GameSession;
import garteto.shop.OwnedItems;
import garteto.util.ToastUtil;

class FlingItemSelectListener implements OnFlingerItemSelectedListener {
    final ShopDialog shop;

    FlingItemSelectListener(final ShopDialog shop) {
        this.shop = shop;
    }

    @Override
    public void onItemSelected(final FlingerItem item) {
        if (item != null) {
            if (item.getItem() instanceof ShopItem) {
                final ShopItem shopItem = (ShopItem)item.getItem();
                if (!shopItem.hasItem()) {
                    // An unowned item that costs neither feathers nor money opens nothing.
                    if (shopItem.getBuyPriceFeather() != 0 || shopItem.getPrice() != 0) {
                        // The level check is waived when OwnedItems already lists the id as an
                        // item or theme. For example, a level-3 player selecting a level-5 item
                        // that is listed as a theme moves straight on to the feather check.
                        if (this.shop.userData.level < shopItem.getLevel() && !OwnedItems.getInstance().hasItem(Integer.parseInt(shopItem.getItemId())) && !OwnedItems.getInstance().hasTheme(Integer.parseInt(shopItem.getItemId()))) {
                            this.shop.showDialog(11);
                        }
                        else if (this.shop.userData.feather < shopItem.getBuyPriceFeather()) {
                            this.shop.showDialog(10);
                        }
                        else if (this.shop.userData.money < shopItem.getPrice()) {
                            this.shop.showDialog(9);
                        }
                        else {
                            this.shop.showDialog(1);
                        }
                    }
                }
                else if (shopItem.hasItem() && !shopItem.getItemId().equalsIgnoreCase(this.shop.userData.currentTheme)) {
                    this.shop.showDialog(7);
                }
            }
            else if (item.getItem() instanceof ParrotTemplate) {
                final ParrotTemplate parrotTemplate = (ParrotTemplate)item.getItem();
                // For birds, the level check is waived only when hasFish lists the parrot id.
                if (this.shop.userData.level < parrotTemplate.getLevel() && !OwnedItems.getInstance().hasFish(Integer.parseInt(parrotTemplate.getParrotId()))) {
                    this.shop.showDialog(11);
                }
                else if (this.shop.userData.feather < parrotTemplate.getBuyPriceFeather()) {
                    this.shop.showDialog(10);
                }
                else if (this.shop.userData.money < parrotTemplate.getPrice()) {
                    this.shop.showDialog(9);
                }
                else if (GameSession.getInstance().getCage().birds.size() > 50) {
                    ToastUtil.show(this.shop.getActivity().getApplicationContext(), String.format(this.shop.getActivity().getResources().getString(2131100252), 50), 1);
                }
                else if (GameSession.getInstance().getCage().birds.size() == 50) {
                    ToastUtil.show(this.shop.getActivity().getApplicationContext(), String.format(this.shop.getActivity().getResources().getString(2131100253), 50), 1);
                }
                else {
                    this.shop.showDialog(2);
                }
            }
        }
    }
}
