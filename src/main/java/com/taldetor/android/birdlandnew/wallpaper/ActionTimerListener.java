package com.taldetor.android.birdlandnew.wallpaper;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

/* Ends the touch-triggered action and sends the bird back to idle. */
class ActionTimerListener implements TimerListener {
	/**
	 * Ends the touch-triggered action when the action timer fires.
	 */
	final GameLevel level;
	
	ActionTimerListener(GameLevel level) {
		this.level = level;
	}
	
	@Override
	public void onTick(TimedTask timer) {
		level.state.setState(BirdStateMachine.BS_IDLE);
		// Pausing here makes the action timer fire once per touch.
		level.actionTimer.pause();
	}

}
