/*
 * Callback an actor receives when one of its animation phases ends.
 */
package garteto.actors;

public interface ActorEventListener {

	void onPhaseEnd(Actor actor, AnimationEvent animationEvent);

}
