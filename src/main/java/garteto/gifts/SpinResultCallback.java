/*
 * Completion callback of the spin timeline: shows and re-enables the spin button, removes the
 * result image and credits one of the won item through addItemCount.
 */
package garteto.gifts;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SpinResultCallback implements TweenCallback {
    final RouletteScreen screen;
    private final int itemId;

    SpinResultCallback(RouletteScreen screen, int itemId) {
        this.screen = screen;
        this.itemId = itemId;
    }

    @Override
    public void onEvent(int i, BaseTween baseTween) {
        screen.spinButton.visible = true;
        screen.spinButton.touchable = true;
        screen.resultImage.remove();
        screen.resultImage = null;
        screen.addItemCount(itemId, 1);
    }
}
