/*
 * Reads a bird's animation phases from XML attributes and stores each as start, end and optional
 * loop events on the actor's one frame strip. readPhase fills separate sets: plain, swim, female,
 * male and random. selectGender then points the active walk, finger, fly, stand and eat fields at
 * the male or female set and plays walk, and the play helpers start from those active fields. The
 * constructor sets quality or scale from the Parrot's stage, and selectQuality picks activeRange
 * from GameConfig.shareSource. The needed readPhase calls must come before selectGender or any
 * play helper, because both read start frames from those fields.
 */
package garteto.actors;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import garteto.model.Parrot;
import garteto.util.GameConfig;

public class BirdActor extends Actor {
	
	/**
	 * Movement rates: the movers divide a distance by one of these to get the move duration, and
	 * compare a squared distance against them to decide that the bird has arrived. Subclasses
	 * overwrite them.
	 */
	public float walkRange = 50;
	public float swimRange = 250;
	public float lowRange = 170;
	
	/**
	 * Starts at 250 because field initializers run in order; selectQuality replaces it during the
	 * constructor.
	 */
	protected float activeRange = swimRange;
	
	
	/**
	 * Set only by the constructor, for stage 3 birds whose species is available.
	 */
	public boolean lowQualityOnly = false;
	
	/**
	 * Female phase events, filled from female_* entries and made active by selectGender when
	 * config.gender is anything other than 1.
	 */
	protected AnimationEvent femaleWalkStart;//walk female
	protected AnimationEvent femaleWalkLoop;
	protected AnimationEvent femaleWalkEnd;
	protected AnimationEvent femaleFingerStart;//finger female
	protected AnimationEvent femaleFingerLoop;
	protected AnimationEvent femaleFingerEnd;
	protected AnimationEvent femaleFlyStart;
	protected AnimationEvent femaleFlyLoop;
	protected AnimationEvent femaleFlyEnd;
	protected AnimationEvent femaleStandStart;
	protected AnimationEvent femaleStandLoop;
	protected AnimationEvent femaleStandEnd;
	protected AnimationEvent femaleEatStart;
	protected AnimationEvent femaleEatLoop;
	protected AnimationEvent femaleEatEnd;
	protected ArrayList femaleRandomPhases;
	
	/**
	 * Male phase events, filled from male_* entries and made active by selectGender when
	 * config.gender is 1.
	 */
	protected AnimationEvent maleWalkStart;//walk male
	protected AnimationEvent maleWalkLoop;
	protected AnimationEvent maleWalkEnd;
	protected AnimationEvent maleFingerStart;
	protected AnimationEvent maleFingerLoop;
	protected AnimationEvent maleFingerEnd;
	protected AnimationEvent maleFlyStart;
	protected AnimationEvent maleFlyLoop;
	protected AnimationEvent maleFlyEnd;
	protected AnimationEvent maleStandStart;
	protected AnimationEvent maleStandLoop;
	protected AnimationEvent maleStandEnd;
	protected AnimationEvent maleEatStart;
	protected AnimationEvent maleEatLoop;
	protected AnimationEvent maleEatEnd;
	protected ArrayList maleRandomPhases;
	
	/**
	 * Active events read by the play helpers. Plain entries such as walk fill them directly, but
	 * selectGender and SwimBirdMover.flyTo overwrite them by reference. After selectGender, any
	 * phase the chosen gender never read is null.
	 */
	protected AnimationEvent walkStart;//walk
	protected AnimationEvent walkLoop;
	protected AnimationEvent walkEnd;
	
	public AnimationEvent fingerStart;
	protected AnimationEvent fingerLoop;
	protected AnimationEvent fingerEnd;
	
	protected AnimationEvent flyStart;//fly
	protected AnimationEvent flyLoop;
	protected AnimationEvent flyEnd;
	
	public AnimationEvent standStart;//stand
	protected AnimationEvent standLoop;
	protected AnimationEvent standEnd;
	
	public AnimationEvent eatStart;//eat
	protected AnimationEvent eatLoop;
	protected AnimationEvent eatEnd;
	
	/**
	 * Swim events, filled from *_swim entries; SwimBirdMover.flyTo copies them into the active
	 * fields.
	 */
	protected AnimationEvent walkSwimStart;//walk swim
	protected AnimationEvent walkSwimEnd;
	protected AnimationEvent walkSwimLoop;
	
