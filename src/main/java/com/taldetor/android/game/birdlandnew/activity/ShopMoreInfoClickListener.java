/*
 * Listener for the positive button of shop dialog 11; it only closes that dialog, so nothing is
 * bought.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class ShopMoreInfoClickListener implements View.OnClickListener {
	final ShopDialog shop;
	
	ShopMoreInfoClickListener(ShopDialog shop2) {
		this.shop = shop2;
	}
	
	@Override
	public void onClick(View v) {
		shop.dismissDialog(11);
	}
}
