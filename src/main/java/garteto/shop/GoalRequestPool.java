/*
 * Pool of GoalRequest runnables tied to one GoalManager; handleGoal obtains them under its lock,
 * and each request frees itself after running.
 */
package garteto.shop;

class GoalRequestPool extends com.badlogic.gdx.utils.Pool {
	final GoalManager outer;

	GoalRequestPool(GoalManager outer, int poolSize, int maxSize) {
		super(poolSize, maxSize);
		this.outer = outer;
	}

	protected GoalRequest createRequest() {
		GoalRequest request = new GoalRequest(outer);
		return request;
	}

	@Override
	protected Object newObject() {
		return createRequest();
	}
}