	protected AnimationEvent fingerSwimStart;//finger swim
	protected AnimationEvent fingerSwimLoop;
	protected AnimationEvent fingerSwimEnd;
	
	protected AnimationEvent standSwimStart;//stand swim
	protected AnimationEvent standSwimLoop;
	protected AnimationEvent standSwimEnd;
	
	/**
	 * Start events (t0) of random entries; the end events carry the listeners and are not listed
	 * here. selectGender and SwimBirdMover.flyTo replace this list with the gender or swim list.
	 */
	public ArrayList randomPhases;
	protected ArrayList randomSwimPhases;
	
	public Parrot config;
	
	public GameObject parentScene;
	
	/**
	 * Foot anchor in unscaled frame units, null until readFoot runs; the movers read footPoint.x
	 * when aligning a target, so readFoot must come first.
	 */
	protected com.badlogic.gdx.math.Vector2 footPoint;
	
	/**
	 * Stage 3 with an available species marks low quality only, and stage 2 with an unavailable
	 * species draws at 70% size; other combinations keep the defaults. selectQuality runs last,
	 * after config is set.
	 */
	public BirdActor( Parrot config, ArrayList phaseAssets ){
		super("",phaseAssets);
			
		this.config = config;
		
		if(this.config.stage == 3 && this.config.isSpecieAvailable()){
			lowQualityOnly = true;
		}else if(this.config.stage == 2 && !this.config.isSpecieAvailable()){

			scaleX = 0.7f;
			scaleY = 0.7f;
		}
		selectQuality();
	}
	
	public void setName( String name ){
		config.name = name;
	}
	
	/**
	 * Reuses one vector across calls. A missing footX or footY makes Float.parseFloat throw; if
	 * only footY is missing, x has already been updated.
	 */
	public void readFoot( Attributes attribs ){
		if(footPoint == null){
			footPoint = new com.badlogic.gdx.math.Vector2();
		}
		footPoint.x = Float.parseFloat(attribs.getValue("footX"));
        footPoint.y = Float.parseFloat(attribs.getValue("footY"));
	}
	
