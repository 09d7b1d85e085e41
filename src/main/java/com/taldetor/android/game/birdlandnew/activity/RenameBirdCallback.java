/*
 * Completes a bird rename request sent by RenameBirdClickListener. On success the actor takes the
 * new name. In both outcomes the actor is resumed and, when it is a PlayerBird, its state machine
 * is set to state 2, the same steps ConfirmBirdClickListener takes.
 */
package com.taldetor.android.game.birdlandnew.activity;

import org.json.JSONObject;

import com.taldetor.android.Logger;

import garteto.actors.BirdActor;
import garteto.actors.PlayerBird;
import garteto.api.ResponseListener;

class RenameBirdCallback implements ResponseListener {
	final RenameBirdClickListener parent;
	/**
	 * The actor found at click time; it is not looked up again when the response arrives.
	 */
	private final BirdActor birdData;
	private final String newName;
	
	RenameBirdCallback(RenameBirdClickListener parent, BirdActor actor, String name) {
		this.parent = parent;
		birdData = actor;
		newName = name;
	}
	
	@Override
	public void onSuccess(JSONObject json)
	{    
		birdData.setName(newName);                   
		birdData.resume();                             
		if(birdData instanceof PlayerBird)         
		{                                      
			((PlayerBird) birdData).stateMachine.setState(2); 
		}
	}

	/**
	 * On failure a log line is written and the bird is resumed as on success, but it keeps its old name.
	 */
	@Override
	public void onError(String response, Exception error)
	{
		Logger.info("error rename , response: " + response + " e: " + error);
		birdData.resume();
		if(birdData instanceof PlayerBird)
		{
			((PlayerBird) birdData).stateMachine.setState(2);
		}
	}
}
