/*
 * Ends a random bird phase: applies the entry's optional delay attribute to the bird, then plays
 * the bird's currently active stand start.
 */
package garteto.actors;

import org.xml.sax.Attributes;

class DelayedAnimationListener implements ActorEventListener{
	final BirdActor bird;
	private final Attributes attributes;
		
	DelayedAnimationListener( BirdActor instance, Attributes attribs ){
		this.bird = instance;
		attributes = attribs;
	}
	
	@Override
	public void onPhaseEnd( Actor actor, AnimationEvent mEvent ){
		
		// A delay that is not an integer is ignored, and the stand still plays.
		try{
			if(attributes.getValue("delay")!=null)bird.setDelay(Integer.parseInt(attributes.getValue("delay")));
		}catch( Exception e ){
			
		}
		bird.play(bird.standStart.frame);
	}
}