	/**
	 * Dispatches on the entry's name attribute: unlisted names are ignored and a missing name
	 * throws. Each phase entry builds fresh events, so reading the same name twice replaces the
	 * field with new objects.
	 */
	public void readPhase( Attributes attribs ){
		
		String value = attribs.getValue("name");
		
		if(value.equals("walk")){
			
			walkStart = new AnimationEvent(0, "",null);
			walkLoop = new AnimationEvent(0, "",null);
			walkEnd = new AnimationEvent(0, "",null);
			
			readPhaseRange( attribs, walkStart, walkEnd, walkLoop, "walk");			
		}else if(value.equals("finger")) {
			fingerStart = new AnimationEvent(0,"",null);
			fingerLoop = new AnimationEvent(0,"",null);
			fingerEnd = new AnimationEvent(0,"",null);
			readPhaseRange(attribs, fingerStart, fingerEnd, fingerLoop, "finger");
			
		}else if(value.equals("fly")) {
			flyStart =  new AnimationEvent(0,"",null); 
			flyLoop =  new AnimationEvent(0,"",null);
			flyEnd =  new AnimationEvent(0,"",null);
			readPhaseRange(attribs, flyStart, flyEnd, flyLoop, "fly");
			
		}else if(value.equals("stand")) {
			standStart = new AnimationEvent(0,"",null);
			standLoop = new AnimationEvent(0,"",null);
			standEnd = new AnimationEvent(0,"",null);
			readPhaseRange(attribs, standStart, standEnd, standLoop, "stand");

		}else if(value.equals("eat")) {
			eatStart =  new AnimationEvent(0,"",null); 
			eatLoop =  new AnimationEvent(0,"",null);
			eatEnd =  new AnimationEvent(0,"",null);
			readPhaseRange(attribs, eatStart, eatEnd, eatLoop, "eat");
			
		}else if(value.equals("walk_swim")){
			walkSwimStart =  new AnimationEvent(0,"",null);
			walkSwimEnd =  new AnimationEvent(0,"",null);
			walkSwimLoop =  new AnimationEvent(0,"",null);
			readPhaseRange( attribs, walkSwimStart, walkSwimEnd, walkSwimLoop, "walk_swim");	
			
		}else if(value.equals("finger_swim")){
			fingerSwimStart =  new AnimationEvent(0,"",null);
			fingerSwimLoop =  new AnimationEvent(0,"",null);
			fingerSwimEnd =  new AnimationEvent(0,"",null);
			readPhaseRange( attribs, fingerSwimStart, fingerSwimEnd, fingerSwimLoop, "finger_swim");	
			
		}else if(value.equals("stand_swim")){
			standSwimStart =  new AnimationEvent(0,"",null);
			standSwimLoop =  new AnimationEvent(0,"",null);
			standSwimEnd =  new AnimationEvent(0,"",null);
			readPhaseRange( attribs, standSwimStart, standSwimEnd, standSwimLoop, "stand_swim");
			
		}else if(value.equals("random")){
			// Random entries make two events, both named rand plus the index: t0 at start with no
			// listener, and t1 at end carrying the listener. Example: start=40, end=55, index=2
			// gives rand2 at 40 and rand2 at 55; reaching 55 runs DelayedAnimationListener, which
			// applies the delay and plays the stand start. A missing start or end makes parseInt
			// throw.
			if( randomPhases == null ) randomPhases = new ArrayList(3);
			
			DelayedAnimationListener delayAction = new DelayedAnimationListener(this, attribs);
			AnimationEvent t0 = new AnimationEvent(Integer.parseInt(attribs.getValue("start")),"rand" + attribs.getValue("index"), null);
			AnimationEvent t1 = new AnimationEvent(Integer.parseInt(attribs.getValue("end")),"rand" + attribs.getValue("index"), delayAction);
			
			randomPhases.add(t0);
			addEvent(t0);
			addEvent(t1);
		}else if(value.equals("random_swim")){
			// Same layout as random, kept in the swim list, with a DelayedOpenAction on the end
			// event.
			if( randomSwimPhases == null ) randomSwimPhases = new ArrayList(3);
			
			DelayedOpenAction cAtion = new DelayedOpenAction(this, attribs);
			AnimationEvent t0 = new AnimationEvent(Integer.parseInt(attribs.getValue("start")),"rand" + attribs.getValue("index"), null);
			AnimationEvent t1 = new AnimationEvent(Integer.parseInt(attribs.getValue("end")),"rand" + attribs.getValue("index"), cAtion);
			
			randomSwimPhases.add(t0);
			addEvent(t0);
			addEvent(t1);
		}else if(value.equals("female_walk")){
			
			femaleWalkStart =  new AnimationEvent(0,"",null);
			femaleWalkLoop =  new AnimationEvent(0,"",null);
			femaleWalkEnd =  new AnimationEvent(0,"",null);
			
			readPhaseRange( attribs, femaleWalkStart, femaleWalkEnd, femaleWalkLoop, "female_walk");			
			
		}else if(value.equals("female_finger")){
			femaleFingerStart =  new AnimationEvent(0,"",null);
			femaleFingerLoop =  new AnimationEvent(0,"",null);
			femaleFingerEnd =  new AnimationEvent(0,"",null);
			
			readPhaseRange( attribs, femaleFingerStart, femaleFingerEnd, femaleFingerLoop, "female_finger");			
			
		}else if(value.equals("female_fly")){
			femaleFlyStart =  new AnimationEvent(0,"",null);
			femaleFlyLoop =  new AnimationEvent(0,"",null);
			femaleFlyEnd =  new AnimationEvent(0,"",null);
			
			readPhaseRange( attribs, femaleFlyStart, femaleFlyEnd, femaleFlyLoop, "female_fly");			
			
		}else if(value.equals("female_stand")){
			femaleStandStart =  new AnimationEvent(0,"",null);
			femaleStandLoop =  new AnimationEvent(0,"",null);
			femaleStandEnd =  new AnimationEvent(0,"",null);
			
			readPhaseRange( attribs, femaleStandStart, femaleStandEnd, femaleStandLoop, "female_stand");			
			
		}else if(value.equals("female_eat")){
			femaleEatStart =  new AnimationEvent(0,"",null);
			femaleEatLoop =  new AnimationEvent(0,"",null);
			femaleEatEnd =  new AnimationEvent(0,"",null);
			
			readPhaseRange( attribs, femaleEatStart, femaleEatEnd, femaleEatLoop, "female_eat");			
			
		}else if(value.equals("female_random")){
			// Same layout as random, stored in the female list with DelayedOpenVAction on the end
			// event.
			if( femaleRandomPhases == null ) femaleRandomPhases = new ArrayList(3);
			
			DelayedOpenVAction vAction = new DelayedOpenVAction(this, attribs);
			AnimationEvent t0 = new AnimationEvent(Integer.parseInt(attribs.getValue("start")),"rand" + attribs.getValue("index"), null);
			AnimationEvent t1 = new AnimationEvent(Integer.parseInt(attribs.getValue("end")),"rand" + attribs.getValue("index"), vAction);
			
			femaleRandomPhases.add(t0);
			addEvent(t0);
			addEvent(t1);
		}
		
		else if(value.equals("male_walk")){
				
				maleWalkStart =  new AnimationEvent(0,"",null);
				maleWalkLoop =  new AnimationEvent(0,"",null);
				maleWalkEnd =  new AnimationEvent(0,"",null);
				
				readPhaseRange( attribs, maleWalkStart, maleWalkEnd, maleWalkLoop, "male_walk");			
				
		}else if(value.equals("male_finger")){
				maleFingerStart =  new AnimationEvent(0,"",null);
				maleFingerLoop =  new AnimationEvent(0,"",null);
				maleFingerEnd =  new AnimationEvent(0,"",null);
				
				readPhaseRange( attribs, maleFingerStart, maleFingerEnd, maleFingerLoop, "male_finger");			
				
		}else if(value.equals("male_fly")){
				maleFlyStart =  new AnimationEvent(0,"",null);
				maleFlyLoop =  new AnimationEvent(0,"",null);
			    maleFlyEnd =  new AnimationEvent(0,"",null);
				
				readPhaseRange( attribs, maleFlyStart, maleFlyEnd, maleFlyLoop, "male_fly");			
				
		}else if(value.equals("male_stand")){
				maleStandStart =  new AnimationEvent(0,"",null);
				maleStandLoop =  new AnimationEvent(0,"",null);
				maleStandEnd =  new AnimationEvent(0,"",null);
				
				readPhaseRange( attribs, maleStandStart, maleStandEnd, maleStandLoop, "male_stand");			
				
		}else if(value.equals("male_eat")){
				maleEatStart =  new AnimationEvent(0,"",null);
				maleEatLoop =  new AnimationEvent(0,"",null);
				maleEatEnd =  new AnimationEvent(0,"",null);
				
				readPhaseRange( attribs, maleEatStart, maleEatEnd, maleEatLoop, "male_eat");	
				
		}else if(value.equals("male_random")){
				// Same layout as random, stored in the male list with DelayedOpenAlAction on the
				// end event.
				if( maleRandomPhases == null ) maleRandomPhases = new ArrayList(3);
				
				DelayedOpenAlAction oAction = new DelayedOpenAlAction(this, attribs);
				AnimationEvent t0 = new AnimationEvent(Integer.parseInt(attribs.getValue("start")),"rand" + attribs.getValue("index"), null);
				AnimationEvent t1 = new AnimationEvent(Integer.parseInt(attribs.getValue("end")),"rand" + attribs.getValue("index"), oAction);
				
				maleRandomPhases.add(t0);
				addEvent(t0);
				addEvent(t1);
			}
		
	}
	
