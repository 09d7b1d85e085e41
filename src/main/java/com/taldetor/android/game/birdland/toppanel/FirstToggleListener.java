/*
 * Click handler for the music toggle: it asks the shared preference store to flip music, passing
 * the game screen's background music.
 */
package com.taldetor.android.game.birdland.toppanel;

import android.view.View;

import garteto.shop.PreferenceStore;
import garteto.birdland.screens.GameScreen;

class FirstToggleListener implements View.OnClickListener {
	
	final TopPanel owner;

	FirstToggleListener(TopPanel owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		
		PreferenceStore.getInstance().toggleMusic(GameScreen.instance.backgroundMusic);
	}
}
