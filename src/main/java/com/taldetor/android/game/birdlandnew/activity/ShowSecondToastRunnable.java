/*
 * Shows a toast with the no_space_description text, using the activity of the holder's owner as
 * context.
 */
package com.taldetor.android.game.birdlandnew.activity;

import com.taldetor.android.game.birdlandnew.R;

import garteto.util.ToastUtil;

class ShowSecondToastRunnable implements Runnable {
	final ShopHolder outerShop;
	
	ShowSecondToastRunnable(ShopHolder holder) {
		this.outerShop = holder;
	}
	
	@Override
	public void run() {
		ToastUtil.show(outerShop.owner.activity, outerShop.owner.activity.getString(R.string.no_space_description), 0);
	}
}
