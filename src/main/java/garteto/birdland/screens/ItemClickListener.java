/*
 * Handles a dialog button click: dismisses the dialog, shows a message with empty text and
 * requests a fixed item through ApiClient.getItem, whose reply goes to ItemResponseListener.
 */
package garteto.birdland.screens;

import android.view.View;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ApiClient;
import garteto.util.GameConfig;
import garteto.gifts.ItemDialog;

class ItemClickListener implements View.OnClickListener
{
	final GameScreen itemScreen;
	private final ItemDialog dialog;

	ItemClickListener(GameScreen itemScreen, ItemDialog dialog)
	{
		this.itemScreen = itemScreen;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();
		BirdlandGame.getInstance().activity.showMessage("");
		ApiClient.getItem("481", "dir:1,x:55,y:189", true, GameConfig.shareSource, new ItemResponseListener(this));
	}
}
