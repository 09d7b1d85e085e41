package com.taldetor.android.birdlandnew.wallpaper;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

/* Feeding tick: raises hunger and consumes food from the current item */
class BonusTimerListener implements TimerListener {
	final GameLevel level;
	
	BonusTimerListener(GameLevel level) {
		this.level = level;
	}

	@Override
	public void onTick(TimedTask timer) {
		// Each tick adds 15 hunger and takes one decrement from the current item.
		level.parrot.hunger+=15;
		level.parentScene.decrement();	
		if(level.parentScene.item.value==0)
		// Stop eating when there is no food
		level.state.setState(BirdStateMachine.BS_IDLE);
		else{
			// Hunger is capped at maxValue, and a full bird leaves the food.
			if(level.parrot.hunger>=level.parrot.maxValue) {
				level.parrot.hunger=level.parrot.maxValue;
				level.state.setState(BirdStateMachine.BS_IDLE);
			}
			// Occasionally stop eating
			if(com.badlogic.gdx.math.b.a(0,3)==3)
				level.state.setState(BirdStateMachine.BS_IDLE);
		}
	}
}
