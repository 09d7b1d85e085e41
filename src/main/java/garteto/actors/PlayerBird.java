package garteto.actors;


import java.util.ArrayList;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.actions.MoveHelper;
import garteto.birdland.events.CageScreen;
import garteto.gifts.BirdDialog;
import garteto.model.Parrot;
import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;
import garteto.shop.GameScore;
import garteto.shop.GameSession;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

/**
 * Bird whose hunger and happiness decay over time, which moves between scene items through its
 * BehaviorController and reacts to touches in modes 1 and 2.
 */
public class PlayerBird extends BirdActor {

	public boolean isAtHome = false;
	public boolean needsRestore = false;
	public boolean needsRefresh = false;
	// Flying birds start high in the cage; walkers and swimmers start on the floor.
	public boolean flying = true;

	public BehaviorController stateMachine;

	protected TimedTask healTimer;
	TimedTask fleeTimer;
	protected TimerListener fleeTimerListener;

	ActionListener idleAction;
	ActionListener feedAction;
	ActionListener collectAction;

	private float healthDecayTimer;
	private float energyDecayTimer;

	/**
	 * Computed once at class load from the session profile, so the profile must exist by then. In
	 * the units of delta: a rate of 10 gives 10 * 3600 * 0.01 = 360 between one-point drops.
	 */
	public static final float healthDecayInterval = GameSession.getInstance()
			.profile.config.hungerSpeed * 60.0f * 60.0f * 0.01f;
	public static final float energyDecayInterval = GameSession.getInstance()
			.profile.config.happySpeed * 60.0f * 60.0f * 0.01f;

	protected final int maxHealth = 100;
	protected final float flightSpeed = 450.0f;

	protected float touchDownX;
	protected float touchDownY;
	protected long lastTouchTime = 0;

	public PlayerBird(Parrot config, ArrayList actions) {
		super(config, actions);

		stateMachine = new BehaviorController(this);
		// Heal ticks every 1.5 and flee every 4; both are registered for updates here and stopped
		// in onRelease.
		healTimer = new TimedTask(1.5f, true, false, new HealTimerListener(this));
		idleAction = new PlayerIdleAction(this);
		feedAction = new PlayerFeedAction(this);
		collectAction = new PlayerCollectAction(this);

		fleeTimerListener = new FleeTimerListener(this);
		fleeTimer = new TimedTask(4.0f, true, false, fleeTimerListener);

		stateMachine.startTimer();

		BirdlandGame.getInstance().addUpdateable(healTimer);
		BirdlandGame.getInstance().addUpdateable(fleeTimer);
	}

	@Override
	public void setName(String name) {
		config.name = name;
	}

	@Override
	public void onTap() {
		stateMachine.setState(2);
	}

	@Override
	public void update(float delta) {
		// The timer resets to zero rather than subtracting the interval, so the overshoot is
		// dropped and at most one point is lost per frame; values clamp at 0.
		healthDecayTimer += delta;
		if (healthDecayTimer >= healthDecayInterval) {
			healthDecayTimer = 0.0f;
			config.hunger -= 1;
			if (config.hunger < 0) {
				config.hunger = 0;
			}
		}
		energyDecayTimer += delta;
		if (energyDecayTimer >= energyDecayInterval) {
			energyDecayTimer = 0.0f;
			config.happiness -= 1;
			if (config.happiness < 0) {
				config.happiness = 0;
			}
		}

		super.update(delta);
	}

	/**
	 * Places the bird's foot point on p. Facing right uses footPoint.x; facing left mirrors it
	 * against the scaled width. The move duration factor is distance / activeRange, e.g. a
	 * distance of 900 with a range of 300 gives 3.
	 */
	public void flyTo(Vector2 p, ActionListener al) {
		clearActions();
		float x = p.x;
		float y = p.y;
		float h = getX() - x;
		float v = getY() - y;

		Vector2 footPoint = this.footPoint;

		float thrX, thrY, dX, dY;

		// h < 0 means the target lies to the right, so the bird faces unflipped.
		if (h < 0) {
			setFlipped(false);
			thrX = x - footPoint.x * scaleX
					- ((AtlasRegion) frames.get(0)).offsetX * scaleX;
			thrY = y - footPoint.y * scaleY - getOffsetY();
			dX = thrX - this.x;
			dY = thrY - this.y;
		} else {
			setFlipped(true);
			thrX = x
					- (width * scaleX - footPoint.x
							* scaleX)
					- ((AtlasRegion) frames.get(0)).offsetX * scaleX;
			thrY = y - footPoint.y * scaleY - getOffsetY();
			dX = thrX - this.x;
			dY = thrY - this.y;
		}

		if (dX * dX + dY * dY < activeRange) {
			stateMachine.setState(1);
			al.onAction(null); // already there: the flight's end runs at once
		} else {
			float v1 = (dX * dX + dY * dY)
					/ (activeRange * activeRange);
			float v1s = (float) Math.sqrt(v1);
			ActionEvent moveToPeck = FlyAction.create(thrX, thrY, v1s).setCompletionListener(al);
			action(moveToPeck);
			play(flyStart.frame);
		}
	}

