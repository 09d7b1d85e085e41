/*
 * On click, closes MainActivity dialog 6 and then calls finish() on the activity, which ends it.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class ExitClickListener implements android.view.View.OnClickListener {
	final MainActivity mainActivity;
	
	ExitClickListener(MainActivity mainActivity2) {
		this.mainActivity = mainActivity2;
	}
	
	@Override
	public void onClick(View v)
	{
		mainActivity.dismissDialog(6);
		mainActivity.finish();
	}
}
