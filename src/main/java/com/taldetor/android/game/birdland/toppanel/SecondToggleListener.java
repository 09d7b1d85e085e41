/*
 * Click handler for the voice toggle: it flips the sound setting in the preference store, passing
 * the game screen's menu music.
 */
package com.taldetor.android.game.birdland.toppanel;

import android.view.View;

import garteto.shop.PreferenceStore;
import garteto.birdland.screens.GameScreen;

class SecondToggleListener implements View.OnClickListener {
final TopPanel owner;

SecondToggleListener(TopPanel owner) {
	this.owner = owner;
}

public void onClick(View v) {
	PreferenceStore.getInstance().toggleSound(GameScreen.instance.menuMusic);
}
}
