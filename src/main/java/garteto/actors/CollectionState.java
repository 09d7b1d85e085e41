/*
 * The phases of the collection panel's slide. CollectionView and its completion listeners switch
 * between them as the open and close animations start and finish.
 */
package garteto.actors;

public enum CollectionState {
	OPENING(),
	CLOSING(),
	OPENED(),
	CLOSED();

	private CollectionState() {
	}
}
