package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * End of the scare animation: the overlay and the face leave the cage and the bonus is shown.
 */
class BonusEndCallback implements TweenCallback {

	final BonusSpawner owner;

	BonusEndCallback(BonusSpawner owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		owner.blackOverlay.remove();
		owner.bonusFace.remove();
		owner.showBonus();
	}
}
