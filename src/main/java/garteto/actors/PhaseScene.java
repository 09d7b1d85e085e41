/*
 * Builds the phase events from a fixed name-to-frame table at 18 frames per second and drives them
 * from the item's expireTime and claimTime. The constructor and update play the open phase once
 * claimTime is zero. onTap starts the hatch while the item is waiting; once the item is open, it
 * plays produce, restarts the countdown from the profile's egg time and saves the item.
 * openStarted keeps the open play from repeating on every frame.
 */
package garteto.actors;

import java.util.List;
import java.util.TreeMap;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.gifts.EggHatchManager;
import garteto.model.CageItem;
import garteto.api.ApiClient;
import garteto.shop.GameScore;
import garteto.shop.GameSession;
import garteto.util.GameConfig;
import garteto.util.GameConstants;

/**
 * Cage item animated in three phases (produce, open, close) that are frame ranges of one shared
 * strip. It waits while item.claimTime is non-zero and plays the open phase once it reaches zero.
 */
public class PhaseScene extends GameObject implements GameConstants{
		
	/**
	 * Frame numbers keyed by phase name plus start, end or loop; a loop of -1 means the phase has
	 * no loop.
	 */
	protected TreeMap phaseFrames;
	
	protected AnimationEvent produceStart;
	protected AnimationEvent produceLoop;
	protected AnimationEvent produceEnd;
	
	protected AnimationEvent openStart;
	protected AnimationEvent openLoop;
	protected AnimationEvent openEnd;
	
	protected AnimationEvent closeStart;
	protected AnimationEvent closeEnd;
	private boolean openStarted;
	private final float frameDuration;
	
	
	public PhaseScene( CageItem config, List collapseFrames ){
		super(config, collapseFrames);
		openStarted = false;
		
		
        frameDuration = 1.0F/18;
        
        phaseFrames = new TreeMap();
        // Produce loops to frame 0, its own start, so setupPhase adds no separate loop event.
        phaseFrames.put("producestart", new Integer(0));
        phaseFrames.put("produceend", new Integer(19));
        phaseFrames.put("produceloop", new Integer(0));
        
        phaseFrames.put("openstart", new Integer(21));
        phaseFrames.put("openend", new Integer(41));
        // After reaching 41 the open phase jumps back to 29 and repeats.
        phaseFrames.put("openloop", new Integer(29));
        
        
        phaseFrames.put("closestart", new Integer(42));
        phaseFrames.put("closeend", new Integer(50));
        // -1 keeps close from looping, which is also why passing a null loop event for close
        // works.
        phaseFrames.put("closeloop", new Integer(-1));
        
		
		produceStart = new AnimationEvent(0,"",null);
		produceLoop = new AnimationEvent(0,"",null);
		produceEnd = new AnimationEvent(0,"",null);
		
		openStart = new AnimationEvent(0,"",null);
		openLoop = new AnimationEvent(0,"",null);
		openEnd = new AnimationEvent(0,"",null);
		
		closeStart = new AnimationEvent(0,"",null);
		closeEnd = new AnimationEvent(0,"",null);
		
		setupPhase(produceStart, produceEnd, produceLoop, "produce");
		setupPhase(openStart, openEnd, openLoop, "open");
		setupPhase(closeStart, closeEnd, null, "close");

		setFrameDuration(1.0F/18.0F);
		
		// An expired item (expireTime 0 or less) stops, and a live item with claimTime 0 opens at
		// once. Otherwise nothing plays until update sees claimTime reach zero.
		if( item.expireTime > 0 ){
			if( item.claimTime == 0 ){
				play(openStart.frame);
				openStarted = true;
			}
		}else{
			stopAnimation();
		}

	}

	/**
	 * A missing table key throws when the null is cast and unboxed. Example for open: start 21,
	 * end 41, loop 29, so reaching 41 runs LoopCallback and plays from 29.
	 */
	protected void setupPhase( AnimationEvent startEvent , AnimationEvent endEvent , AnimationEvent loopEvent , String phaseName ){
		startEvent.name = phaseName + "start";
		startEvent.frame = ((Integer)phaseFrames.get(startEvent.name)).intValue();
		endEvent.name = phaseName + "end";
		endEvent.frame = ((Integer)phaseFrames.get(endEvent.name)).intValue();
		
		addEvent(startEvent);
		addEvent(endEvent);
		
		
		
		if(((Integer)phaseFrames.get(phaseName + "loop")).intValue() != -1){
	
			if(!((Integer)phaseFrames.get(phaseName + "loop")).equals((Integer)phaseFrames.get(phaseName + "start"))){
				addEvent(loopEvent);
			}
			
			
			loopEvent.name = phaseName + "loop";
			loopEvent.frame = ((Integer)phaseFrames.get(loopEvent.name)).intValue();
			endEvent.listener = new LoopCallback(this, loopEvent);
		}
	}
	
	@Override
	public void onTap() {
    	
    	// Taps do nothing unless GameConfig.scaleFactor is exactly 1.
    	if( GameConfig.scaleFactor == 1 ){
    		if (item.expireTime == 0){
                BirdlandGame.getInstance().runOnUiThread(new MagicBoxExpiredToast(this));
    			return;
    		}
    		if (item.claimTime > 0){
    			EggHatchManager.getInstance().startHatch(this);
    		}else{
    			
    			// Clearing the flag lets update play open again after the new countdown ends.
    			openStarted = false;
    				
    			GameScore.getInstance().applyEffect(13, true, x, y + height);
    			
    			play(produceStart.frame);
        		// eggTime is divided by 1000 and cast to int, so an eggTime of 60000 gives a
        		// claimTime of 60.
        		item.claimTime = (int) (GameSession.getInstance().profile.config.eggTime / 1000L);

    	    	ApiClient.saveItem(item.userItemId, null);
           	}   	
    	}
    }
	
	@Override
	public void update(float delta) {
		if( item.expireTime > 0 ){
			if( !openStarted )if( item.claimTime == 0 ){
				play(openStart.frame);
				openStarted = true;
				EggHatchManager.getInstance().stop();
			}
		}
		
		super.update(delta);
	}
}
