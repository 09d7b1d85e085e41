/*
 * Response handler for the inventory fetch started by RouletteScreen.loadData. It loads the
 * "values" array into the catalog, points the screen at the new items and refreshes the activity
 * UI. Errors are ignored.
 */
package garteto.gifts;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.api.NoOpCallback;
import garteto.shop.ItemCatalog;

class InventorySyncCallback extends NoOpCallback {
    final RouletteScreen screen;

    InventorySyncCallback(RouletteScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        ItemCatalog.getInstance().loadItems(response.getJSONArray("values"));
        screen.inventory = ItemCatalog.getInstance().getItems();
        BirdlandGame.getInstance().activity.refreshUi();
        // The layout is built on the game thread through RefreshRouletteTask.
        BirdlandGame.getInstance().postToGameThread(new RefreshRouletteTask(this));
    }

    @Override
    public void onError(String error, Exception ex) {
    }
}