	/**
	 * Fills the three events for one phase and registers them. start and end are clamped to
	 * frames.size(), so with 60 frames an end of 90 becomes 60. Event names are the suffix plus
	 * start, end or loop, for example walkstart.
	 */
	protected void readPhaseRange( Attributes attribs, AnimationEvent phaseStart,AnimationEvent phaseEnd,AnimationEvent phaseLoop, String phaseSuffix ){
		phaseStart.frame = Integer.parseInt(attribs.getValue("start"));
		
		if(phaseStart.frame > frames.size()) phaseStart.frame = frames.size();
		phaseStart.name = phaseSuffix + "start";
		
		phaseEnd.frame = Integer.parseInt(attribs.getValue("end"));
		if(phaseEnd.frame > frames.size()) phaseEnd.frame = frames.size();
		phaseEnd.name = phaseSuffix + "end";
		
		addEvent(phaseStart);
		addEvent(phaseEnd);
		
		// Without a loop attribute the end event keeps its null listener and the phase does not
		// repeat. With one, the end listener gets the loop event. The loop event is registered
		// only when its text differs from the start text, since the start event already marks that
		// frame; this is a string comparison, so 05 and 5 count as different.
		if(attribs.getValue("loop") != null){
			
			if(!attribs.getValue("loop").equals(attribs.getValue("start"))){
				addEvent(phaseLoop);
			}
			
			phaseLoop.frame = Integer.parseInt(attribs.getValue("loop"));
			if(phaseLoop.frame > frames.size()) phaseLoop.frame = frames.size();
			phaseLoop.name = phaseSuffix + "loop"; 
			
			phaseEnd.listener = new DelayedOpenCAction(this, attribs, phaseLoop);
		}
	}
	
