/*
 * UI-thread task posted by addItemCount that passes the screen's updated entry for the won item to
 * the catalog's resetItem.
 */
package garteto.gifts;

import garteto.shop.ItemCatalog;
import garteto.model.GoodEntry;

class SelectItemTask implements Runnable {
    final RouletteScreen screen;
    private final int itemId;

    SelectItemTask(RouletteScreen rouletteScreen, int itemId) {
        this.screen = rouletteScreen;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        ItemCatalog.getInstance().resetItem((GoodEntry) screen.inventory.get(this.itemId));
    }
}
