/*
 * Drives the bird's behaviour on the shared GameLevel: a repeating timer calls updateState, which
 * picks a random state, and setState turns a state into a flight, walk or animation. Flight
 * targets come from the cage scene, and before each flight the bird is moved in the scene's actor
 * container next to its target. When a move ends, the level's listeners take over: idleListener
 * sets standing, and onAnimationEnd starts eating and the feeding timer.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import garteto.actors.AnimationEvent;
import garteto.actors.GameObject;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

/* Picks the bird's behaviour states and starts the matching movements and animations. */
public class BirdStateMachine {
	final GameLevel level;
	public int state;
	private Vector2 targetPosition;
	public TimedTask timer;
	TimerListener timerListener;

	public static final int BS_IDLE = 2;	// Fly to a standable item

	public static final int BS_STAND = 1;	// Stand still
	public static final int BS_RANDOM = 3;	// Random animation or a walk on the current item
	public static final int BS_EAT = 4;		// Fly to food
	public static final int BS_SLEEP = 5;	// Sleep

	/* Called by the state timer; switches to a random state unless the bird is busy */
	protected void updateState() {
		// From BS_STAND or BS_RANDOM any pick is applied; e.g. while in BS_IDLE a pick of 3 is
		// dropped and only a pick of 2 starts a new flight.
		int newState = pickRandomState();
		
		// Sleep and eating end only through the action timer, the feeding timer or a touch, not
		// through this timer.
		if(state==BS_SLEEP) return;
		if(state==BS_EAT) return;
		
		// While idle, only another idle move is accepted
		if(state==BS_IDLE&&newState!=BS_IDLE) return;
		
		setState(newState);
	}

	/* Picks a random state from BS_IDLE to BS_EAT */
	public int pickRandomState() {
		// Both bounds are inclusive, so the result is BS_IDLE, BS_RANDOM or BS_EAT; BS_STAND and
		// BS_SLEEP are never picked here.
		return MathUtils.random(2, 4);
	}

	final void startStateTimer() {
		if(timer==null) {
			// The first call creates the repeating timer with a first interval of 15 to 20 and
			// registers it with the renderer; later calls only resume it.
			timer = new TimedTask((long) MathUtils.random(15, 20), true, timerListener);
			level.renderer.addUpdatable(timer);
		} else timer.resume();
	}

	public void setState(int state) {
		switch(state) {
		case BS_IDLE:
			GameObject target = null;
			if(level.parentScene!=null) {
				// Prefers a standable item other than the current one and falls back to the
				// current item; with no current item, any standable item may be picked.
				target = level.renderer.scene.cageScene.pickStandableExcept(level.parentScene);
			if(target==null) target = level.parentScene;
			} else target = level.renderer.scene.cageScene.pickStandableItem();
			
			// With no target at all nothing changes, including the stored state.
			if(target!=null) {
				// Leaving for a standable spot stops the feeding ticks.
				level.idleTimer.pause();

				level.parentScene = target;
				
				// Random spot between the item's start and end points
				int xOffset;
				int yOffset;

				// Random spot inside the item's spot range; the cast truncates toward zero.
				xOffset = (int)MathUtils.random(target.spotStart.x, target.spotEnd.x);
				yOffset = (int)MathUtils.random(target.spotStart.y, target.spotEnd.y);

				targetPosition.x = xOffset + target.getX();
				targetPosition.y = yOffset + target.getY();

				// Removed first and then placed right after the target in the container, so the
				// bird is never in the list twice.
				level.renderer.scene.cageScene.gameContainer.removeActor(level);
				level.renderer.scene.cageScene.gameContainer.insertAfter(target, level);

				level.flyTo(targetPosition, level.idleListener);

				this.state=state;
			}
			break;
		case BS_STAND:
			level.play(level.standStart.frame);
			this.state=state;
			break;

		case BS_RANDOM:
			if(level.randomPhases == null) {
				// No random animations, just return to standing
				setState(BS_STAND);
				return;
			} else {
				// One chance in three to walk to another spot on the current item when it is
				// standable; otherwise a random animation from randomPhases plays.
				int extend = MathUtils.random(1, 3);

				if(extend == 1&&level.parentScene!=null&&level.parentScene.item.standable) {
					int xOffset;
					int yOffset;

					xOffset = (int)MathUtils.random(level.parentScene.spotStart.x, level.parentScene.spotEnd.x);
					yOffset = (int)MathUtils.random(level.parentScene.spotStart.y, level.parentScene.spotEnd.y);

					targetPosition.x = xOffset + level.parentScene.getX();
					targetPosition.y = yOffset + level.parentScene.getY();

					level.renderer.scene.cageScene.gameContainer.removeActor(level);
					level.renderer.scene.cageScene.gameContainer.insertAfter(level.parentScene, level);

					level.flyToAlt(targetPosition, level.idleListener); 
				} else level.play(((AnimationEvent) level.randomPhases.get(MathUtils.random(0, level.randomPhases.size()-1))).frame);
			}
			this.state=state;
			break;
		case BS_EAT:
			// A full bird does not go to eat, and its state stays as it was.
			if(level.config.hunger>=level.config.maxValue)
				return;// Full
			
			if(level.parentScene!=null) {
				// Another item
				target = level.renderer.scene.cageScene.pickFeedExcept(level.parentScene);
			} else target = level.renderer.scene.cageScene.pickFeedItem();
			
			// No feed item, or one holding no food, leaves the state unchanged.
			if(target==null||target.item.currentValue==0) return;
			
			level.parentScene = target;

			// Eating goes to the item's start point exactly, with no random offset.
			targetPosition.x = target.getX() + target.spotStart.x;
			targetPosition.y = target.getY() + target.spotStart.y;

			level.renderer.scene.cageScene.gameContainer.removeActor(level);
			// Placed before the target, the opposite side from standing spots.
			level.renderer.scene.cageScene.gameContainer.insertBefore(target, level);

			level.flyTo(targetPosition, level.onAnimationEnd);

			this.state=state;
			break;
		case BS_SLEEP:
			level.play(level.fingerStart.frame);
			this.state=state;
			break;
		// Any unknown state value falls back to standing.
		default:
			level.play(level.standStart.frame);
			this.state=BS_STAND;
			break;
		}		
	}
	
	/**
	 * Starts in BS_STAND; the listener is made here, but the timer itself is made only by
	 * startStateTimer.
	 */
	public BirdStateMachine(GameLevel level) {
		this.level = level;
		state = BS_STAND;
		
		targetPosition = new Vector2();
		
		timerListener = new StateTimerListener(this);
	}
}
