/*
 * Push-button actor: a touchDown inside its bounds marks it pressed and asks the parent group to
 * focus it for that pointer. The matching touchUp clears the press and the focus, and calls the
 * listener only if the release point is still inside. draw shows the down region while pressed.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.scene.SceneActor;

/**
 * Button drawn with its up region, or its down region while pressed; a touch that goes down and
 * comes up on it clicks it.
 */
public class FacebookLikeButton extends SceneActor {

	public ClickListener listener;
	public TextureRegion region;
	public TextureRegion downRegion;
	public boolean pressed;

	public FacebookLikeButton(String name, TextureRegion up, TextureRegion down) {
		super(name);
		region = up;
		downRegion = down;
		width = Math.abs(up.getRegionWidth());
		height = Math.abs(up.getRegionHeight());
	}

	public FacebookLikeButton(String name, TextureRegion up) {
		// With one region the pressed state looks the same as the up state.
		this(name, up, up);
	}

	public FacebookLikeButton(String name, Texture texture) {
		this(name, new TextureRegion(texture));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		TextureRegion r = pressed ? downRegion : region;
		// The colour's alpha is scaled by the parent's, so a half-faded parent halves this
		// button's alpha.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (scaleX == 1 && scaleY == 1 && rotation == 0) {
			batch.draw(r, x, y, width, height);
		} else {
			batch.draw(r, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
		}
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if (hit(x, y) == null) return false;
		pressed = true;
		parent.focus(this, pointer);
		return true;
	}

	@Override
	public boolean touchUp(float x, float y, int pointer) {
		if (!pressed) return false;
		pressed = false;
		if (parent != null) parent.focus(null, pointer);
		if (hit(x, y) != null && listener != null) listener.onClick(this);
		// Consumed even when released outside, since the press began on this button.
		return true;
	}
}
