/*
 * Tween callback scheduled by AnimationCompleteCallback; whatever the event, it sets the captured
 * actor back to frame 0.
 */
package garteto.birdland.events;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import garteto.actors.Actor;

class DelayedHideCallback implements TweenCallback
{
    final AnimationCompleteCallback parent;
    private final Actor actor;

    DelayedHideCallback(final AnimationCompleteCallback parent, final Actor actor) {
        super();
        this.parent = parent;
        this.actor = actor;
    }

    @Override
    public void onEvent(final int n, final BaseTween<?> action) {
        // The event code n and the tween are ignored, so every event delivered to this callback
        // triggers the reset.
        this.actor.setFrame(0);
    }
}
