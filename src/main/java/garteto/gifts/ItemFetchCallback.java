/*
 * Receives the reply to a background purchase. On success it marks the slot as loading and reads
 * from_embed, where a missing value counts as 0 and so false. It passes that flag with the item to
 * applyItem, then reports goal 24 with the item's level. On error it logs and posts a toast to the
 * UI thread.
 */
package garteto.gifts;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.shop.GoalManager;
import garteto.model.TitledEntry;
import garteto.api.ResponseListener;
import org.json.JSONObject;

class ItemFetchCallback implements ResponseListener {
	
	private final TitledEntry item;
	final BuyItemClickListener owner;
	
	ItemFetchCallback(BuyItemClickListener buyItemClickListener, TitledEntry entry) {
		owner = buyItemClickListener;
		item = entry;
	}
	
	@Override
	public void onError(String str, Exception e) {
		Logger.log(new StringBuilder("error in response get item e:").append(e).append(" response: ")
				.append(str).toString());
		e.printStackTrace();
		BirdlandGame.getInstance().runOnUiThread(new ItemFetchErrorRunnable(this));
	}
	
	@Override
	public void onSuccess(JSONObject json) {
		owner.owner.slot.setLoading(true);
		boolean fromEmbed = json.optInt("from_embed", 0) == 1;
		owner.owner.applyItem(fromEmbed, item);
		GoalManager.getInstance().handleGoal(24, item.getLevel());
	}
}
