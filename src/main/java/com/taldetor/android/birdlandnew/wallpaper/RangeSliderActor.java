/*
 * Item actor whose standing spot is a horizontal segment. Without configured spots, the segment
 * runs from the bounds' corner across the full width at the same height. Flipping mirrors both
 * ends inside the bounds.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import com.badlogic.gdx.math.Vector2;
import java.util.List;

import garteto.model.ItemVariant;

public class RangeSliderActor extends WallpaperActor {

	public RangeSliderActor(ItemVariant bird, List regions, CageScene scene) {
		super(bird, regions, scene);
		if(this.spotStart == null)
			spotStart = new Vector2(this.bounds.x, this.bounds.y);
		if(this.spotEnd == null)
			spotEnd = new Vector2(this.spotStart.x+this.bounds.width, this.spotStart.y);

	}
	
	@Override public void setFlipped(boolean flipState) {
		if(flipState!=flipped) {
			// Mirror start and end points inside the bounds
			spotStart.x = this.bounds.x + width-(spotStart.x-this.bounds.x);
			spotEnd.x = this.bounds.x + width-(spotEnd.x-this.bounds.x);
			
			super.setFlipped(flipState);
		}
	}
}