	/**
	 * Each play helper starts from the active start frame, so that phase must have been read and,
	 * after selectGender, must exist for that gender.
	 */
	public void playWalk() {
		play(walkStart.frame);
	}

	public void playStand() {
		play(standStart.frame);
	}

	public void playFinger() {
		play(fingerStart.frame);
	}
	
	public void onTap(){
    	
    }
    
    public void onRelease(){
    	
    }

    /**
     * Tints the bird while it is highlighted in the breeding scene.
     */
    public void setHighlighted(boolean highlighted){
    	// Sets red to 1 and green and blue to 0.8, keeping alpha, for a reddish tint; false
    	// restores white.
    	if(highlighted){
    		color.set(1.0f, 0.8f, 0.8f, color.a);
    	}else{
    		color.set(1.0f, 1.0f, 1.0f, color.a);
    	}
    }

    /**
     * Lets the bird take touches, or not, after its card in the breeding scene.
     */
    public void setInteractive(boolean interactive){
    	touchable = interactive;
    }

    /**
     * Shows the bird standing again after a stage or scene change.
     */
    public void refreshState(){
    	// Plays whichever stand start is active, so the result depends on selectGender and on swim
    	// swaps.
    	playStand();
    }
    
    /**
     * Gender 1 picks the male set, and every other value picks the female set. The assignments
     * copy references, so changing an active event also changes the gender event. Ends by playing
     * the chosen walk start, which throws if that walk was never read.
     */
    public void selectGender(){
    	
    	
    	if(config.gender == 1){
    		walkStart=maleWalkStart;walkLoop=maleWalkLoop;walkEnd=maleWalkEnd;
    		fingerStart=maleFingerStart;fingerLoop=maleFingerLoop;fingerEnd=maleFingerEnd;
    		flyStart=maleFlyStart;flyLoop=maleFlyLoop;flyEnd=maleFlyEnd;
    		standStart=maleStandStart;standLoop=maleStandLoop;standEnd=maleStandEnd;
    		eatStart=maleEatStart;eatLoop=maleEatLoop;eatEnd=maleEatEnd;
    		randomPhases = maleRandomPhases;
    	}else{
    		walkStart=femaleWalkStart;walkLoop=femaleWalkLoop;walkEnd=femaleWalkEnd;
    		fingerStart=femaleFingerStart;fingerLoop=femaleFingerLoop;fingerEnd=femaleFingerEnd;
    		flyStart=femaleFlyStart;flyLoop=femaleFlyLoop;flyEnd=femaleFlyEnd;
    		standStart=femaleStandStart;standLoop=femaleStandLoop;standEnd=femaleStandEnd;
    		eatStart=femaleEatStart;eatLoop=femaleEatLoop;eatEnd=femaleEatEnd;
    		randomPhases = femaleRandomPhases;
    	}
    	
    	play(walkStart.frame);
    }
    
    /**
     * Runs inside the base constructor, before subclass constructors change the ranges, so
     * subclasses must set activeRange again themselves, as the movers do. A shareSource of "low"
     * gives 170, anything else 250.
     */
    public void selectQuality(){
		if(GameConfig.shareSource.equals("low")){
			activeRange = lowRange;
		}else{
			activeRange = swimRange;
		}
    }
    
}
