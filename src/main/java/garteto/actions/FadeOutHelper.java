package garteto.actions;

import garteto.scene.ActionEvent;

/** Fades the actor out to alpha 0. */
public class FadeOutHelper {

	public static ActionEvent create(float duration) {
		return FadeHelper.create(0, duration);
	}
}
