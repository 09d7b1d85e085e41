/*
 * Launches the whole game through GameStart, waits until the cage has loaded and then checks cage
 * actions: refilling a feeder, petting and sending off a bird, opening the chest and hatching an
 * egg. State is read through the static CageScreen.instance and GameScreen.instance and through
 * the GameSession singleton's profile, whose money the tests compare before and after. Touches
 * reach the game three ways: straight into an item's touchDown, through the cage screen's touch
 * handlers (tap), or as MotionEvents through the activity's window (press); the last two start
 * from middle's stage coordinates. The server held by GameStart is stopped after each test.
 */
package garteto.birdland.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.taldetor.android.game.birdlandnew.GameStart;
import com.taldetor.android.game.birdlandnew.GameTestRunner;
import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.game.birdlandnew.activity.MainActivity;

import java.time.Duration;

import garteto.actors.BirdActor;
import garteto.actors.Chest;
import garteto.actors.PageSlider;
import garteto.actors.PlayerBird;
import garteto.birdland.screens.GameScreen;
import garteto.model.Parrot;
import garteto.shop.GameSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Jobs of the cage screen, from the start of the game against the stand-in server. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CageJobsTest {
	private GameStart start;
	private MainActivity activity;

	@Before
	public void startTheGame() throws Exception {
		start = new GameStart();
		activity = start.launch();
		waitForTheCage();
	}

	@After
	public void stopServer() {
		start.server.stop();
	}

	private void waitForTheCage() throws InterruptedException {
		// Runs at least five slices and at most 600, each 50 ms of main-looper time plus 20 ms of
		// real sleep, and stops once the game screen exists and is no longer loading; it asserts
		// nothing itself.
		for (int i = 0; i < 600 && (i < 5 || GameScreen.instance == null || GameScreen.instance.loading); i++) {
			run(50);
		}
	}

	private void run(int millis) throws InterruptedException {
		// idleFor advances the paused main looper's clock and runs the tasks that fall due; the
		// sleep gives background threads real time too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Thread.sleep(20);
	}

	@Test
	public void tapOnAHalfEmptyFeederPaysForTheMissingUnits() throws Exception {
		PageSlider feeder = null;
		// The loop keeps the last PageSlider in the list, and the test needs the cage to hold one.
		for (Object item : CageScreen.instance.items) {
			if (item instanceof PageSlider) {
				feeder = (PageSlider) item;
			}
		}
		// At 40 the feeder is 60 units short of the 100 asserted below, and those 60 units are
		// expected to cost 30 coins.
		feeder.setProgress(40);
		int money = GameSession.getInstance().profile.money;

		feeder.touchDown(feeder.bounds.x + feeder.bounds.width / 2, feeder.bounds.y + feeder.bounds.height / 2, 0);

		assertEquals(100f, feeder.item.currentValue, 0f);
		assertEquals(money - 30, GameSession.getInstance().profile.money);
	}

	/** The actor's middle on the stage. */
	private static float[] middle(garteto.scene.SceneActor actor) {
		// Starts from half the actor's size and adds the offset of the actor and of every
		// ancestor: an actor 40 wide at x 10 inside a group at x 100 gives 10 + 100 + 20 = 130.
		float x = actor.width / 2, y = actor.height / 2;
		for (garteto.scene.SceneActor each = actor; each != null; each = each.parent) {
			x += each.x;
			y += each.y;
		}
		return new float[] { x, y };
	}

	/** A finger on the bird's middle, in screen pixels through the stage's dispatch. */
	private static void tap(PlayerBird bird) {
		float[] at = middle(bird);
		// Stage y grows upward and touch y downward, so y is mirrored against the screen height; x
		// is passed on as it is.
		int screenY = Math.round(CageScreen.instance.getHeight() - at[1]);
		CageScreen.instance.touchDown(Math.round(at[0]), screenY, 0, 0);
		CageScreen.instance.touchUp(Math.round(at[0]), screenY, 0, 0);
	}

	/** A finger on the button's middle, through the activity's window as a user's touch comes. */
	private void press(garteto.scene.SceneActor button) throws InterruptedException {
		float[] middle = middle(button);
		CageScreen cage = CageScreen.instance;
		// The content view's first child is the game's view; its place in the window and its size
		// map stage units to window pixels.
		android.view.View game = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int[] at = new int[2];
		game.getLocationInWindow(at);
		// For a cage 800 wide shown in a view 1600 pixels wide at window x 0, a middle at x 100
		// lands at pixel 200; y is mirrored first because the stage counts from the bottom.
		float x = at[0] + middle[0] * game.getWidth() / cage.getWidth();
		float y = at[1] + (cage.getHeight() - middle[1]) * game.getHeight() / cage.getHeight();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
			// Two frames after each event let the game's loop consume it before the next one is
			// sent.
			start.frames(2);
		}
	}

	@Test
	public void pettingAnUnhappyBirdMakesItHappyAndPays() throws Exception {
		press(CageScreen.instance.birdEditButton);
		// The bird edit button switches the cage to mode 2, and the interaction button switches it
		// back to mode 1.
		assertEquals(2, CageScreen.mode);
		press(CageScreen.instance.interactionButton); // back to petting: the settings drawer stays shut
		assertEquals(1, CageScreen.mode);
		assertFalse(((android.widget.SlidingDrawer) activity.findViewById(R.id.panel)).isOpened());
		PlayerBird bird = (PlayerBird) CageScreen.instance.getBirds().get(0);
		// At happiness 10 the petting has room to raise it; the test expects it to reach the
		// maximum and pay 2 coins.
		bird.config.happiness = 10;
		int money = GameSession.getInstance().profile.money;

		tap(bird);

		assertEquals(bird.config.maxValue, bird.config.happiness, 0f);
		assertEquals(money + 2, GameSession.getInstance().profile.money);
		assertEquals(6, bird.stateMachine.state); // a single tap pets: the bird stays
		tap(bird);
		assertEquals(2, bird.stateMachine.state); // the double tap makes it flee
		assertTrue(start.runUntil(() -> bird.stateMachine.state != 2, 10)); // and settles on the cage's one perch
		// Sent off from that perch, it hops along it. A hop within its in-range distance stays in
		// flight, so of a few hops one must land.
		boolean landed = false;
		// Up to five send-offs of two taps each, and each gets a bounded wait to leave state 2.
		for (int hop = 0; hop < 5 && !landed; hop++) {
			tap(bird);
			tap(bird);
			assertEquals(2, bird.stateMachine.state);
			landed = start.runUntil(() -> bird.stateMachine.state != 2, 3);
		}
		assertTrue(landed);
	}

	@Test
	public void theChestGivesItsRewardAndLeaves() throws Exception {
		Chest chest = null;
		for (Object item : CageScreen.instance.items) {
			if (item instanceof Chest) {
				chest = (Chest) item;
			}
		}
		assertNotNull(chest);
		int money = GameSession.getInstance().profile.money;

		// A touch one unit inside the corner of the chest's bounds is enough to open it.
		chest.touchDown(chest.bounds.x + 1, chest.bounds.y + 1, 0);

		assertEquals(money + 10, GameSession.getInstance().profile.money);
		assertEquals(1, GameSession.getInstance().getCage().chestState);
		assertTrue(!CageScreen.instance.items.contains(chest));
	}

	@Test
	public void anEggHatchesWhenItsTimeIsUp() throws Exception {
		// The egg is a copy of the first bird's config with its own id, so findBirdById below
		// finds the new sprite and not the original.
		Parrot egg = ((BirdActor) CageScreen.instance.getBirds().get(0)).config.copy();
		egg.userParrotId = "egg";
		egg.stage = 1;
		egg.age = 0;
		GameScreen.instance.addBirdSprite(egg);

		// One age update is expected to turn a stage 1 egg of age 0 into a stage 2 PlayerBird.
		CageScreen.instance.updateBirdAges();

		BirdActor chick = CageScreen.instance.findBirdById("egg");
		assertTrue(chick instanceof PlayerBird);
		assertEquals(2, chick.config.stage);
	}
}
