/*
 * Callback for fill changes of a ValueSlider, given the previous and the requested value.
 */
package com.taldetor.android.birdlandnew.wallpaper;

public interface ValueSliderListener {
	void onValueChanged(ValueSlider actor, float previousValue, float newValue);
}
