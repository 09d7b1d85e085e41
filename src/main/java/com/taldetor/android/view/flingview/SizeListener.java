package com.taldetor.android.view.flingview;

/**
 * Told the measured size of a FlingerView.
 */
public interface SizeListener
{
	void onSizeChanged(int width, int height);
}
