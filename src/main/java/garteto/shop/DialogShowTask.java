/*
 * Delayed task that shows the head of the popup queue, removing it only when its status is not 3;
 * a head with status 3 is neither shown nor removed.
 */
package garteto.shop;

import garteto.model.Goal;

class DialogShowTask implements Runnable {
	final GoalManager owner;
	DialogShowTask(GoalManager owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (owner.dialogQueue.size() > 0) {
			if (((Goal) owner.dialogQueue.get(0)).status != 3) {
				owner.goalDialog.setGoal((Goal) owner.dialogQueue.remove(0));
				owner.goalDialog.show();
			}
		}
	}
}
