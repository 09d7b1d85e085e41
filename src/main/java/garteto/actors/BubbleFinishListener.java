package garteto.actors;

import garteto.scene.Action;
import garteto.scene.OnActionCompleted;

class BubbleFinishListener implements OnActionCompleted {
	final Bubble bubble;
	
	BubbleFinishListener( Bubble b ){
		bubble = b;
	}
	
	@Override
	public void onFinished(Action action) {
		// Removes the bubble from the scene, returns it to the pool and frees one slot for
		// Bubble.obtain().
		bubble.markToRemove(true);
		Bubble.pool.free(bubble);
		Bubble.spawnsLeft++;
	}
}
