/*
 * Shows a long toast on the current activity; parseGoals posts it to the UI thread when parsing
 * the server goals fails.
 */
package garteto.shop;

import android.widget.Toast;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.util.ToastUtil;

class ErrorToastTask implements Runnable {
	final GoalManager owner;
	ErrorToastTask(GoalManager owner) {
		this.owner = owner;
	}
	public void run() {
		ToastUtil.makeText(BirdlandGame.getInstance().currentActivity, Toast.LENGTH_LONG).show();
	}
}
