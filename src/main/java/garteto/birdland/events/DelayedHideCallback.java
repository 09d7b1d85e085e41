package garteto.birdland.events;

import garteto.actions.Action;
import garteto.actions.ActionCallback;
import garteto.actors.Actor;

/**
 * Resets the actor to frame 0 once the delay has passed.
 */
class DelayedHideCallback implements ActionCallback
{
    final AnimationCompleteCallback parent;
    private final Actor actor;

    DelayedHideCallback(final AnimationCompleteCallback parent, final Actor actor) {
        super();
        this.parent = parent;
        this.actor = actor;
    }

    @Override
    public void onAction(final int n, final Action action) {
        this.actor.setFrame(0);
    }
}
