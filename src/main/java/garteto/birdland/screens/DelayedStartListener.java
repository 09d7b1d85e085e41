/*
 * Timer listener whose tick posts the loading flow's finishing steps through postToGameThread.
 * Those steps start the flow's timers and play the exit animation. They play the flow's sound
 * effect only when the musicOn preference is set, then schedule startGame through a second
 * TimedTask.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.TimedTask;
import garteto.util.TimerListener;
import garteto.shop.PreferenceStore;

class DelayedStartListener implements TimerListener {
	
	final LoadingScreen flow;
	
	DelayedStartListener(LoadingScreen flow){
		this.flow = flow;
	}
	
	@Override
	public void onTick(TimedTask timer) {
	
		BirdlandGame.getInstance().postToGameThread(new Runnable() {
			@Override
			public void run() {
                
				flow.startTimers();
                
				flow.playExitAnimation();
				if (PreferenceStore.getInstance().musicOn) {
					flow.soundEffect.play();
				}

                // The new TimedTask is stored in breedAction and handed to addUpdateable, and its
                // own listener calls startGame.
                flow.breedAction = new TimedTask(30f, false, true, new TimerListener() {
                        @Override
                        public void onTick(TimedTask timer) {
                            flow.startGame();
                            
                        }
                    });
                BirdlandGame.getInstance().addUpdateable(flow.breedAction);
                
			}
		});
	}
}
