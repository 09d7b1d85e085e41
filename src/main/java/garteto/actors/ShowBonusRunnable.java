package garteto.actors;

import garteto.shop.GameSession;

/**
 * Takes the daily bonus of a bonus item: the bonus is used up until the next login, and the item
 * shows its empty frame.
 */
class ShowBonusRunnable implements Runnable {

	final BonusSpawner owner;

	ShowBonusRunnable(BonusSpawner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		GameSession.getInstance().profile.bonusDisabled = true;
		owner.setFrame(0);
	}
}
