/*
 * Drives a bird's idle behaviour as a small numbered state machine. A repeating timer, fed to
 * BehaviorTimerListener, calls updateState, which rolls a next state and hands it to setState.
 * setState picks a perch, feeder or draggable item from CageScreen and moves the bird next to it
 * in the container's order. It then starts a flight or walk whose completion listener reports
 * back. startTimer must run before reset, because the timer is created lazily there.
 */
package garteto.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.birdland.events.CageScreen;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

public class BehaviorController {

	/**
	 * Scratch point reused for every move target: the item's position plus a spot inside it.
	 */
	public Vector2 targetPoint;
	public TimedTask timer;
	/**
	 * Current state: 1 stand, 2 perch flight, 3 random phase or walk, 4 feeder flight, 5 flight
	 * into a draggable item, 6 finger animation.
	 */
	public int state;

	TimerListener timerListener;

	final PlayerBird owner;

	public BehaviorController(PlayerBird aParent) {
		owner = aParent;
		state = 1;
		targetPoint = new Vector2();
		timerListener = new BehaviorTimerListener(this);
	}

	/** Back to state 1 with the timer's wait started over. */
	public void reset() {
		state = 1;
		timer.reset();
	}

	protected void startTimer() {
		// The first call creates a repeating task with a 15 to 20 second first wait and registers
		// it for updates; later calls only resume it.
		if (timer == null) {
			timer = new TimedTask(MathUtils.random(15, 20), true,
					timerListener);
			BirdlandGame.getInstance().addUpdateable(timer);
		} else {
			timer.resume();
		}
	}

	protected void updateState() {
		int nextState = randomStateDelay();
		// From 5 the bird reappears and flies to a perch, and 4 and 6 are left alone. From 2 the
		// roll must come up 2 again (one chance in four) for the bird to move; from any other
		// state every roll is taken.
		if (state == 5) {
			owner.color.a = 1.0f;
			setState(2);
		} else if (state != 6 && state != 4) {
			if (state == 2 && nextState != 2) {
				return;
			} else {
				setState(nextState);
			}
		}
	}

	public int randomStateDelay() {
		return MathUtils.random(2, 5);
	}

	public void setState(int aParent) {
		// A pending quality refresh is applied before any state starts.
		if (owner.needsRefresh) {
			owner.needsRefresh = false;
			owner.refresh();
		}
		switch (aParent) {
		case 1:
			owner.playStand();
			state = aParent;
			break;
		case 2:
			GameObject nextScene = null;
			// Uses the next perch after the current one, or the same perch when none follows; with
			// no perch at all the state is left unchanged.
			if (owner.parentScene != null) {
				nextScene = CageScreen.instance.nextPerchAfter(owner.parentScene);
				if (nextScene == null) {
					nextScene = owner.parentScene;
				}
			} else {
				nextScene = CageScreen.instance.firstPerch();
			}
			if (nextScene == null) {
				break;
			}
			// A bird that entered a draggable item in state 5 is made visible and released from it
			// first.
			if (owner.needsRestore) {
				owner.color.a = 1.0f;
				owner.parentScene.release(owner);
				owner.needsRestore = false;
			}
			// Leaving the current spot stops any feeding in progress.
			owner.healTimer.pause();
			owner.parentScene = nextScene;
			// Picks a random point in the spot rectangle, shifted by the perch position: spot
			// (10,5)-(30,15) on a perch at (200,100) gives x in 210..230.
			int randomX = (int) MathUtils.random(nextScene.spotStart.x,
					nextScene.spotEnd.x);
			int randomY = (int) MathUtils.random(nextScene.spotStart.y,
					nextScene.spotEnd.y);
			targetPoint.x = randomX + nextScene.getX();
			targetPoint.y = randomY + nextScene.getY();
			// Re-inserting right after the perch keeps the bird next to it in the container's
			// order.
			CageScreen.instance.gameContainer.removeActor(owner);
			CageScreen.instance.gameContainer.insertAfter(nextScene, owner);
			owner.flyTo(targetPoint, owner.idleAction);
			state = aParent;
			break;
		case 3:
			// Birds without random phases just stand.
			if (owner.randomPhases == null) {
				setState(1);
				break;
			} else if (MathUtils.random(1, 3) == 1
					&& owner.parentScene != null
					&& owner.parentScene.item.standable) {
				int walkX = (int) MathUtils.random(owner.parentScene.spotStart.x, owner.parentScene.spotEnd.x);
				int walkY = (int) MathUtils.random(owner.parentScene.spotStart.y, owner.parentScene.spotEnd.y);
				targetPoint.x = walkX + owner.parentScene.getX();
				targetPoint.y = walkY + owner.parentScene.getY();
				CageScreen.instance.gameContainer.removeActor(owner);
				CageScreen.instance.gameContainer.insertAfter(owner.parentScene, owner);
				owner.walkTo(targetPoint, owner.idleAction);
			} else {
				owner.play(((AnimationEvent) owner.randomPhases.get(MathUtils.random(0, owner.randomPhases.size() - 1))).frame);
			}
			state = aParent;
			break;
		case 4:
			// A full bird does not look for food, and the state stays as it was.
			if (owner.config.hunger >= owner.config.maxValue) {
				break;
			}
			// Birds at home only choose bottom items; a missing or empty item cancels the trip.
			if (owner.isAtHome) {
				if (owner.parentScene != null) {
					nextScene = CageScreen.instance.findRandomBottomItemExcept(owner.parentScene);
				} else {
					nextScene = CageScreen.instance.findBottomItem();
				}
			} else if (owner.parentScene != null) {
				nextScene = CageScreen.instance.findRandomItemExcept(owner.parentScene);
			} else {
				nextScene = CageScreen.instance.findAnyItem();
			}
			if (nextScene == null || nextScene.item.currentValue == 0) {
				break;
			}
			if (owner.needsRestore) {
				owner.color.a = 1.0f;
				owner.parentScene.release(owner);
				owner.needsRestore = false;
			}
			owner.parentScene = nextScene;
			targetPoint.x = nextScene.getX()
					+ nextScene.spotStart.x;
			targetPoint.y = nextScene.getY()
					+ nextScene.spotStart.y;
			CageScreen.instance.gameContainer.removeActor(owner);
			CageScreen.instance.gameContainer.insertBefore(nextScene, owner);
			owner.flyTo(targetPoint, owner.feedAction);
			state = aParent;
			break;
		case 5:
			// Swimming and walking movers never take this state.
			if (owner instanceof SwimBirdMover || owner instanceof WalkBirdMover) {
				break;
			}
			if (owner.parentScene != null) {
				nextScene = CageScreen.instance.findRandomDraggableExcept(owner.parentScene);
			} else {
				nextScene = CageScreen.instance.findDraggableItem();
			}
			if (nextScene == null || nextScene.locked) {
				break;
			}
			owner.parentScene = nextScene;
			targetPoint.x = nextScene.getX()
					+ nextScene.spotStart.x;
			targetPoint.y = nextScene.getY()
					+ nextScene.spotStart.y;
			CageScreen.instance.gameContainer.removeActor(owner);
			CageScreen.instance.gameContainer.insertBefore(nextScene, owner);
			owner.flyTo(targetPoint, owner.collectAction);
			// Marks the bird as inside the item, so the next perch or feeder trip releases it.
			owner.needsRestore = true;
			state = aParent;
			break;
		case 6:
			owner.playFinger();
			state = aParent;
			break;
		// Unknown numbers fall back to standing.
		default:
			owner.playStand();
			state = 1;
			break;
		}
	}
}
