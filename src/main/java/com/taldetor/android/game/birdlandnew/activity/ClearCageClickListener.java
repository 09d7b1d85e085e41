/*
 * Handles the clear-cage confirm click: it closes MainActivity dialog 5, reads the cage id stored
 * in dialogArgs under "user.cage.id", and asks ApiClient to clear that cage with no response
 * listener.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import garteto.api.ApiClient;

class ClearCageClickListener implements android.view.View.OnClickListener {
	final MainActivity mainActivity;
	
	ClearCageClickListener(MainActivity mainActivity2) {
		this.mainActivity = mainActivity2;
	}
	
	@Override
	public void onClick(View v)
	{
		mainActivity.dismissDialog(5);
		final String cageId = mainActivity.dialogArgs.getString("user.cage.id");
		ApiClient.clearCage(cageId, null);
	}
}
