package garteto.shop;

import android.content.DialogInterface;

import garteto.model.Goal;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final GoalManager owner;
	DialogDismissListener(GoalManager owner) {
		this.owner = owner;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// finished showing the dialog, was there another one in line?
		if (owner.dialogQueue.size() > 0) {
			int displayTime = 2000;    // default display time
			if (((Goal) owner.dialogQueue.get(0)).goalType == 22 || ((Goal) owner.dialogQueue.get(0)).goalType == 6) {
				displayTime = 10000;
			}
			owner.handler.postDelayed(owner.dismissTask, displayTime);
		}
	}
}
