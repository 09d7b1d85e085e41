/*
 * Here setStyle ignores its arguments; Play services restyles the button.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Play services sign-in button: a plain clickable FrameLayout.
 */
public class SignInButton extends FrameLayout {
	public static final int SIZE_WIDE = 1;
	public static final int COLOR_DARK = 0;

	public SignInButton(Context context) {
		super(context);
	}

	public SignInButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SignInButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setStyle(int size, int color) {
	}
}
