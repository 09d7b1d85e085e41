/*
 * Handles the server's answer to buying an item that is not a background. The item is parsed,
 * credited to goals and added to the cage's item list, and its pack then decides the path. A pack
 * already in the cage's pack map is drawn from its loaded atlas by LoadCachedItemTask. A new pack
 * is described by an ItemData, registered in the map and loaded on the game thread by
 * LoadItemPackTask.
 */
package com.taldetor.android.game.birdlandnew.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;
import garteto.model.CageItem;
import garteto.model.ItemData;
import garteto.shop.GoalManager;
import garteto.shop.GameSession;
import garteto.cagecache.FileUtils;

class ItemResponseCallback implements ResponseListener {
    final ShopItemClickListener clickListener;

    ItemResponseCallback(final ShopItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        try {
            final CageItem item = new CageItem(response.getJSONObject("item"));
            GoalManager.getInstance().handleGoal(2, item.getDiscountedPrice(), Integer.parseInt(item.itemId));
            GoalManager.getInstance().handleGoal(12, item.getDiscountedPrice());
            GoalManager.getInstance().handleGoal(4, item.getDiscountedPrice(), Integer.parseInt(item.itemId));
            // The item joins the cage's list before its pack is set up, and it stays there even if
            // the steps below fail.
            GameSession.getInstance().getCage().items.add(item);
            // Packs are keyed by packId, so a later item from the same pack takes the cached path.
            if (GameSession.getInstance().getCage().packs.containsKey(item.packId)) {
                BirdlandGame.getInstance().postToGameThread(new LoadCachedItemTask(this, item));
                this.clickListener.shop.hideProgress();
                this.clickListener.shop.dismissShop();
            }
            else {
                try {
                    final ItemData itemData = new ItemData();
                    final JSONObject itemObj = response.getJSONObject("resources").getJSONObject("item");
                    itemData.fromEmbed = itemObj.optInt("from_embed", 0) == 1;
                    // Embedded packs are read from app assets, so only packs that are not embedded
                    // have their resources copied into the cache.
                    if (!itemData.fromEmbed) {
                        FileUtils.copyResources(response.getJSONObject("resources"));
                    }
                    itemData.packId = item.packId;
                    // The pack directory is the first image path without its file name, so
                    // "items/pack3/a.png" gives "items/pack3". A path with no slash makes
                    // substring throw, which ends in the inner catch.
                    final String fullImagePath = itemObj.getJSONArray("images").getString(0);
                    itemData.path = fullImagePath.substring(0, fullImagePath.lastIndexOf("/"));
                    // The pack is registered before the task is posted, so both the game-thread
                    // task and later purchases find it.
                    GameSession.getInstance().getCage().packs.put(item.packId, itemData);
                    BirdlandGame.getInstance().postToGameThread(new LoadItemPackTask(this, itemData, item));
                    this.clickListener.shop.hideProgress();
                    this.clickListener.shop.dismissShop();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    this.clickListener.shop.hideProgress();
                    this.clickListener.shop.runOnBackground(new ItemLoadErrorToast(this));
                }
            }
        }
        catch (JSONException e2) {
            e2.printStackTrace();
            this.clickListener.shop.hideProgress();
            this.clickListener.shop.runOnBackground(new ItemParseErrorToast(this));
        }
    }

    @Override
    public void onError(final String responseString, final Exception e) {
        e.printStackTrace();
        Logger.log("error in response get item e:" + e + " response: " + responseString);
        this.clickListener.shop.hideProgress();
        this.clickListener.shop.runOnBackground(new ItemRequestErrorToast(this));
    }
}
