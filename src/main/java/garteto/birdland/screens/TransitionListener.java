/*
 * Action listener that pauses both birds of the flow, then starts a TimedTask with interval 4.
 * That task's tick applies leftPanel and rightPanel to the birds and plays them again.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.TimedTask;
import garteto.util.TimerListener;
import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class TransitionListener implements ActionListener {
	
	final LoadingScreen flow;
	private TimedTask timer;
	private final ActionEvent leftPanel;
	private final ActionEvent rightPanel;
	
	TransitionListener(LoadingScreen flow, ActionEvent leftPanel, ActionEvent rightPanel){
		this.flow = flow;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
	}
	
	@Override
	public void onAction(ActionEvent event) {
		
		flow.leftBird.pause();
		flow.rightBird.pause();
		
		// Built with a null listener; the interval and listener are set next, and resume runs
		// before the timer reaches addUpdateable.
		timer = new TimedTask(0f, false, false, null);
		timer.interval = 4;
		timer.setTimerListener(new TimerListener() {
			@Override
			public void onTick(TimedTask timer) {
				flow.leftBird.action(leftPanel);
				flow.leftBird.play();

				flow.rightBird.action(rightPanel);
				flow.rightBird.play();
			}
		});
		
		timer.resume();
		BirdlandGame.getInstance().addUpdateable(timer);
	}
}
