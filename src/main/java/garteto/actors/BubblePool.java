/*
 * Pool that makes new Bubble instances on demand; Bubble.reset builds it with 90 initial and 90
 * max.
 */
package garteto.actors;

import com.badlogic.gdx.utils.Pool;

 class BubblePool extends Pool {

	BubblePool(int initial, int max) {
		super(initial, max);
	}

	@Override
	protected Object newObject() {
		return this.createBubble();
	}
	
	protected Bubble createBubble(){
		return new Bubble();
	}
}
