package garteto.birdland.screens;

/**
 * Told when a cage has been loaded into the cage screen.
 */
public interface LoadListener {

	void onLoaded();

}
