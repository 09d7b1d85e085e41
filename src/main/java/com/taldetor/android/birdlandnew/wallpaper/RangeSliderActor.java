package com.taldetor.android.birdlandnew.wallpaper;

import java.util.List;

import garteto.model.ItemVariant;

public class RangeSliderActor extends WallpaperActor {

	public RangeSliderActor(ItemVariant bird, List regions, CageScene scene) {
		super(bird, regions, scene);
		// Defaults: start at the bounds origin, end one bounds width to the right at the same
		// height.
		if(this.startPoint == null)
			startPoint = new com.badlogic.gdx.math.g(this.bounds.x, this.bounds.y);
		if(this.endPoint == null)
			endPoint = new com.badlogic.gdx.math.g(this.startPoint.a+this.bounds.width, this.startPoint.b);

	}
	
	@Override public void setFlipped(boolean flipState) {
		if(flipState!=flipped) {
			// Mirror start and end points inside the bounds
			startPoint.a = this.bounds.x + width-(startPoint.a-this.bounds.x);
			endPoint.a = this.bounds.x + width-(endPoint.a-this.bounds.x);
			
			super.setFlipped(flipState);
		}
	}
}
