/*
 * Pooled sprite that flies off in a random direction while growing and then shrinking. spawnsLeft
 * caps live bubbles at 90: obtain takes a slot and BubbleFinishListener gives it back. reset must
 * run before the first obtain, since reset is what builds the pool.
 */
package garteto.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;

import garteto.actions.MoveHelper;
import garteto.actions.ParallelHelper;
import garteto.actions.ScaleHelper;
import garteto.actions.SequenceHelper;
import com.badlogic.gdx.math.Interpolation;
import garteto.scene.ActionEvent;
import garteto.birdland.screens.GameScreen;
import garteto.sprites.OverlaySprite;

public class Bubble extends OverlaySprite {

	public static int spawnsLeft = 90; 
	static Pool pool;
    
	Bubble() {
		super("", GameScreen.instance.shiningStarRegion);
	}

	//Moves out while scaling up and then down; returns to the pool when done
	public void launch(){
	
		// Each axis moves 50 to 100 units with a random sign, with duration 1.5.
		ActionEvent move = MoveHelper.create(x + (MathUtils.random() > 0.5f ? MathUtils.random(50f, 100f) : (-MathUtils.random(50f, 100f))), y + (MathUtils.random() > 0.5f ? MathUtils.random(50f, 100f) : (-MathUtils.random(50f, 100f))), 1.5f).setInterpolator(Interpolation.pow2Out);
		
		scaleX = 0.5f;
		scaleY = 0.5f;
		
		// Scale runs from 0.5 to 1.5 in 0.9, then down to 0.1 in 0.6, so it ends together with the
		// 1.5 move.
		ActionEvent action = ParallelHelper.create(move,SequenceHelper.create(ScaleHelper.create(1.5f, 1.5f, 0.9f).setInterpolator(Interpolation.pow2Out), ScaleHelper.create(0.1f, 0.1f, 0.6f).setInterpolator(Interpolation.pow2In)));
		
		action.setCompletionListener(new BubbleFinishListener(this));
		action(action);
	}
	
	public static Bubble obtain(){		
		
		// Returns null once no slots remain.
		if(spawnsLeft > 0){
			spawnsLeft--;
			return (Bubble)pool.obtain();
		}
		return null;
	}
	
	public static void reset(){
		spawnsLeft = 90;
		pool = new BubblePool(90, 90);
	}
}
