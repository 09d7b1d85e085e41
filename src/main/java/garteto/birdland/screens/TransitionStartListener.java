/*
 * Action listener that resumes both birds of the flow, undoing the pause applied by
 * TransitionListener.
 */
package garteto.birdland.screens;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class TransitionStartListener implements ActionListener {

	final LoadingScreen flow;
	
	TransitionStartListener(LoadingScreen flow){
		this.flow = flow;
	}
	
	@Override
	public void onAction(ActionEvent event) {
		flow.leftBird.resume();
		flow.rightBird.resume();
	}
}