	/**
	 * Same placement as flyTo, but uses walkRange, a ground move and the walking phase.
	 */
	public void walkTo(Vector2 p, ActionListener al) {
		clearActions();
		float x = p.x;
		float y = p.y;
		float h = getX() - x;
		float v = getY() - y;

		Vector2 footPoint = this.footPoint;

		float thrX, thrY, dX, dY;

		if (h < 0) {
			setFlipped(false);
			thrX = x - footPoint.x * scaleX
					- ((AtlasRegion) frames.get(0)).offsetX * scaleX;
			thrY = y - footPoint.y * scaleY - getOffsetY();
			dX = thrX - this.x;
			dY = thrY - this.y;
		} else {
			setFlipped(true);
			thrX = x
					- (width * scaleX - footPoint.x
							* scaleX)
					- ((AtlasRegion) frames.get(0)).offsetX * scaleX;
			thrY = y - footPoint.y * scaleY - getOffsetY();
			dX = thrX - this.x;
			dY = thrY - this.y;
		}

		if (dX * dX + dY * dY < walkRange) {
			stateMachine.setState(1);
			al.onAction(null); // already there: the walk's end runs at once
		} else {
			float v1 = (dX * dX + dY * dY)
					/ (walkRange * walkRange);
			float v1s = (float) Math.sqrt(v1);
			ActionEvent moveToPeck = MoveHelper.create(thrX, thrY, v1s).setCompletionListener(al);
			action(moveToPeck);
			play(walkStart.frame);
		}
	}

	@Override
	public boolean touchUp(float x, float y, int pointer) {
		// Returns true only when this touch made the bird flee; the time of each tap's release is
		// kept for the next one.
		boolean touched = true;

		if (CageScreen.mode == 1 && hit(x, y) != null) {
			// a second tap close in time and place makes the bird fly off
			if (System.currentTimeMillis() - lastTouchTime < 450.0f
					&& (Math.abs(x - touchDownX) < 100.0f && Math.abs(y
							- touchDownY) < 100.0f)) {
				flee();
			} else {
				touched = false;
			}
			lastTouchTime = System.currentTimeMillis();
		} else {
			touched = false;
		}
		return touched;
	}

	@Override
	public boolean touchDragged(float x, float y, int pointer) {
		// Drags are never consumed.
		return false;
	}

	protected void flee() {
		// Sends the bird to another perch and pauses the flee timer so it does not fire again
		// until the next touch.
		stateMachine.setState(2);
		fleeTimer.pause();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		// In mode 1 a bird heading to a feeder (state 4) is sent to a perch instead. Otherwise, unless it is already in state 2, it
		// turns happy (only if the flee timer is idle) and the flee timer restarts its 4-second
		// wait.
		boolean touched = true;
		if (hit(x, y) == null) {
			return false;
		}
		touchDownX = x;
		touchDownY = y;
		if (CageScreen.mode == 2) {
			BirdDialog.getInstance().showBird(this);
		} else if (CageScreen.mode == 1) {
			if (stateMachine.state == 4) {
				stateMachine.setState(2);
			} else {
				if (stateMachine.state != 2) {
					if (!fleeTimer.isRunning()) {
						stateMachine.setState(6);
					}
					SparkEffect.spawn(getX(), getY(),
							getWidth(), getHeight(), 10);

					fleeTimer.reset();
					fleeTimer.resume();
					// Happiness refills only below 90% of maxValue: with a max of 100, 89 becomes
					// 100 with the effect, while 90 stays.
					if (this.config.happiness < this.config.maxValue * 0.9f) {
						GameScore.getInstance().applyEffect(2, this.config,
								getX() + getWidth() * 0.5f,
								getY() + getHeight() * 0.5f);
						this.config.happiness = this.config.maxValue;
					}
				}
			}
		} else {
			touched = false;
		}
		return touched;
	}

	@Override
	public void pause() {
		clearActions();
		// Behavior transitions stop while paused; resume restarts the same timer.
		stateMachine.timer.pause();
		super.pause();
	}

	/** Re-reads the quality setting; run before the next state change when needsRefresh is set. */
	public void refresh() {
		selectQuality();
	}

	/**
	 * Re-applies the look and behaviour after a stage or scene change: gendered species take their
	 * male or female phases, then the bird starts again from state 1.
	 */
	@Override
	public void refreshState() {
		if (config.isSpecieAvailable()) {
			selectGender();
		}
		stateMachine.setState(1);
	}

	public void resetStateTimers() {
		stateMachine.timer.pause();
	}

	@Override
	public void resume() {
		stateMachine.timer.resume();
		super.resume();
	}

	@Override
	public void onRelease() {
		// All three timers this bird created are stopped when it is released.
		healTimer.dispose();
		stateMachine.timer.dispose();
		fleeTimer.dispose();
	}
}
