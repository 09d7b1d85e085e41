/*
 * Base actor for cage items built from an item description. It takes its position and name from
 * the description and swaps in the scene's region sequence for the item when one exists. A tap
 * runs activate only for tappable items, and touches are never reported as handled.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import java.util.List;

import garteto.actors.GameObject;
import garteto.model.ItemVariant;

public class WallpaperActor extends GameObject {
	public ItemVariant bird;
	float homeX, homeY;


	public WallpaperActor(ItemVariant bird, List regions, CageScene scene) {
		super(bird, regions);
		this.bird = bird;

		x = this.bird.scaleX;
		y = this.bird.scaleY;
		name = this.bird.name;

		if(this.bird.flipped) {
			setFlipped(true);
		} else setFlipped(false);
		
		if(scene.itemData.findSequence(bird.itemId)!=null) {
			this.setRegion(scene.itemData.findSequence(bird.itemId));
		}

		homeX = x;
		homeY = y;
		// Always unflipped once the constructor ends, after homeX and homeY are recorded.
		setFlipped(false);
	}

	@Override public boolean touchDown(float x, float y, int button) {
		onTap();
		return false;
	}

	@Override public void onTap() {
		if(bird.tappable)
			activate();
	}
	
	@Override public boolean touchDragged(float x, float y, int button) {
		return false;
	}

	@Override public boolean touchUp(float x, float y, int button) {
		return false;
	}	
}
