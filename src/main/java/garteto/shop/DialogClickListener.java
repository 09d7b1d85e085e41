/*
 * OK-button handler for the single goal popup: it refreshes the goals list dialog when busy is
 * set, dismisses the popup, and gives the popup's goal status 3, persisting it and rebuilding the
 * visible goals.
 */
package garteto.shop;

import android.view.View;

import garteto.database.GameDatabase;
import garteto.model.Goal;

class DialogClickListener implements View.OnClickListener {
	final GoalManager owner;
	DialogClickListener(GoalManager owner) {
		this.owner = owner;
	}
	public void onClick(View v) {
		if (owner.busy) {
			owner.dialog.refresh();
		}
		owner.goalDialog.dismiss();
		Goal g = owner.goalDialog.getGoal();
		if (g.status != 3) {
			g.status = 3;
			GameDatabase.getInstance().insertGoal(g);
			owner.refreshVisibleGoals();
			GameScore.getInstance().applyEffect(11, g, false);
		}
	}
}
