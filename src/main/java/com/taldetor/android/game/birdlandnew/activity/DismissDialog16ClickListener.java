/*
 * Closes MainActivity dialog 16 on click; any Exception thrown by dismissDialog is caught and
 * dropped, so the click handler itself does not fail.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

class DismissDialog16ClickListener implements View.OnClickListener {
	final MainActivity mainActivity;
	
	DismissDialog16ClickListener(MainActivity mainActivity2) {
		this.mainActivity = mainActivity2;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			mainActivity.dismissDialog(16);
		}
		catch(Exception e)
		{}	
	}
}
