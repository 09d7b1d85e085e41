/*
 * Tween callback on the result image's flight in RouletteScreen.spin; it makes the image visible
 * but fully transparent.
 */
package garteto.gifts;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SpinEndCallback implements TweenCallback {
    final RouletteScreen screen;

    SpinEndCallback(RouletteScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(int type, BaseTween source) {
        screen.resultImage.visible = true;
        screen.resultImage.color.a = 0.0f;
        // Gives a random rotation from 360 to 719.
        screen.resultImage.rotation = (int) (Math.random() * 360) + 360;
    }
}
