/*
 * A sprite that takes a tap only while the cage screen's mode is 4 and the sprite is still
 * enabled. The first accepted touch disables it and starts a half-second fade, and
 * TapAnimationDone handles the end of that fade. touchDown and touchUp make the same check, but
 * tap clears enabled, so each sprite fires at most once.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import garteto.actions.FadeOutHelper;
import garteto.sprites.OverlaySprite;
import garteto.birdland.events.CageScreen;

public class ClickableCollectionItem extends OverlaySprite
{
	protected boolean	selected;
	private boolean		enabled;

	public ClickableCollectionItem(String text, final TextureRegion textureRegion) {
		super(text, textureRegion);
		selected = false;
		enabled = true;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		boolean result = false;
		if (this.hit(x, y) != null && this.enabled && CageScreen.mode == 4) {
			this.tap();
			result = true;
		}
		return result;
	}

	/**
	 * The sprite is disabled before the mode is checked, so a call made while mode is not 4
	 * disables it without starting any fade.
	 */
	public void tap() {
		this.enabled = false;
		if (CageScreen.mode == 4) {
			this.action(FadeOutHelper.create(0.5f).setCompletionListener(new TapAnimationDone(this)));
		}
	}

	@Override
	public void act(float deltaTime) {
		super.act(deltaTime);
	}

	@Override
	public boolean touchUp(float x, float y, int pointer) {
		boolean result = false;
		if (this.hit(x, y) != null && this.enabled && CageScreen.mode == 4) {
			this.tap();
			result = true;
		}
		return result;
	}
}
