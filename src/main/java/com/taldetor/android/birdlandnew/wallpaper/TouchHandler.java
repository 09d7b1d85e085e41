/*
 * Receives touch down, up and drag in screen pixel coordinates.
 */
package com.taldetor.android.birdlandnew.wallpaper;

public interface TouchHandler 
{
	public boolean onTouchDown(int x, int y);
	public boolean onTouchUp(int x, int y);
	public boolean onTouchDrag(int x, int y);
	
	
}
