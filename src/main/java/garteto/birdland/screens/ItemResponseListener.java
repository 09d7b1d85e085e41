/*
 * Receives the getItem reply: on success the JSON goes to the screen's addItemFromJson; on error
 * the failure is printed and logged and a toast is posted to the UI thread.
 */
package garteto.birdland.screens;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;

import org.json.JSONObject;

class ItemResponseListener implements ResponseListener
{
	final ItemClickListener listener;

	ItemResponseListener(ItemClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject json) 
	{
		listener.itemScreen.addItemFromJson(json);
	}

	@Override
	public void onError(String response, Exception e) 
	{
		e.printStackTrace();
		Logger.log("error in response get item e:" + e +" response: "+response);
		BirdlandGame.getInstance().runOnUiThread(new ShowErrorToastRunnable(this));
	}

}
