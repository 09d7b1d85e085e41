/*
 * Player bird that moves only along x at its current y; when sent to fly, it swaps the swim phases
 * into the active fields and moves through water. The constructor lowers the ranges, sets
 * activeRange again, marks the bird swimming and registers healTimer and fleeTimer as updateables.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.actions.MoveHelper;
import garteto.model.Parrot;
import garteto.scene.ActionListener;

public class SwimBirdMover extends PlayerBird {

	public SwimBirdMover( Parrot config, ArrayList phaseAssets ){
		super(config, phaseAssets);
		
		walkRange = 30f;
		swimRange = 25f;
		lowRange = 5f;
		activeRange = swimRange;
		config.swimming = true;
		flying = false;
		stateMachine.reset();
		BirdlandGame.getInstance().addUpdateable(healTimer);
		BirdlandGame.getInstance().addUpdateable(fleeTimer);
	}
	
	@Override
	public void flyTo( Vector2 target, ActionListener listener ){	
		// The swap is not undone here, so later stand or walk plays keep using the swim frames.
		fingerStart = fingerSwimStart;
		fingerLoop = fingerSwimLoop;
		fingerEnd = fingerSwimEnd;
		standStart = standSwimStart;//stand
		standLoop = standSwimLoop;
		standEnd = standSwimEnd;
		walkStart = walkSwimStart;
		walkLoop = walkSwimLoop;
		walkEnd = walkSwimEnd;
		randomPhases = randomSwimPhases;
		clearActions();
		float tempX = getCenterX() - target.x;
		float shapeW =  footPoint.x;
		
		float targetX;
		float w;
		
		// A target right of the centre faces unflipped and puts the foot point on the target;
		// otherwise the foot offset is mirrored as width minus footX. Example: target.x 200, footX
		// 20, scale 1 and first-frame offsetX 5 give targetX 175.
		if (tempX < 0) {
	        setFlipped(false);
	        targetX = target.x - shapeW * scaleX - ((TextureAtlas.AtlasRegion) frames.get(0)).offsetX * scaleX;
	        w = targetX - x;
		} else {
	        setFlipped(true);
	        targetX = target.x - (width * scaleX - shapeW * scaleX) - ((TextureAtlas.AtlasRegion) frames.get(0)).offsetX * scaleX;
	        w = targetX - x;
		}
		
		// The squared distance is compared with the range itself, so with activeRange 25 the bird
		// counts as arrived when |w| is under 5. Otherwise the duration is |w| divided by the
		// range, so w 100 takes 4.
		if( w * w < activeRange ){
			stateMachine.setState(1);
			listener.onAction(null); // already there: the move's end runs at once
		}else{
			action(MoveHelper.create(targetX, y, (float) Math.sqrt(w * w / (activeRange * activeRange))).setCompletionListener(listener));
			play(walkSwimStart.frame);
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
		
		// With walkRange 30 the arrival cut-off is |w| under about 5.48, and w 60 takes 2.
		if( w * w < walkRange ){
			stateMachine.setState(1);
			listener.onAction(null); // already there: the move's end runs at once
		}else{
			action(MoveHelper.create(targetX, y, (float) Math.sqrt(w * w / (walkRange * walkRange))).setCompletionListener(listener));
			play(walkSwimStart.frame);
		}
	}
}
