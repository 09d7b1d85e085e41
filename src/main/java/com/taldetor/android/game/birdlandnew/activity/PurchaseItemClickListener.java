/*
 * Handles the buy button of shop dialog 11. It closes that dialog and derives the item type, id
 * and feather price from the selected fling tile, recording one analytics event. It then shows
 * dialog 10 when the player has too few feathers. Otherwise it shows progress and starts
 * ApiClient.purchaseItem, whose result goes to PurchaseItemCallback.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import com.taldetor.android.view.flingview.FlingerItem;
import com.taldetor.android.view.flingview.Titled;

import garteto.model.ParrotTemplate;
import garteto.model.ShopItem;
import garteto.api.ApiClient;
import garteto.util.AnalyticsEvents;

class PurchaseItemClickListener implements android.view.View.OnClickListener {
	final ShopDialog shop;
	
	PurchaseItemClickListener(ShopDialog shop2) {
		this.shop = shop2;
	}

	@Override
	public void onClick(View v)
	{
		shop.dismissDialog(11);
		
		// Type and price follow the same rule as prepareDialog case 11. Analytics are tracked
		// before the feather check, so they are recorded even when dialog 10 is shown instead.
		FlingerItem item = shop.flinger.getSelectedItem();
		String itemType = "";
		String itemId = "";
		int price = 0; 
		Titled item2 = item.getItem();
		if(item2 instanceof ShopItem)
		{
			ShopItem shopItem = (ShopItem)item2;
			if(shopItem.getCategory().equalsIgnoreCase("background"))
			{
				itemType = "theme";
    			price = shop.userData.config.themeUnlockFeather;
    			
    			AnalyticsEvents.trackUnlockTheme();
			}
			else
			{
				itemType = "item";
    			price = shop.userData.config.itemUnlockFeather;
    			
    			AnalyticsEvents.trackUnlockItem();
			}
			itemId = shopItem.getItemId();
			
		}
		else if(item2 instanceof ParrotTemplate)
		{
			ParrotTemplate parrotTemplate = (ParrotTemplate)item2;
			itemType = "fish";
			itemId = parrotTemplate.getParrotId();
			price = shop.userData.config.fishUnlockFeather;
			
			AnalyticsEvents.trackUnlockFish();
		}
		
		// The id must be a numeric string; Integer.parseInt throws NumberFormatException for
		// anything else, including the empty default.
		int idParsed = Integer.parseInt(itemId);
		
		// Example: with 5 feathers and a price of 10, dialog 10 opens and no request is sent; with
		// 10 and 10 the purchase goes ahead.
		if(shop.userData.feather < price)
		{ 
			shop.showDialog(10);
		}
		else
		{
			shop.showProgress();
			// The id goes back to a string for the API, while the parsed int is kept for
			// OwnedItems in the callback.
			ApiClient.purchaseItem(idParsed + "", itemType,
			new PurchaseItemCallback(this, itemType, idParsed, item, item2));		
		}
		
	}
}
