package garteto.actors;

/**
 * Holds the scary face on its frame 26 while it grows.
 */
class FaceEventListener implements ActorEventListener {

	final BonusSpawner owner;

	FaceEventListener(BonusSpawner owner) {
		this.owner = owner;
	}

	@Override
	public void onPhaseEnd(Actor actor, AnimationEvent animationEvent) {
		actor.pause();
	}
}
