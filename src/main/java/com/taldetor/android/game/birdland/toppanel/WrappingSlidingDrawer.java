/*
 * A sliding drawer that sizes itself to its handle and content instead of taking all the space it
 * is offered. Each constructor reads orientation and topOffset from the layout XML. onMeasure then
 * places handle, offset and content end to end along the sliding axis and uses the larger of
 * handle and content across it.
 */
package com.taldetor.android.game.birdland.toppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class WrappingSlidingDrawer extends SlidingDrawer {
	private boolean vertical;
	private int topOffset;
	
	public WrappingSlidingDrawer(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read by name under the Android XML namespace URI. Orientation defaults
		// to vertical and topOffset to 0 when absent.
		final int orientation = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "orientation", ORIENTATION_VERTICAL);
		topOffset = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "topOffset", 0);
		vertical = (orientation == ORIENTATION_VERTICAL);
	}

	/**
	 * Reads the attributes the same way as the three-argument constructor, for inflation without a
	 * default style.
	 */
	public WrappingSlidingDrawer(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		final int orientation = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "orientation", ORIENTATION_VERTICAL);
		topOffset = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "topOffset", 0);
		vertical = (orientation == ORIENTATION_VERTICAL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure the child views; the content gets the space left after the handle and the offset
		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// Both specs need a real size, because the content's space is found by subtracting from
		// it.
		if (widthSpecMode == MeasureSpec.UNSPECIFIED ||
				heightSpecMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
		}

		final View handle = getHandle();
		final View content = getContent();

		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		int height;
		int width;
		if (vertical) {
			// The content gets the height left after the handle and offset, in the parent's mode.
			// For example, an 800 spec with a 60 handle and offset 20 leaves 720, and content
			// measuring 300 gives a total height of 380.
			final int contentHeightSpec = MeasureSpec.makeMeasureSpec(heightSpecSize - handle.getMeasuredHeight() - topOffset, heightSpecMode);
			content.measure(widthMeasureSpec, contentHeightSpec);
			height = handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight();
			width = content.getMeasuredWidth();
			if (handle.getMeasuredWidth() > width) {
				width = handle.getMeasuredWidth();
			}
		} else {
			// The horizontal case mirrors the vertical one: topOffset is taken from the width, and
			// the height is the larger of content and handle.
			final int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize - handle.getMeasuredWidth() - topOffset, widthSpecMode);
			getContent().measure(contentWidthSpec, heightMeasureSpec);
			width = handle.getMeasuredWidth() + topOffset + content.getMeasuredWidth();
			height = content.getMeasuredHeight();
			if (handle.getMeasuredHeight() > height) {
				height = handle.getMeasuredHeight();
			}
		}
		setMeasuredDimension(width, height);
	}
}
