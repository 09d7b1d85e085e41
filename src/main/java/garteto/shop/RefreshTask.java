/*
 * UI-thread task that rebuilds the visible goals once parseGoals finishes.
 */
package garteto.shop;

class RefreshTask implements Runnable {
	final GoalManager owner;
	RefreshTask(GoalManager owner) {
		this.owner = owner;
	}
	public void run() {
		owner.updateGoals(null);
	}
}
