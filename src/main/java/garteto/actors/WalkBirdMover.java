/*
 * Player bird that moves along x at its current y for both flyTo and walkTo, using the active walk
 * phase. flyTo's speed and cut-off come from activeRange, and walkTo's come from walkRange. The
 * constructor lowers the ranges, reassigns activeRange, resets the state machine and registers
 * healTimer and fleeTimer.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.actions.MoveHelper;
import garteto.model.Parrot;
import garteto.scene.ActionListener;

public class WalkBirdMover extends PlayerBird {

	public WalkBirdMover( Parrot config, ArrayList phaseAssets ){
		super(config, phaseAssets);
		
		walkRange = 30f;
		swimRange = 25f;
		lowRange = 5f;
		activeRange = swimRange;
		flying = false;
		stateMachine.reset();
		BirdlandGame.getInstance().addUpdateable(healTimer);
		BirdlandGame.getInstance().addUpdateable(fleeTimer);
	}
	
	@Override
	public void flyTo( Vector2 target, ActionListener listener ){	
		clearActions();
		float tempX = getCenterX() - target.x;
		float shapeW =  footPoint.x;
		
		float targetX;
		float w;
		
		// Facing and target follow the foot point: unflipped to the right, otherwise mirrored as
		// width minus footX, each minus the first frame's scaled offsetX.
		if (tempX < 0) {
	        setFlipped(false);
	        targetX = target.x - shapeW * scaleX - ((TextureAtlas.AtlasRegion) frames.get(0)).offsetX * scaleX;
	        w = targetX - x;
		} else {
	        setFlipped(true);
	        targetX = target.x - (width * scaleX - shapeW * scaleX) - ((TextureAtlas.AtlasRegion) frames.get(0)).offsetX * scaleX;
	        w = targetX - x;
		}
		
		// The bird has arrived when w squared is below activeRange; otherwise the move lasts |w|
		// divided by activeRange, so w 50 with range 25 takes 2.
		if( w * w < activeRange ){
			stateMachine.setState(1);
			listener.onAction(null); // already there: the move's end runs at once
		}else{
			action(MoveHelper.create(targetX, y, (float) Math.sqrt(w * w / (activeRange * activeRange))).setCompletionListener(listener));
			play(walkStart.frame);
		}
	}
	
	@Override
	public void walkTo( Vector2 target, ActionListener listener ){	
		clearActions();
		
		float targetX;
		float w;
		
		if (getCenterX() - target.x < 0) {
	        setFlipped(false);
	        targetX = target.x - footPoint.x * scaleX - ((TextureAtlas.AtlasRegion) frames.get(0)).offsetX * scaleX;
	        w = targetX - x;
		} else {
	        setFlipped(true);
	        targetX = target.x - (width * scaleX - footPoint.x * scaleX) - ((TextureAtlas.AtlasRegion) frames.get(0)).offsetX * scaleX;
	        w = targetX - x;
		}
		
		// The arrived branch sets state 1 and calls the listener at once, since no move action
		// will finish to call it.
		if( w * w < walkRange ){
			stateMachine.setState(1);
			listener.onAction(null);
		}else{
			action(MoveHelper.create(targetX, y, (float) Math.sqrt(w * w / (walkRange * walkRange))).setCompletionListener(listener));
			play(walkStart.frame);
		}
	}
}
