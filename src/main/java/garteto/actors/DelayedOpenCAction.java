/*
 * When an animation phase ends, applies the optional integer "delay" attribute to the bird and
 * then plays the frame of the event given at construction.
 */
package garteto.actors;

import org.xml.sax.Attributes;

class DelayedOpenCAction implements ActorEventListener
{
    final BirdActor owner;
    private final Attributes attributes;
    private final AnimationEvent target;

    DelayedOpenCAction(BirdActor owner, Attributes attributes, AnimationEvent target)
    {
        this.owner = owner;
        this.attributes = attributes;
        this.target = target;
    }

    @Override
    public void onPhaseEnd(Actor actor, AnimationEvent event)
    {
        try
        {
            // A non-numeric value throws NumberFormatException, which is swallowed below so the
            // frame still plays.
            if (attributes.getValue("delay") != null)
                owner.setDelay(Integer.parseInt(attributes.getValue("delay")));
        }
        catch (Exception ex) { }

        owner.play(target.frame);
    }
}
