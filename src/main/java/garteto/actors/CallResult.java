package garteto.actors;

import com.badlogic.gdx.utils.Pool;

import garteto.actions.MoveHelper;
import garteto.birdland.events.CageScreen;
import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;
import garteto.scene.Group;
import garteto.ui.ShapeActor;

/**
 * Pooled floating text ("+5 coins") that flies to a counter, tells its callback and goes back to
 * the pool.
 */
public class CallResult extends Group implements ActionListener {

	private static Pool<CallResult> pool;

	public final ShapeActor label = new ShapeActor("", CageScreen.instance.impressFont, "");
	private ResultCallback callback;

	CallResult() {
		addActor(label);
	}

	public static CallResult create() {
		CallResult result = pool.obtain();
		result.markToRemove(false);
		return result;
	}

	/** A new pool; results freed into the old one are dropped. */
	public static void reset() {
		pool = new Pool<CallResult>() {
			@Override
			protected CallResult newObject() {
				return new CallResult();
			}
		};
	}

	public void show(float x, float y, float toX, float toY, String text, ResultCallback callback) {
		this.callback = callback;
		label.setText(text);
		this.x = x - label.width / 2;
		this.y = y;
		action(MoveHelper.create(toX - label.width / 2, toY, 1.0f).setCompletionListener(this));
	}

	@Override
	public void onAction(ActionEvent action) {
		callback.onResult(this);
		remove();
		pool.free(this);
	}
}
