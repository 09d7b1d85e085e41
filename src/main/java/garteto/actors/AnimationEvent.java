package garteto.actors;

/**
 * Marks a frame of an actor's animation; when the animation reaches that frame, the listener (if
 * any) is told.
 */
public class AnimationEvent {

	public int frame;
	public String name;
	public ActorEventListener listener;

	public AnimationEvent(int frame, String name, ActorEventListener listener) {
		this.frame = frame;
		this.name = name;
		this.listener = listener;
	}
}
