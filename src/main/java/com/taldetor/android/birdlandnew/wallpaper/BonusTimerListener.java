package com.taldetor.android.birdlandnew.wallpaper;

import com.badlogic.gdx.math.MathUtils;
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
		level.config.hunger+=15;
		level.parentScene.activate();	
		if(level.parentScene.item.currentValue==0)
		// Stop eating when there is no food
		level.state.setState(BirdStateMachine.BS_IDLE);
		else{
			// Hunger is capped at maxValue, and a full bird leaves the food.
			if(level.config.hunger>=level.config.maxValue) {
				level.config.hunger=level.config.maxValue;
				level.state.setState(BirdStateMachine.BS_IDLE);
			}
			// Occasionally stop eating
			else if(MathUtils.random(0,3)==3)
				level.state.setState(BirdStateMachine.BS_IDLE);
		}
	}
}
