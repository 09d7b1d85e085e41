package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;
import org.json.JSONObject;

/**
 * Answer to an item request of the slot chooser; a failure shows a toast.
 */
class ItemActionCallback implements ResponseListener {
	
	final BuyItemClickListener owner;
	
	ItemActionCallback(BuyItemClickListener buyItemClickListener) {
		owner = buyItemClickListener;
	}
	
	@Override
	public void onSuccess(JSONObject json) {
		BirdItemsDialog.dismissShown(owner.owner, owner.owner);
	}
	
	@Override
	public void onError(String str, Exception e) {
		BirdlandGame.getInstance().runOnUiThread(new ShowToastIfNotFinishedRunnable(this));
	}
}
