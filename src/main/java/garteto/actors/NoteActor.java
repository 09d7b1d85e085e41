package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import garteto.sprites.OverlaySprite;
import garteto.util.GameConfig;

/**
 * A music note that floats up from the gramophone, swaying sideways, and is removed above the
 * screen. Bigger notes rise faster.
 */
public class NoteActor extends OverlaySprite {

	private static final float riseSpeed = 60.0f;
	private float startX;
	private float sway;
	private float speed;
	private float elapsed;

	public NoteActor(String name, TextureRegion region) {
		super(name, region);
		originX = width / 2.0f;
		originY = height / 2.0f;
	}

	public void launch(float posX, float posY, float scale, float sway) {
		x = posX;
		y = posY;
		startX = posX;
		this.sway = sway;
		speed = riseSpeed * scale;
		elapsed = 0.0f;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed += delta;
		y += speed * delta;
		x = startX + MathUtils.sin(elapsed * 2.0f) * sway * 0.5f;
		if (y > GameConfig.screenSize[0]) {
			markToRemove(true);
			remove();
		}
	}
}
