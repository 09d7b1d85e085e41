/*
 * Called after a press has flipped the button's toggled flag.
 */
package garteto.actors;

public interface ToggleListener {

	void onToggle(ToggleButton2 button);
	
}
