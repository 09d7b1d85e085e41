/*
 * Handles the confirm click of MainActivity dialog 3. It closes the dialog, finds the bird whose
 * id is stored in dialogArgs under "user.bird.id" on CageScreen, and when the bird is found
 * resumes it and sets its state machine to state 2.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import garteto.actors.PlayerBird;
import garteto.birdland.events.CageScreen;

class ConfirmBirdClickListener implements android.view.View.OnClickListener {
	final MainActivity mainActivity;
	
	ConfirmBirdClickListener(MainActivity mainActivity2) {
		this.mainActivity = mainActivity2;
	}
	
	@Override
	public void onClick(View v)
	{
		mainActivity.dismissDialog(3);
		final String id = mainActivity.dialogArgs.getString("user.bird.id");
		PlayerBird bird = (PlayerBird) CageScreen.instance.findBirdById(id);
		// When the lookup gives null, the click only closes the dialog.
		if(bird!= null)
		{
			bird.resume();
			bird.stateMachine.setState(2);
		}
	}
}
