/*
 * Runs the state machine's random update, then gives the repeating state timer a new random
 * interval from 5 to 20.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import com.badlogic.gdx.math.MathUtils;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

class StateTimerListener implements TimerListener {
	final BirdStateMachine machine;
	
	StateTimerListener(BirdStateMachine machine) {
		this.machine = machine;
	}

	@Override
	public void onTick(TimedTask timer) {
		machine.updateState();
		machine.timer.interval = (long) MathUtils.random(5, 20);
	}
	
}
