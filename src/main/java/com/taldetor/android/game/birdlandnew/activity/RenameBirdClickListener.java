/*
 * Handles the rename confirm of MainActivity dialog 3. It reads the bird id from dialogArgs, finds
 * the actor on CageScreen and takes the typed name from the dialog's edit_text field. It then
 * sends ApiClient.renameBird with a RenameBirdCallback and dismisses dialog 3.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.taldetor.android.game.birdlandnew.R;

import garteto.actors.BirdActor;
import garteto.api.ApiClient;
import garteto.birdland.events.CageScreen;

class RenameBirdClickListener implements android.view.View.OnClickListener {
	final MainActivity mainActivity;
	private final Dialog dialog;
	
	RenameBirdClickListener(MainActivity mainActivity2, Dialog dialog) {
		this.mainActivity = mainActivity2;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		String id = mainActivity.dialogArgs.getString("user.bird.id");
		final BirdActor actor = CageScreen.instance.findBirdById(id);
		final String name = ((EditText)dialog.findViewById(R.id.edit_text)).getText().toString();
		ApiClient.renameBird(id, name, 
				new RenameBirdCallback(this, actor, name));
		// The request is sent before the dialog closes; the callback holds the actor and name
		// itself, so it needs nothing from the dialog later.
		mainActivity.dismissDialog(3);
	}
}
