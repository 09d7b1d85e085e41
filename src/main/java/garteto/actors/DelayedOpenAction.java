package garteto.actors;

import org.xml.sax.Attributes;

/**
 * Applies the optional "delay" attribute to the bird at the end of a random swim phase, then plays
 * the swim stand phase. A missing or non-numeric delay is skipped.
 */
class DelayedOpenAction implements ActorEventListener
{
    final BirdActor owner;
    private final Attributes attributes;

    DelayedOpenAction(BirdActor owner, Attributes attributes)
    {
        this.owner = owner;
        this.attributes = attributes;
    }

    @Override
    public void onPhaseEnd(Actor actor, AnimationEvent event)
    {
        try
        {
            if (attributes.getValue("delay") != null)
                owner.setDelay(Integer.parseInt(attributes.getValue("delay")));
        }
        catch (Exception ex) { }

        owner.play(owner.standSwimStart.frame);
    }
}
