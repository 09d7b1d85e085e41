/*
 * Short-lived overlay sprite that starts at a random point in the lower third of the shared spawn
 * rectangle, rises to that rectangle's top edge while fading in and back out, and is then removed,
 * reset and returned to the owning scene's pool by its completion listener.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import garteto.scene.ActionEvent;
import garteto.actions.MoveHelper;
import garteto.actions.ParallelHelper;
import garteto.actions.FadeHelper;
import garteto.actions.SequenceHelper;
import com.badlogic.gdx.math.Interpolation;
import garteto.sprites.OverlaySprite;

public class BirdSprite extends OverlaySprite {
	CageScene owner;

	public BirdSprite(TextureRegion region, CageScene owner) {
		super("", region);
		this.owner = owner;
	}

	public void spawnBird() {
		x = tempVector.x + MathUtils.random(0f, tempVector.width);
		// Only the lower third of the area is used as a start height, so each sprite has some
		// distance to rise before it reaches the top edge.
		y = tempVector.y + MathUtils.random(0f, tempVector.height / 3f);

		ActionEvent move = MoveHelper.create(x, tempVector.y + tempVector.height, 1f).setInterpolator(Interpolation.pow2Out);
		color.a = 0.1f;
		
		// The rise and the fade run side by side and share one duration: the two half-length fades
		// add up to the move's length, so the sprite is nearly transparent again just as it
		// arrives.
		ActionEvent mult = ParallelHelper.create(
			move,
			SequenceHelper.create(
				FadeHelper.create(1f, 0.5f).setInterpolator(
					Interpolation.pow2Out), 
				FadeHelper.create(0.1f, 0.5f).setInterpolator(Interpolation.pow2In)
			));
			mult.setCompletionListener(new BirdSpriteListener(this));
		action(mult);
	}
	
	/** Back to the defaults before the sprite returns to the pool. */
	public void reset() {
		clearActions();
		scaleX = scaleY = 1;
		color.set(1, 1, 1, 1);
	}

	/**
	 * Shared by every sprite, so the caller fills it with the spawn area before each spawnBird
	 * call.
	 */
	public static final Rectangle tempVector = new Rectangle();
}
