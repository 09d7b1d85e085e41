/*
 * Listener for each eye's last frame; its onPhaseEnd is empty, so reaching that frame triggers
 * nothing.
 */
package garteto.actors;

class EyeEndFrameListener implements ActorEventListener
{
    final EyesOverlay owner;

    EyeEndFrameListener(EyesOverlay owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPhaseEnd(Actor actor, AnimationEvent event)
    {
    }
}
