/*
 * Tween callback that disposes the stage's breed animation on whatever event it receives; the
 * event type and the tween are ignored.
 */
package garteto.birdland.events;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ShowCompleteListener implements TweenCallback
{
    final CageScreen stage;

    ShowCompleteListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onEvent(final int n, final BaseTween<?> action) {
        this.stage.disposeBreedAnimation();
    }
}
