/*
 * The bird actor: it lowers hunger and happiness once per accumulated second, owns the feeding and
 * touch-action timers, turns touches into state changes, and computes the flight or walk that puts
 * its feet on a target point. The constructor wires listeners to timers, builds the state machine
 * and registers all three timers with the renderer; onRelease unregisters and pauses them.
 * BirdStateMachine chooses where to go and calls flyTo or flyToAlt, whose completion listeners
 * report back.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

import garteto.scene.ActionListener;
import garteto.actors.BirdActor;
import garteto.actors.FlyAction;
import garteto.actions.MoveHelper;
import garteto.model.Parrot;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

public class GameLevel extends BirdActor {
	public BirdStateMachine state;
	/**
	 * Feeding timer: LevelEndListener resumes it on arrival at food, and BirdStateMachine pauses
	 * it when the bird leaves for a standable spot.
	 */
	protected TimedTask idleTimer;
	protected TimerListener timerListener;
	ActionListener onAnimationEnd;
	ActionListener idleListener;
	private float hungerAccumulator;
	private float fatigueAccumulator;
	protected float touchDownX;
	protected float touchDownY;
	/**
	 * Touch-action timer; its tick sends the bird back to BS_IDLE and pauses the timer.
	 */
	TimedTask actionTimer;
	/**
	 * Time in milliseconds of the last release on the bird that was not a double tap.
	 */
	protected long lastTouchTime;
	
	protected final int swipeThreshold;
	protected final float doubleTapWindow;
	
	WallpaperRenderer renderer;
	
	public GameLevel(Parrot parrot, ArrayList coll, WallpaperRenderer renderer) {
		super(parrot, coll);
		swipeThreshold = 100;
		doubleTapWindow = 450;
		idleTimer = new TimedTask(1.5f, true, false, new BonusTimerListener(this));
		onAnimationEnd = new LevelEndListener(this);
		timerListener = new ActionTimerListener(this);
		actionTimer = new TimedTask(4f, true,false, timerListener);
		lastTouchTime = 0;
		idleListener = new IdleListener(this);

		this.renderer = renderer;
		state = new BirdStateMachine(this);
		// The state machine must exist before its timer starts, since setState relies on the
		// level's fields.
		state.startStateTimer();
		this.renderer.addUpdatable(idleTimer);
		this.renderer.addUpdatable(actionTimer);
	}
	
	protected void returnToIdle() {
		// 2 is BS_IDLE.
		state.setState(2);
		actionTimer.pause();
	}
	
	@Override public void update(float delta) {
		// When the total reaches 1 it resets to 0 and drops the excess; e.g. deltas of 0.6 and 0.6
		// give 1.2, hunger falls by 1 and the 0.2 is lost. Hunger never goes below 0.
		hungerAccumulator += delta;
		if(hungerAccumulator>=1) {
			hungerAccumulator = 0;
			this.config.hunger-=1;
			if(this.config.hunger<0) {
				this.config.hunger = 0;
			}
		}
		
		fatigueAccumulator += delta;
		if(fatigueAccumulator>=1) {
			fatigueAccumulator = 0;
			this.config.happiness-=1;
			if(this.config.happiness<0) {
				this.config.happiness = 0;
			}
		}
		super.update(delta);
	}
	
	@Override public void setName(String name) {
		this.config.name = name;
	}	
	
	@Override public void onTap() {
		state.setState(BirdStateMachine.BS_IDLE);
	}
	
	@Override public boolean touchDown(float x, float y, int button) {
		touchDownX = x;
		touchDownY = y;
		boolean overlap = hit(x, y) != null;
		if(overlap) {
			// Touching an eating bird makes it fly off to a standable spot.
			if(state.state==BirdStateMachine.BS_EAT) {
				state.setState(BirdStateMachine.BS_IDLE);
				} else 
				if(state.state != BirdStateMachine.BS_IDLE) {
					if(!actionTimer.isRunning()) {
						state.setState(BirdStateMachine.BS_SLEEP);
					}
					renderer.scene.cageScene.spawnBird(getX(), getY(), getWidth(), getHeight(), 10, 0.07f);
					actionTimer.reset();
					actionTimer.resume();
					return true;
				}

			
			}
		return false;
	}

	@Override public boolean touchUp(float x, float y, int button) {
		boolean overlap = hit(x, y) != null;
		if(overlap) {
			// Double tap check
			long newTouchTime = System.currentTimeMillis();
			// Counts as a double tap when released within 450 ms of the last release on the
			// bird, with less than 100 of movement on each axis.
			if(newTouchTime-lastTouchTime<doubleTapWindow&&(Math.abs(x-touchDownX)<swipeThreshold&&Math.abs(y-touchDownY)<swipeThreshold)) {
				returnToIdle();
				return true;
			}
			// A double tap does not record its time, so a third quick tap is compared with the
			// release before the double tap.
			lastTouchTime = newTouchTime;
		}
		return false;
	}
	
	@Override public void onRelease() {
		this.renderer.removeUpdatable(idleTimer);
		idleTimer.pause();
		
		// The state timer is never null here, because the constructor already started it.
		this.renderer.removeUpdatable(state.timer);
		state.timer.pause();
		
		this.renderer.removeUpdatable(actionTimer);
		actionTimer.pause();
	}
	
	public void flyTo(Vector2 position, ActionListener listener) {
		clearActions();
	
		float outcomeX1;
		float outcomeY1;
		float deltaX1;
		float deltaY1;
		float distance1;
				
		// A negative deltaX means the target lies to the right.
		float deltaX = getX()-position.x;
		float deltaY = getY()-position.y;

		float fx = this.footPoint.x;
		float fy = this.footPoint.y;
		
		if(deltaX<0) {
			// To the right
			setFlipped(false);
			
			// Converts the foot target into the actor's position: it subtracts the scaled foot
			// point and the first frame's atlas offset, so the feet land on the target point.
			outcomeX1 = position.x - fx*scaleX - ((TextureAtlas.AtlasRegion) this.frames.get(0)).offsetX*scaleX;
			outcomeY1 = position.y - fy*scaleY - getOffsetY();
			deltaX1 = outcomeX1-x;
			deltaY1 = outcomeY1-y;
			// Squared distance, so no square root is needed for the comparison.
			distance1 = deltaX1*deltaX1+deltaY1*deltaY1;
		} else {
			// To the left
			setFlipped(true);
			
			// When flipped, the foot point is mirrored across the scaled width.
			outcomeX1 = position.x - (width*scaleX-fx*scaleX) - ((TextureAtlas.AtlasRegion) this.frames.get(0)).offsetX*scaleX;
			outcomeY1 = position.y - fy*scaleY - getOffsetY();
			deltaX1 = outcomeX1-x;
			deltaY1 = outcomeY1-y;
			distance1 = deltaX1*deltaX1+deltaY1*deltaY1;
		}

		if(distance1<activeRange) {// Distance is relative to feet at this point
			// No need to do anything but go back to standing
			state.setState(BirdStateMachine.BS_STAND);
			listener.onAction(null); // already there: the flight's end runs at once
		} else {
			// The duration is sqrt(d²/r²) = d/r, which grows with the distance; e.g. 300 away with
			// activeRange 150 gives 2.
			action(FlyAction.create(outcomeX1, outcomeY1, (float) Math.sqrt(distance1/(activeRange*activeRange))).setCompletionListener(listener));
			play(flyStart.frame);
		}
		
	}
	
	/**
	 * Same placement maths as flyTo, but it walks with MoveHelper and walkRange and plays the walk
	 * animation.
	 */
	public void flyToAlt(Vector2 position, ActionListener listener) {
		clearActions();
	
		float outcomeX;
		float outcomeY;
		float deltaX;
		float deltaY;
		float distance;
				
		float deltaX2 = getX()-position.x;
		float deltaY2 = getY()-position.y;

		if(deltaX2<0) {
			// To the right
			setFlipped(false);
			
			outcomeX = position.x - footPoint.x*scaleX - ((TextureAtlas.AtlasRegion) this.frames.get(0)).offsetX*scaleX;

			outcomeY = position.y - footPoint.y*scaleY - getOffsetY();
			deltaX = outcomeX-x;
			deltaY = outcomeY-y;
			distance = deltaX*deltaX+deltaY*deltaY;
		} else {
			// To the left
			setFlipped(true);

			outcomeX = position.x - (width*scaleX-footPoint.x*scaleX) - ((TextureAtlas.AtlasRegion) this.frames.get(0)).offsetX*scaleX;
			outcomeY = position.y - footPoint.y*scaleY - getOffsetY();
			deltaX = outcomeX-x;
			deltaY = outcomeY-y;
			distance = deltaX*deltaX+deltaY*deltaY;
		}

		if(distance<walkRange) {// Distance is relative to feet at this point
			// No need to do anything but go back to standing
			state.setState(BirdStateMachine.BS_STAND);
			listener.onAction(null); // already there: the walk's end runs at once
		} else {
			// Duration is the distance divided by walkRange; e.g. 90 away with walkRange 30 gives
			// 3.
			action(MoveHelper.create(outcomeX, outcomeY, (float) Math.sqrt(distance/(walkRange*walkRange))).setCompletionListener(listener));
			play(walkStart.frame);
		}
	}
}
