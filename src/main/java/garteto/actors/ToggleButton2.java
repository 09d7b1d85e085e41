/*
 * Button that draws one of two textures according to its toggled flag, flips that flag on each new
 * press and notifies its ToggleListener. touchDown takes pointer focus and sets pressed, and
 * touchUp clears both, so a second touchDown before release does nothing.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.scene.SceneActor;

public class ToggleButton2 extends SceneActor {

	
	public ToggleListener listener;
	
	public boolean toggled = false;
	
	public final TextureRegion offTexture; 
	public final TextureRegion onTexture;
	
	protected boolean pressed = false;
	
	public ToggleButton2(String name, TextureRegion off, TextureRegion on) {
		super(name);
		

		width = off.getRegionWidth();
		height = off.getRegionHeight();
		
		originX = width/2;
		originY = height/2;
		
		// Size and centred origin come from the off texture; both regions are copied into new
		// TextureRegion objects.
		this.offTexture = new TextureRegion(off);
		this.onTexture = new TextureRegion(on);
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		TextureRegion reg = toggled ? onTexture : offTexture;
		// The batch colour multiplies the actor's alpha by parentAlpha; the untransformed draw is
		// used when scale is 1 and rotation is 0.
		spriteBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		
		if(reg.getTexture() != null){
			if(scaleX == 1 && scaleY == 1 && rotation == 0){
				spriteBatch.draw(reg, x, y, width, height);
			}else{
				spriteBatch.draw(reg, x, y,originX,originY,width,height,scaleX,scaleY,rotation);
			}
		}
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		boolean handled = false;
		
		
		if ((hit(x, y) != null) && !pressed) {
			pressed = true;
			toggled = !toggled ? true : false;
			parent.focus(this, pointer);
			if( listener != null ) listener.onToggle(this);
			handled = true;
		}
		
		return handled;
	}

	@Override
	public boolean touchDragged(float x, float y, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(float x, float y, int pointer) {
		
		boolean handled = false;
		
		if (pressed) {
			pressed = false;
			parent.focus((SceneActor)null, pointer);
			pressed = false;
			handled = true;
		}
		return handled;
	}
	
	@Override
	public SceneActor hit(float x, float y) {
		// Works in local coordinates with the edges outside, so x must lie strictly between 0 and
		// width.
		return x > 0 && y > 0 && x < width && y < height ? this: null;
	}
	
}
