/*
 * Runs a scripted two-bird scene on the cage screen. After setCards, start hides the UI, switches
 * the screen mode and flies both birds into the nest. When both land, checkReady starts breeding,
 * a 27-second end timer, the love sound and a chain of timers and move actions that ends in a
 * hearts effect drawn by render. That chain runs through this package's listener classes, which
 * share the package-private card, flag and timer fields. The skip button (finish) or the end timer
 * (skipTutorial) restores mode, music and UI, and the disposed flag lets this happen once.
 */
package garteto.shop;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.scene.ActionEvent;
import garteto.actors.BirdActor;
import garteto.actors.Nest;
import garteto.actors.PlayerBird;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import garteto.birdland.events.CageScreen;
import garteto.actions.MoveByHelper;
import com.badlogic.gdx.graphics.Texture;
import garteto.ui.FacebookLikeButton;
import garteto.util.GameConfig;
import garteto.util.TimedTask;

public class TutorialController implements Disposable {

	BirdActor leftCard;
	BirdActor rightCard;
	/**
	 * Set by the card listeners when each bird lands. checkReady needs both to be true.
	 */
	boolean leftDone = false;
	boolean rightDone = false;
	private TimedTask finishTimer;
	private TimedTask centerMoveTimer;
	TimedTask rightMoveTimer;
	TimedTask leftMoveTimer;
	TimedTask heartsTimer;
	private FacebookLikeButton skipButton;
	CageScreen screen;
	private ParticleEffect heartsEffect;
	private Sound sound;
	/**
	 * Keeps breed from running more than once per run; setupOverlay resets it.
	 */
	private boolean startedGame = false;
	private boolean heartsPlaying = false;
	private boolean completed = false;
	/**
	 * Taken at construction and refreshed in setupOverlay. skipTutorial writes it back.
	 */
	private int savedMode = CageScreen.mode;
	private boolean disposed = false;
	
	public TutorialController(CageScreen screen) {
		this.screen = screen;
	}

	private void setupOverlay() {

		heartsPlaying = false;
		startedGame = false;
		leftDone = false;
		rightDone = false;
		sound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/FallingInLove.ogg", FileType.Internal));

		Texture skip = new Texture(Gdx.files.getFileHandle("gfx/skipAnimation.png", FileType.Internal));

		skipButton = new FacebookLikeButton("", skip);
		skipButton.x = screen.getWidth() - skipButton.width - 10f;
		skipButton.y = 5f;
		completed = false;
		disposed = false;

		screen.addActor(skipButton);
		skipButton.listener = new SkipListener(this);

		screen.onUiEvent("ui_invisible");
		// Saved before switching to mode 5 so that skipTutorial can restore the previous mode.
		savedMode = CageScreen.mode;
		CageScreen.mode = 5;
	}

	public void start() {

		setupOverlay();

		// setCards must have been called first, because the cards are merged here and then flown
		// in.
		screen.mergeBirds(leftCard, rightCard);

		layoutCards();
	}

	public void layoutCards() {

		final float primaryCenterDistance = 0.2f;
		final float secondaryCenterDistance = 0.8f;

		Nest bounds = screen.findNest();

		// Targets sit at 20% and 80% of the nest width, 70% up its height. For example, a nest at
		// x=100, y=50, width 300, height 200 gives (160,190) and (340,190).
		float primaryCenterX = bounds.getX() + bounds.getWidth() * primaryCenterDistance;
		float primaryCenterY = bounds.getY() + bounds.getHeight() * 0.7f;
		float secondaryCenterX = bounds.getX() + bounds.getWidth() * secondaryCenterDistance;
		float secondaryCenterY = bounds.getY() + bounds.getHeight() * 0.7f;

		Vector2 primaryPoint = new Vector2(primaryCenterX, primaryCenterY);
		Vector2 secondaryPoint = new Vector2(secondaryCenterX, secondaryCenterY);

		// Only PlayerBird cards are flown. The done flags are set only from these flights'
		// listeners.
		if (leftCard instanceof PlayerBird) {
			PlayerBird leftPlayer = (PlayerBird) leftCard;
			leftPlayer.resetStateTimers();
			// State timers and queued actions are cleared first, so earlier actions do not run
			// alongside the flight.
			leftPlayer.clearActions();
			leftPlayer.flyTo(primaryPoint, new LeftCardListener(this, leftPlayer));
		}

		if (rightCard instanceof PlayerBird) {
			PlayerBird rightPlayer = (PlayerBird) rightCard;
			rightPlayer.resetStateTimers();
			rightPlayer.clearActions();
			rightPlayer.flyTo(secondaryPoint, new RightCardListener(this, rightPlayer));
		}
	}

	public void setCards(BirdActor left, BirdActor right) {
		this.leftCard = left;
		this.rightCard = right;

	}

	/**
	 * Called by each card listener, and only the second arrival passes the test. The 27-second
	 * timer ends the scene on its own unless the player skips first.
	 */
	final void checkReady() {
		if (leftDone && rightDone) {
			pauseGame();
			finishTimer = new TimedTask(27f, false, true, new HandlerListener(this));

			BirdlandGame.getInstance().addUpdateable(finishTimer);

			showHearts();
			screen.stopThemeMusic();
			if (PreferenceStore.getInstance().musicOn) {
				sound.play();
			}
		}

	}

