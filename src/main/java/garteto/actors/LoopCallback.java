/*
 * End-of-phase listener for PhaseScene that sends the scene back to the loop frame, so the phase
 * repeats from there.
 */
package garteto.actors;

class LoopCallback implements ActorEventListener{
	
	final PhaseScene scene;
	private final AnimationEvent loopPhase;
	
	LoopCallback( PhaseScene scene, AnimationEvent loopPhase ){
		this.scene = scene;
		this.loopPhase = loopPhase;
	}
	
	@Override
	public void onPhaseEnd(Actor actor, AnimationEvent event) {
		scene.play(loopPhase.frame);
	}
}
