package garteto.shop;

/**
 * Told when the goals list has been loaded.
 */
public interface GoalsReadyListener {

	void onGoalsReady();

}
