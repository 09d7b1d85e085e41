/*
 * Lets the Universal Tween Engine read and write scene actor fields: getValues fills the array for
 * a tween type and returns how many slots it used, and setValues writes the same slots back in the
 * same order.
 */
package garteto.loaders;

import aurelienribon.tweenengine.TweenAccessor;
import garteto.scene.SceneActor;

/**
 * Tween accessor of the scene actors. Types: 1 position, 2 rotation, 4 alpha, 6 scale and position,
 * 7 alpha and rotation, 8 scale on both axes.
 */
public class ResourceLoaderImpl implements TweenAccessor<SceneActor> {

	public int getValues(SceneActor actor, int type, float[] values) {
		switch (type) {
		case 1:
			values[0] = actor.x;
			values[1] = actor.y;
			return 2;
		case 2:
			values[0] = actor.rotation;
			return 1;
		case 4:
			values[0] = actor.color.a;
			return 1;
		// Only scaleX is read; setValues writes that one value to both axes, so a tween of this
		// type keeps the actor uniformly scaled.
		case 6:
			values[0] = actor.scaleX;
			values[1] = actor.x;
			values[2] = actor.y;
			return 3;
		case 7:
			values[0] = actor.color.a;
			values[1] = actor.rotation;
			return 2;
		case 8:
			values[0] = actor.scaleX;
			values[1] = actor.scaleY;
			return 2;
		// An unknown type returns -1, and setValues leaves the actor untouched for it.
		default:
			return -1;
		}
	}

	public void setValues(SceneActor actor, int type, float[] values) {
		switch (type) {
		case 1:
			actor.x = values[0];
			actor.y = values[1];
			break;
		case 2:
			actor.rotation = values[0];
			break;
		case 4:
			actor.color.a = values[0];
			break;
		case 6:
			actor.scaleX = values[0];
			actor.scaleY = values[0];
			actor.x = values[1];
			actor.y = values[2];
			break;
		case 7:
			actor.color.a = values[0];
			actor.rotation = values[1];
			break;
		case 8:
			actor.scaleX = values[0];
			actor.scaleY = values[1];
			break;
		}
	}
}
