/*
 * Handles a buy click in the items dialog: it dismisses the message dialog, tracks an event, then
 * sends one request whose reply goes to a listener. A background slot (type compared ignoring
 * case) posts the item id with ItemFetchCallback; any other slot requests its slot id with
 * ItemFetchResponseHandler.
 */
package garteto.gifts;

import android.view.View;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.model.TitledEntry;
import garteto.api.ApiClient;
import garteto.util.GameConfig;

class BuyItemClickListener implements View.OnClickListener {
	
	private final MessageDialog bird;
	private final TitledEntry item;
	final BirdItemsDialog owner;
	
	BuyItemClickListener(BirdItemsDialog dialog, MessageDialog messageDialog, TitledEntry entry) {
		owner = dialog;
		bird = messageDialog;
		item = entry;
	}
	
	@Override
	public void onClick(View view) {
		// The message dialog is passed to dismissShown before any request starts.
		BirdItemsDialog.dismissShown(owner, bird);
		BirdlandGame.getInstance().activity.trackEvent("");
		if (owner.slot.getType().equalsIgnoreCase("background")) {
			ApiClient.post(item.getIdString(), "itemtype", GameConfig.shareSource, new ItemFetchCallback(this, item));
		} else {
			ApiClient.get(owner.slot.getId(), "dir:1,x:55,y:189", false, GameConfig.shareSource, new ItemFetchResponseHandler(this, bird));
		}
	}
}
