package garteto.actions;

import garteto.scene.ActionEvent;

/** Fades the actor in to alpha 1. */
public class FadeInHelper {

	public static ActionEvent create(float duration) {
		return FadeHelper.create(1, duration);
	}
}
