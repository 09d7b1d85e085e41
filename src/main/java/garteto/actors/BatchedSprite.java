/*
 * Draws an OverlaySprite with the batch's blending switched off, then switches blending back on so
 * later draws in the same batch still blend.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.sprites.OverlaySprite;

public class BatchedSprite extends OverlaySprite {

	public BatchedSprite(String name, TextureRegion region) {
		super(name, region);
		
	}
	
	@Override
	public void draw( SpriteBatch spriteBatch, float f){
		spriteBatch.disableBlending();
		super.draw(spriteBatch,f);
		spriteBatch.enableBlending();
	}

}
