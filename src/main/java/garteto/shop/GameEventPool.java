/*
 * Pool of ItemRefreshTask objects bound to one GoalManager; postEvent obtains them under the
 * manager's lock, and the pool keeps at most 15 free ones.
 */
package garteto.shop;

class GameEventPool extends com.badlogic.gdx.utils.Pool {
	final GoalManager outer;

	GameEventPool(GoalManager outer, int poolSize, int maxSize) {
		super(poolSize, maxSize);
		this.outer = outer;
	}

	protected ItemRefreshTask createEvent() {
		ItemRefreshTask event = new ItemRefreshTask(outer);
		return event;
	}

	@Override
	protected Object newObject() {
		return createEvent();
	}
}
