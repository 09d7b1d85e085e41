/*
 * Cage object that keeps a spot segment, by default running from its bounds' lower-left corner
 * along the bottom edge. It ignores taps and refuses touches while CageScreen.mode is 1.
 */
package garteto.actors;

import java.util.List;

import com.badlogic.gdx.math.Vector2;

import garteto.birdland.events.CageScreen;
import garteto.model.CageItem;

/**
 * Object whose spotStart/spotEnd segment mirrors along with the sprite.
 */
public class MirrorableActor extends GameObject {


	public MirrorableActor( CageItem icon, List collapseFrames ){

		super(icon, collapseFrames);
		
		if( spotStart == null ){
			spotStart = new Vector2(bounds.x,bounds.y);
		}
		if( spotEnd == null ){
			spotEnd = new Vector2(spotStart.x + bounds.width,spotStart.y);
		}
	}
	
	@Override
	public void setFlipped( boolean b ) {
		// Reflects only on a real change: x becomes bounds.x + width - (x - bounds.x), so with
		// bounds.x 100 and width 40 a spot at 110 moves to 130.
		if( b != flipped ){
			spotStart.x = bounds.x + width - (spotStart.x - bounds.x);
			spotEnd.x = bounds.x + width - (spotEnd.x - bounds.x);
			super.setFlipped(b);
		}
	}
	
	@Override
	public void onTap(){
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if( CageScreen.mode == 1) return false;
    	return super.touchDown(x,y,pointer);
	}
}
