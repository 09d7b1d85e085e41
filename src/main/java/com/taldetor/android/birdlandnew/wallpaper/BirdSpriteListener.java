package com.taldetor.android.birdlandnew.wallpaper;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class BirdSpriteListener implements ActionListener {
	final BirdSprite sprite;
	
	BirdSpriteListener(BirdSprite sprite) {
		this.sprite = sprite;
	}

	@Override
	public void onAction(ActionEvent event) {
		// The sprite leaves the scene and is reset before release, so a reused sprite starts from
		// a clean state.
		sprite.markToRemove(true);
		sprite.reset();
		sprite.owner.birdPool.free(sprite);
	}
}
