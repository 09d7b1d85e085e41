/*
 * Pooled UI-thread task that turns one game event into goal progress: it scans the visible goals,
 * advances matches through applyProgress or queueCompletion, shakes the bar when update ends true,
 * and frees itself.
 */
package garteto.shop;

import garteto.birdland.events.CageScreen;
import garteto.model.Goal;

class GoalRequest implements Runnable {
	public int goalType;
	public int valueA;
	public int valueB;
	final GoalManager owner;

	GoalRequest(GoalManager owner) {
		this.owner = owner;
	}

	public void run() {
		Goal g;
		boolean update = false;
		for (int i = 0; i < owner.visibleGoals.size(); i++) {
			g = (Goal) owner.visibleGoals.get(i);
			// A goal matches when its type equals goalType and its cage is 0 or the session cage
			// level plus 1; a nonzero cage needs getCage to return non-null.
			if (((g.cage != 0) && (g.cage == GameSession.getInstance().getCage().level + 1) || (g.cage == 0)) && (goalType == g.goalType)) {
				switch (goalType) {
					case 1:
					case 2:
					case 10:
					case 4:
					case 6:
						if (g.value == valueB) {                    // match hatched id
							update = owner.applyProgress(g, g.currentCount + 1);
						}
						break;
					case 5:
					case 12:
					case 21:
					case 22:
					case 14:
					case 16:
					case 15:
					case 24:
					case 25:
						update = owner.applyProgress(g, g.currentCount + 1);
						break;
					case 9:
						owner.queueCompletion(g);
						break;

					default:
						break;
				}
			}
			// Type-18 goals add the absolute valueA on every request except types 14, 21 and 16,
			// with no cage test; for example valueA -30 adds 30.
			if ((g.goalType == 18) && ((goalType != 14) && (goalType != 21) && (goalType != 16))) {
				owner.applyProgress(g, g.currentCount + Math.abs(valueA));
			}
		}
		if (update) {
			if (CageScreen.instance != null) {
				CageScreen.instance.shakeBar();
			}
		}
		synchronized (owner.lock) {
			// Freed under the same lock handleGoal obtains with, so this object must not be
			// touched after run returns.
			owner.requestPool.free(this);
		}
	}
}
