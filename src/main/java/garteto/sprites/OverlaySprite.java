/*
 * Actor that draws one texture region at its position, taking its width and height from the region
 * whenever the region is set.
 */
package garteto.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.scene.SceneActor;

/**
 * Actor drawing one texture region, sized to the region.
 */
public class OverlaySprite extends SceneActor {

	public TextureRegion region;

	public OverlaySprite(String name, TextureRegion region) {
		super(name);
		setRegion(region);
	}

	public OverlaySprite(String name, Texture texture) {
		this(name, new TextureRegion(texture));
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
		// Math.abs keeps the size non-negative whatever sign the region reports.
		width = Math.abs(region.getRegionWidth());
		height = Math.abs(region.getRegionHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// A region whose texture is null draws nothing.
		if (region.getTexture() == null) return;
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Untransformed actors take the simpler draw call; otherwise scale and rotation are
		// applied around (originX, originY).
		if (scaleX == 1 && scaleY == 1 && rotation == 0) {
			batch.draw(region, x, y, width, height);
		} else {
			batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
		}
	}
}
