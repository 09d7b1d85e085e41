/*
 * Timer listener that, on each tick, gives the flow's left and right birds their stored panel
 * actions and starts both playing.
 */
package garteto.birdland.screens;

import garteto.util.TimedTask;
import garteto.util.TimerListener;
import garteto.scene.ActionEvent;

class ReverseTransitionListener implements TimerListener {
	
	final LoadingScreen flow;
	private final ActionEvent leftPanel;
	private final ActionEvent rightPanel;
	
	ReverseTransitionListener(LoadingScreen flow, ActionEvent leftPanel, ActionEvent rightPanel){
		this.flow = flow;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
	}

	@Override
	public void onTick(TimedTask timer) {
		flow.leftBird.action(leftPanel);
		flow.leftBird.play();

		flow.rightBird.action(rightPanel);
		flow.rightBird.play();
	}
}
