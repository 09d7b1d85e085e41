package com.taldetor.android.birdlandnew.wallpaper;

import garteto.actions.ActionEvent;
import garteto.actions.ActionListener;

class BirdSpriteListener implements ActionListener {
	final BirdSprite sprite;
	
	BirdSpriteListener(BirdSprite sprite) {
		this.sprite = sprite;
	}

	@Override
	public void onAction(ActionEvent event) {
		// The sprite is reset before release, so a reused sprite starts from a clean state.
		sprite.reset();
		sprite.owner.birdPool.release(sprite);
	}
}
