/*
 * Runs on the UI thread and starts a BitmapLoadTask for one goal's icon.
 */
package garteto.shop;

import garteto.model.Goal;

class ImageLoadStarter implements Runnable {

	final GoalManager owner;
	private final Goal goal;

	ImageLoadStarter(GoalManager owner, Goal g) {
		this.owner = owner;
		this.goal = g;
	}

	public void run() {
		new BitmapLoadTask(owner).execute(goal);
	}
}
