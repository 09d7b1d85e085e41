/*
 * Posted after a failed purchase. It shows ToastUtil's error dialog over the shop's activity
 * unless isActivityFinishing reports true, so no dialog is opened on a closing activity.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.util.ToastUtil;

class ShowPurchaseErrorRunnable implements Runnable {
	final PurchaseItemCallback parent;
	
	ShowPurchaseErrorRunnable(PurchaseItemCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		if(!parent.parent.shop.isActivityFinishing())
		{
			ToastUtil.createErrorDialog(parent.parent.shop.getActivity(), 0).show();
		}
	}
}
