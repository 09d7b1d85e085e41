package garteto.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.widgets.OverlaySprite;

public class BatchedSprite extends OverlaySprite {

	public BatchedSprite(String name, TextureRegion region) {
		super(name, region);
		
	}
	
	@Override
	public void draw( SpriteBatch spriteBatch, float f){
		// The base draw must stay between the batch calls e() and f(), kept in pairs.
		spriteBatch.e();
		super.draw(spriteBatch,f);
		spriteBatch.f();
	}

}
