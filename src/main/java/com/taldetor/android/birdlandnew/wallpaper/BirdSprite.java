package com.taldetor.android.birdlandnew.wallpaper;

import garteto.actions.Action;
import garteto.actions.ActionEvent;
import garteto.animations.MoveHelper;
import garteto.animations.RepeatHelper;
import garteto.animations.ScaleHelper;
import garteto.animations.SequenceHelper;
import garteto.interpolators.Easing;
import garteto.interpolators.Interpolation;
import garteto.sprites.OverlaySprite;

/**
 * Pooled sprite that moves along a path taken from the shared tempVector and returns to its pool
 * when done.
 */
public class BirdSprite extends OverlaySprite {
	CageScene owner;

	public BirdSprite(com.badlogic.gdx.graphics.g2d.x region, CageScene owner) {
		super("", region);
		this.owner = owner;
	}

	/**
	 * tempVector must be filled before each call. Start x is a plus a value from 0..c; start y
	 * uses only a third of d; the move ends at y = b + d.
	 */
	public void spawnBird() {
		posX = tempVector.a + com.badlogic.gdx.math.b.a(0f, tempVector.c);
		posY = tempVector.b + com.badlogic.gdx.math.b.a(0f, tempVector.d / 3f);

		Action move = MoveHelper.moveTo(posX, tempVector.b + tempVector.d, 1f).setInterpolator(Interpolation.get());
		body.speed = 0.1f;
		
		ActionEvent mult = RepeatHelper.create(
			move,
			SequenceHelper.create(
				ScaleHelper.create(1f, 0.5f).setInterpolator(
					Interpolation.get()), 
				ScaleHelper.create(0.1f, 0.5f).setInterpolator(Easing.get())
			));
			// When the repeat ends, the listener resets the sprite and returns it to the pool.
			mult.setListener(new BirdSpriteListener(this));
		addAction(mult);
	}
	
	/**
	 * Shared by all instances, so one value is read per spawn.
	 */
	public static final com.badlogic.gdx.math.f tempVector = new com.badlogic.gdx.math.f();
}
