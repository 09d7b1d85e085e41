/*
 * Listener for the positive button of shop dialog 1; the click only dismisses dialog 1.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class ShowThemeInfoClickListener implements android.view.View.OnClickListener {
	final ShopDialog shop;
	
	ShowThemeInfoClickListener(ShopDialog shop2) {
		this.shop = shop2;
	}
	
	@Override
	public void onClick(View v)
	{
		shop.dismissDialog(1);
	}
}
