/*
 * Food-style item actor that holds a fill value between 0 and the item's maximum and shows it by
 * picking a frame in proportion to the fill. Each activate call removes 15, whether it comes from
 * a tap on a tappable item or from a feeding tick. Changes are reported to the listener, which is
 * the scene.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import java.util.List;

import garteto.model.ItemVariant;

public class ValueSlider extends WallpaperActor {
	public int startIndex = 0;
	public int endIndex = 0;
	public ValueSliderListener listener;
	
	public ValueSlider(ItemVariant bird, List regions, CageScene scene) {
		super(bird, regions, scene);
		if(this.spotStart == null)
			spotStart = new Vector2(((TextureAtlas.AtlasRegion) frames.get(0)).offsetX+this.width*.5f, getOffsetY()+this.bounds.y);// use only start as midpoint
		spotEnd = null; 
		// Runs before the listener is set, so the starting value is not reported.
		setValue(this.bird.currentValue);
		listener = scene;
}
	@Override public void setFlipped(boolean flipState) {
		if(flipState!=flipped) {
			// Mirror the start point inside the bounds
			spotStart.x = this.bounds.x + width-(spotStart.x-this.bounds.x);
			
			super.setFlipped(flipState);
		}
	}

	@Override public void activate() {
		setValue(bird.currentValue-15f);
	}

	public void setValue(float newValue) {
		float prevValue = this.bird.currentValue;
		if(newValue>this.bird.maxValue)
			this.bird.currentValue = this.bird.maxValue;
		else 
			if(newValue<0)
				this.bird.currentValue = 0;
			else
				this.bird.currentValue = newValue;
		
		// Index scales with the fill level: with 5 frames and value 50 of 100, 4*0.5 = 2 is
		// passed.
		setFrame(MathUtils.floor((frames.size()-1)*(this.bird.currentValue/this.bird.maxValue)));
		// Reports the requested value, not the clamped one; e.g. activating at 0 passes -15 while
		// the stored value stays 0.
		if(newValue!=prevValue&&listener!=null)
			listener.onValueChanged(this, prevValue, newValue);

	}

	
	
}
