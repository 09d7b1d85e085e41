package com.taldetor.android.view.flingview;

/**
 *	An item that can be shown in a flinger view.
 */
public interface Titled
{
	public  String  getTitle();
}
