/*
 * Runs on the UI thread after a successful purchase. It reads unlock_id from the server response
 * and records the item in OwnedItems under its type and numeric id. It then rebinds the tile to
 * its model, so the tile is redrawn after the ownership change.
 */
package com.taldetor.android.game.birdlandnew.activity;

import com.taldetor.android.view.flingview.FlingerItem;
import com.taldetor.android.view.flingview.Titled;

import org.json.JSONObject;

import garteto.shop.OwnedItems;

class UnlockItemRunnable implements Runnable {
	final PurchaseItemCallback parent;
	private final JSONObject response;
	private final String itemType;
	private final int idParsed;
	private final FlingerItem item;
	private final Titled item2;
	
	UnlockItemRunnable(PurchaseItemCallback parent, JSONObject response, String itemType, int idParsed, FlingerItem item, Titled item2) {
		this.parent = parent;
		this.response = response;
		this.itemType = itemType;
		this.idParsed = idParsed;
		this.item = item;
		this.item2 = item2;
	}
	
	@Override
	public void run()
	{
		// optInt gives 0 when unlock_id is missing or not a number, and that 0 is stored as is.
		final int unlockId = response.optInt("unlock_id");
		OwnedItems.getInstance().addOwnedItem(itemType, unlockId, idParsed);                            
		item.bind(item2);
	}
}
