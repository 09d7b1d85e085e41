/*
 * Completion listener for flights and walks to standing spots: when the move ends, the bird
 * switches to standing.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class IdleListener implements ActionListener {
	final GameLevel level;
	
	IdleListener(GameLevel level) {
		this.level = level;
	}

	@Override
	public void onAction(ActionEvent event) {
		level.state.setState(BirdStateMachine.BS_STAND);
	}
	
}
