package garteto.actors;

/**
 * Called when a flying CallResult label has reached its target.
 */
public interface ResultCallback {

	void onResult(CallResult result);

}
