package garteto.scene;

import com.badlogic.gdx.math.Interpolation;

/**
 * An action run by its target actor each frame: over duration seconds it calls update with the
 * (interpolated) completed fraction, then its completion listener is told.
 */
public abstract class ActionEvent {

	protected SceneActor target;
	protected ActionListener listener;
	protected Interpolation interpolation;
	protected float duration, time;
	protected boolean began, done;

	protected ActionEvent(float duration) {
		this.duration = duration;
	}

	/** Reads the target's start values. */
	protected void begin() {
	}

	protected abstract void update(float percent);

	public void act(float delta) {
		if (done) return;
		if (!began) {
			began = true;
			begin();
		}
		time += delta;
		float percent = duration <= 0 ? 1 : Math.min(1, time / duration);
		if (interpolation != null) percent = interpolation.apply(percent);
		update(percent);
		if (time >= duration) done = true;
	}

	public boolean isDone() {
		return done;
	}

	public void finish() {
		if (listener != null) listener.onAction(this);
	}

	public void setTarget(SceneActor target) {
		this.target = target;
	}

	public SceneActor getTarget() {
		return target;
	}

	public ActionEvent setCompletionListener(ActionListener listener) {
		this.listener = listener;
		return this;
	}

	public ActionEvent setInterpolator(Interpolation interpolation) {
		this.interpolation = interpolation;
		return this;
	}

	public void reset() {
		time = 0;
		began = false;
		done = false;
	}
}
