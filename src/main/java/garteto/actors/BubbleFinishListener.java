/*
 * Runs when a bubble's launch action completes: marks the bubble for removal, returns it to the
 * pool and frees a spawn slot.
 */
package garteto.actors;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class BubbleFinishListener implements ActionListener {
	final Bubble bubble;
	
	BubbleFinishListener( Bubble b ){
		bubble = b;
	}
	
	@Override
	public void onAction(ActionEvent action) {
		bubble.markToRemove(true);
		Bubble.pool.free(bubble);
		Bubble.spawnsLeft++;
	}
}
