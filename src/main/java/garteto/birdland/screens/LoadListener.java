package garteto.birdland.screens;

/**
 * Marker interface implemented by loading callbacks.
 */
public interface LoadListener {
}
