package com.taldetor.android.view.flingview;

/**
 * Told which item of a FlingerAdapter was tapped.
 */
public interface OnFlingerItemSelectedListener
{
	void onItemSelected(FlingerItem item);
}