	private void showHearts() {

		centerMoveTimer = new TimedTask(0, false, false, null);
		BirdlandGame.getInstance().addUpdateable(centerMoveTimer);

		centerMoveTimer.resume();

		leftCard.playStand();
		rightCard.playStand();

		float deltaCard = 20f;
		float deltaTime = 0.5f;
		// Each move shifts a bird 20 units in x over half a second. leftCard gets +20 twice and
		// rightCard gets -20 twice, closing the gap between them by 80.
		ActionEvent leftBack = MoveByHelper.create(-deltaCard, 0f, deltaTime);
		ActionEvent rightBack = MoveByHelper.create(-deltaCard, 0f, deltaTime);
		final ActionEvent left = MoveByHelper.create(deltaCard, 0f, deltaTime).setCompletionListener( new LeftMoveListener(this));

		final ActionEvent right = MoveByHelper.create(deltaCard, 0f, deltaTime).setCompletionListener( new RightMoveListener(this, left, rightBack));

		// After 2 s, leftCard runs `right` and rightCard runs leftBack. Finishing `right` starts
		// the 2.5 s right-move timer, which sends `left` and rightBack. Finishing `left` starts
		// the 3 s timer, then finger animations, then hearts 6.5 s later.
		centerMoveTimer.interval = 2f;
		centerMoveTimer.setTimerListener( new CenterMoveDoneListener(this, right, leftBack));
	}

	final void playHearts() {
		heartsPlaying = true;
		heartsEffect = new ParticleEffect();

		heartsEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/hearts", FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", FileType.Internal));
		Nest bounds = screen.findNest();

		// Centred on the nest horizontally, and half the left bird's height above its vertical
		// middle. heartsPlaying lets render draw the effect.
		heartsEffect.setPosition(bounds.x + bounds.width / 2f, bounds.height / 2f + bounds.y + leftCard.getHeight() / 2f);
		heartsEffect.start();
	}

	/**
	 * Skip path. Breeding still starts if it had not, every timer the chain may have created is
	 * disposed, and skipTutorial then restores the screen.
	 */
	final void finish() {
		if (!completed && !disposed) {
			pauseGame();

			disposeSafely(finishTimer);
			disposeSafely(centerMoveTimer);
			disposeSafely(rightMoveTimer);
			disposeSafely(heartsTimer);
			disposeSafely(leftMoveTimer);
			disposeSafely(heartsTimer);

			finishCards();

			skipTutorial();

			completed = true;
		}
	}

	private void disposeSafely(Disposable item) {
		if (item != null) {
			item.dispose();
		}
	}

	/**
	 * Shared end path for the skip button and the end timer. After dispose sets the flag, a second
	 * call does nothing.
	 */
	final void skipTutorial() {
		if (!disposed) {
			finishCards();

			// GameScore reads this value when it picks reward amounts.
			GameConfig.scaleFactor = 1;

			dispose();
			screen.setThemeMusic("", screen.getCageData().backgroundId);
			screen.onUiEvent("ui_visible");
			screen.updateBirds();
			// Mode is restored after dispose and updateBirds, and the delayed dialog is queued
			// last.
			CageScreen.mode = savedMode;
			resumeGame();
		}
	}

	public void finishCards() {

		// Only the left card is checked. The right card is assumed to be set whenever the left one
		// is.
		if (leftCard == null || leftCard.config == null || leftCard.config.parrotId == null) {
			return;
		}
		if (leftCard.config.parrotId.equals("40")) {
			leftCard.setHighlighted(true);
		}

		if (rightCard.config.parrotId.equals("40")) {
			rightCard.setHighlighted(true);
		}

	}

	/**
	 * Despite its name, this starts breeding of the two birds. It runs at most once per run.
	 */
	private void pauseGame() {
		if (!this.startedGame) {
			GameSession.getInstance().breed(leftCard.config, rightCard.config, null);
			startedGame = true;
		}
	}

	private void resumeGame() {
		// Posted to the UI thread because DialogDelayRunnable creates an Android Handler there.
		BirdlandGame.getInstance().activity.runOnUiThread(new DialogDelayRunnable(this));
	}

	/**
	 * The screen calls this each frame. It opens its own batch begin/end pair, so it must be
	 * called outside any open batch.
	 */
	public void render(float deltaTime) {
		if (heartsPlaying) {
			SpriteBatch batch = screen.getBatch();
			batch.begin();
			heartsEffect.draw(batch, deltaTime);
			batch.end();
		}
	}

	@Override
	public void dispose() {
		// Set first so that finish and skipTutorial stop at once, even if cleanup below throws.
		disposed = true;
		try {
			// heartsEffect is null unless the hearts played, hence the swallowed exception. The
			// rest runs in its own try, so this case does not skip the button and sound cleanup.
			heartsEffect.dispose();
		} catch (Exception e) {
		}
		try {
			heartsEffect = null;
			heartsPlaying = false;
			screen.removeActor(skipButton);
			skipButton.region.getTexture().dispose();
			if (sound != null) {
				sound.dispose();
			}
			leftCard = null;
			rightCard = null;

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	public boolean isDisposed() {
		return disposed;
	}

}
