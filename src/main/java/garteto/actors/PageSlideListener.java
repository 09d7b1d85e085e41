/*
 * Told when a slider's fill changes, with the old value and the requested new one.
 */
package garteto.actors;

public interface PageSlideListener {

	void onSlide(PageSlider pageSlider, float progress, float newProgress);

}
