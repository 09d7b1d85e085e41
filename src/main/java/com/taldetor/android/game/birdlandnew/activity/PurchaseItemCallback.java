/*
 * Receives the server response of a purchase started by PurchaseItemClickListener. Both outcomes
 * first hide the shop's progress dialog. On success an UnlockItemRunnable carrying the response
 * and the purchase context is posted through ShopDialog.runOnBackground. On error the response and
 * exception are logged and a ShowPurchaseErrorRunnable is posted the same way.
 */
package com.taldetor.android.game.birdlandnew.activity;

import com.taldetor.android.Logger;
import com.taldetor.android.view.flingview.FlingerItem;
import com.taldetor.android.view.flingview.Titled;

import org.json.JSONObject;

import garteto.api.ResponseListener;

class PurchaseItemCallback implements ResponseListener {
	/**
	 * Gives the follow-up runnables a path back to the ShopDialog through parent.shop.
	 */
	final PurchaseItemClickListener parent;
	private final String itemType;
	private final int idParsed;
	private final FlingerItem item;
	private final Titled item2;
	
	/**
	 * Keeps the purchase context (type string, numeric id, the tile and its model) so the unlock
	 * step can record and rebind the right item.
	 */
	PurchaseItemCallback(PurchaseItemClickListener parent, String itemType, int idParsed, FlingerItem item, Titled item2) {
		this.parent = parent;
		this.itemType = itemType;
		this.idParsed = idParsed;
		this.item = item;
		this.item2 = item2;
	}
	
	@Override
	public void onSuccess(JSONObject json)
	{
		parent.shop.hideProgress();
		parent.shop.runOnBackground(new UnlockItemRunnable(this, json, itemType, idParsed, item, item2));
	}

	@Override
	public void onError(String response, Exception error)
	{
		Logger.info("error in response get item e:" + error + " response: " + response);
		parent.shop.hideProgress();
		parent.shop.runOnBackground(new ShowPurchaseErrorRunnable(this));
	}
}
