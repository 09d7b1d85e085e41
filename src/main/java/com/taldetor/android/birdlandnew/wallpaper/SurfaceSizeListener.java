/*
 * Callback for surface size changes, given the new width and height.
 */
package com.taldetor.android.birdlandnew.wallpaper;

public interface SurfaceSizeListener 
{
	public void onSizeChanged(int width, int height);
}
