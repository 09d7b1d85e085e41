/*
 * Handles the reply after buying a non-background item. It reports goal progress, adds the parsed
 * item to the cage and makes sure the item's texture pack is loaded before the item is drawn. A
 * pack already listed in the cage goes straight to AddItemRunnable. A new pack is registered from
 * the reply's resources and loaded by LoadItemPackRunnable, and both runnables are posted to the
 * game thread. Failures are logged and reported by toast runnables posted to the UI thread.
 */
package garteto.gifts;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.cagecache.FileUtils;
import garteto.shop.GameSession;
import garteto.shop.GoalManager;
import garteto.model.CageItem;
import garteto.model.ItemData;
import garteto.api.ResponseListener;
import org.json.JSONException;
import org.json.JSONObject;

class ItemFetchResponseHandler implements ResponseListener {
	
	/**
	 * Message dialog that is dismissed along with the items dialog on success.
	 */
	private final MessageDialog item;
	final BuyItemClickListener owner;
	
	ItemFetchResponseHandler(BuyItemClickListener buyItemClickListener, MessageDialog messageDialog) {
		owner = buyItemClickListener;
		item = messageDialog;
	}
	
	/**
	 * Request failure: logs, then shows a toast through ItemNetworkErrorRunnable.
	 */
	@Override
	public void onError(String str, Exception e) {
		e.printStackTrace();
		Logger.log(new StringBuilder("error in response get item e:").append(e).append(" response: ")
				.append(str).toString());
		BirdlandGame.getInstance().runOnUiThread(new ItemNetworkErrorRunnable(this));
	}
	
	@Override
	public void onSuccess(JSONObject json) {
		try {
			CageItem cageItem = new CageItem(
					json.getJSONObject("item"));
			// Goal 2 gets the full price and the item id. Goals are reported before the item is
			// stored, so they stay counted even if pack setup later fails.
			GoalManager.getInstance().handleGoal(2, cageItem.price,
					Integer.parseInt(cageItem.itemId));
			// salePrice gets price and sale, and its result feeds both of the next two goal
			// calls.
			GoalManager.getInstance().handleGoal(12,
					BirdItemsDialog.salePrice(owner.owner, cageItem.price,
							cageItem.sale));
			GoalManager.getInstance().handleGoal(4,
					BirdItemsDialog.salePrice(owner.owner, cageItem.price,
							cageItem.sale), Integer.parseInt(cageItem.itemId));
			// The item is recorded before the pack lookup, and taken out again if the pack fails
			// to register.
			GameSession.getInstance().getCage().items.add(cageItem);
			// Known pack: its atlas is looked up in GameScreen.packAtlases by AddItemRunnable,
			// then the activity is refreshed and both dialogs are dismissed.
			if (GameSession.getInstance().getCage().packs.containsKey(
					cageItem.packId)) {
				BirdlandGame.getInstance().postToGameThread(new AddItemRunnable(this, cageItem));
				BirdlandGame.getInstance().activity.refresh();
				BirdItemsDialog.dismissShown(owner.owner, item);
				BirdItemsDialog.dismissShown(owner.owner, owner.owner);
				return;
			}
			try {
				ItemData itemData = new ItemData();
				JSONObject itemJson = json.getJSONObject("resources").getJSONObject(
						"item");
				itemData.fromEmbed = itemJson.optInt("from_embed", 0) == 1;
				// Only non-embedded resources are copied to files; embedded packs are read from
				// internal files by LoadItemPackRunnable.
				if (!itemData.fromEmbed) {
					FileUtils.copyResources(json.getJSONObject("resources"));
				}
				itemData.packId = cageItem.packId;
				String string = itemJson.getJSONArray("images").getString(0);
				// Keeps the folder of the first image, e.g. packs/a/1.png gives packs/a. A path
				// without a slash throws here and lands in the catch below.
				itemData.path = string.substring(0, string.lastIndexOf("/"));
				// Registered before the load is posted, so a later item with the same packId takes
				// the known-pack path.
				GameSession.getInstance().getCage().packs.put(
						cageItem.packId, itemData);
				BirdlandGame.getInstance().postToGameThread(
						new LoadItemPackRunnable(this, itemData, cageItem));
				BirdlandGame.getInstance().activity.refresh();
				BirdItemsDialog.dismissShown(owner.owner, item);
				BirdItemsDialog.dismissShown(owner.owner, owner.owner);
			} catch (Exception e) {
				e.printStackTrace();
				GameSession.getInstance().getCage().items.remove(cageItem);
				BirdlandGame.getInstance().runOnUiThread(new ItemErrorToastRunnable(this));
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			BirdlandGame.getInstance().runOnUiThread(new ItemParseErrorRunnable(this));
		}
	}
}
