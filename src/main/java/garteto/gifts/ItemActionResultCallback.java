package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;
import org.json.JSONObject;

/**
 * Answer to the follow-up request of an item action; both outcomes are told by a toast.
 */
class ItemActionResultCallback implements ResponseListener {
	
	final ItemActionCallback owner;
	
	ItemActionResultCallback(ItemActionCallback callback) {
		owner = callback;
	}
	
	@Override
	public void onSuccess(JSONObject json) {
		BirdlandGame.getInstance().runOnUiThread(new ShowToastRunnable2(this));
	}
	
	@Override
	public void onError(String str, Exception e) {
		BirdlandGame.getInstance().runOnUiThread(new ShowLongToastRunnable(this));
	}
}
