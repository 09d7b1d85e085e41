package garteto.actors;

import com.badlogic.gdx.math.Interpolation;

import garteto.actions.MoveHelper;
import garteto.scene.ActionEvent;

/** A bird's flight to (x, y): a move that speeds up and slows down. */
public class FlyAction {

	public static ActionEvent create(float x, float y, float duration) {
		return MoveHelper.create(x, y, duration).setInterpolator(Interpolation.pow2);
	}
}
