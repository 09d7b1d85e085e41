/*
 * Linear layout that reports its measured width and height to an optional SizeListener after each
 * measure pass.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlingerView extends LinearLayout
{
	
	SizeListener sizeListener = null;
	public FlingerView( Context context, AttributeSet attrs ) 
	{super( context, attrs );}
	
	public FlingerView( Context context ) 
	{super( context );}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int h = this.getMeasuredHeight();
		final int w = this.getMeasuredWidth();
		
		// onMeasure can run several times per layout, so the listener may get the same size
		// repeatedly; with no listener set, nothing is reported.
		if(sizeListener!=null)
		{
			sizeListener.onSizeChanged(w, h);
		}
		
	}
	
	public void setSizeListener(SizeListener listener)
	{
		this.sizeListener= listener;
	}

}
