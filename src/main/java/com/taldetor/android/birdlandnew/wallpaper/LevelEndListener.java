/*
 * Runs when the bird lands at food: it faces opposite to the item's flip, starts the eating
 * animation and resumes the feeding timer.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class LevelEndListener implements ActionListener {
	final GameLevel level;
	
	LevelEndListener(GameLevel level) {
		this.level = level;
	}
	
	@Override
	public void onAction(ActionEvent event) {
		if(level.parentScene!=null)
			level.setFlipped(!level.parentScene.isFlipped());
		
		level.play(level.eatStart.frame);
		level.idleTimer.resume();
	}
}
