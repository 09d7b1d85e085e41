/*
 * Plays the cage screen's modes from a fresh game start: the overview, the bird card's selling,
 * renaming, growing and switching, dragging and flipping an item, cleaning, feeding and breeding.
 * Touches go to libGDX's input processor in screen pixels, converted by touch from stage
 * coordinates that tap builds by summing parent offsets. Results are checked on the game's own
 * objects, many of them private fields read by reflection, and in the JSON the game's server
 * returns over HTTP. Teardown pauses, stops and destroys the game and runs frames before the
 * server goes away.
 */
package garteto.birdland.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.taldetor.android.game.birdlandnew.GameStart;
import com.taldetor.android.game.birdlandnew.GameTestRunner;
import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.game.birdlandnew.activity.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import garteto.actors.Bubble;
import garteto.actors.GameObject;
import garteto.actors.PageSlider;
import garteto.actors.PlayerBird;
import garteto.birdland.screens.GameScreen;
import garteto.gifts.BirdDialog;
import garteto.gifts.ItemPickerDialog;
import garteto.scene.SceneActor;
import garteto.ui.ShapeActor;
import garteto.shop.GameSession;

/** The cage screen's modes, by touches on the screen from the start of the game. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CageModesTest {
	private GameStart start;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		start = new GameStart();
		activity = start.launch();
		// Waits for the cage screen to exist with at least one bird, then runs five more frames
		// before a test begins.
		assertTrue(start.runUntil(() -> CageScreen.instance != null && CageScreen.instance.countBirds() > 0, 60));
		start.frames(5);
	}

	@After
	public void stop() throws InterruptedException {
		start.controller.pause().stop().destroy();
		start.frames(100); // the pause's sync reaches the server before it stops
		start.server.stop();
	}

	/**
	 * Phase 0 presses, 1 drags and any other value lifts. Stage coordinates are scaled to the
	 * screen and y is mirrored: on a stage 800 by 480 shown at 1600 by 960, the point (400, 120)
	 * becomes pixel (800, 720).
	 */
	private void touch(int phase, float stageX, float stageY) {
		CageScreen cage = CageScreen.instance;
		int x = Math.round(stageX * Gdx.graphics.getWidth() / cage.getWidth());
		int y = Math.round((cage.getHeight() - stageY) * Gdx.graphics.getHeight() / cage.getHeight());
		if (phase == 0) {
			Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
		} else if (phase == 1) {
			Gdx.input.getInputProcessor().touchDragged(x, y, 0);
		} else {
			Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
		}
	}

	/** Taps the actor at a point of its own (local coordinates). */
	private void tap(SceneActor actor, float localX, float localY) throws InterruptedException {
		// The loop turns the actor-local point into a stage point by adding the offsets of the
		// actor and all its ancestors.
		float x = localX, y = localY;
		for (SceneActor each = actor; each != null; each = each.parent) {
			x += each.x;
			y += each.y;
		}
		touch(0, x, y);
		// Press and lift at the same spot, then two frames so the tap is handled before the test
		// looks.
		touch(2, x, y);
		start.frames(2);
	}

	private void tap(SceneActor actor) throws InterruptedException {
		tap(actor, actor.width / 2, actor.height / 2);
	}

	private JSONObject serverCage() {
		return server("get_cage_info");
	}

	/**
	 * Asks the game's server for the given action as the current player in the current cage,
	 * passing the player's own uid as both user and owner.
	 */
	private JSONObject server(String action) {
		String uid = GameSession.getInstance().profile.uid;
		try {
			URL url = new URL(start.server.baseUrl() + action + "?user_id=" + uid + "&owner_id=" + uid
				+ "&user_cage_id=" + GameSession.getInstance().getCage().userCageId);
			try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// body as one string.
				return new JSONObject(scanner.useDelimiter("\\A").next());
			}
		} catch (Exception e) {
			// Any I/O or JSON failure is rethrown unchecked, with its cause.
			throw new RuntimeException(e);
		}
	}

	private static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself, so a field declared in a
			// superclass is not found and the lookup ends in a RuntimeException.
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private SceneActor ui(String name) throws Exception {
		return (SceneActor) field(CageScreen.instance, name);
	}

	private PlayerBird bird(int index) {
		return (PlayerBird) CageScreen.instance.getBirds().get(index);
	}

	/**
	 * Returns the first item of the given type, or null when the cage has none.
	 */
	private GameObject item(Class<?> type) {
		for (Object each : CageScreen.instance.items) {
			if (type.isInstance(each)) {
				return (GameObject) each;
			}
		}
		return null;
	}

	private void tapBird(PlayerBird bird) throws InterruptedException {
		bird.clearActions(); // a flying bird is tapped where it is now, at rest
		bird.stateMachine.setState(1);
		tap(bird);
		start.frames(20); // the card scales in
	}

	@Test
	public void theCageShowsItsBirdsItemsNestAndTheBottomBar() throws Exception {
		// The starting cage is expected to hold two birds, a feeder and a nest, and its labels
		// must match the session's profile.
		assertEquals(2, CageScreen.instance.countBirds());
		assertNotNull(item(PageSlider.class));
		assertNotNull(CageScreen.instance.findNest());
		int money = GameSession.getInstance().profile.money;
		assertEquals(String.valueOf(money), ((ShapeActor) ui("coinLabel")).text);
		assertEquals(String.valueOf(GameSession.getInstance().profile.feather), ((ShapeActor) ui("featherLabel")).text);
		assertEquals("1", ((ShapeActor) ui("levelLabel")).text);
		assertEquals("My cage", ((ShapeActor) ui("cageNameLabel")).text);
		assertEquals("2", ((ShapeActor) ui("cageNumberLabel")).text);
		for (String each : new String[] { "coinLabel", "featherLabel", "levelLabel", "expBar", "hungerBar", "happyBar" }) {
			assertTrue(each, ui(each).visible);
		}
		// After 360 frames both the hunger bar and the happiness bar are expected to have shrunk
		// to about 0.8 of their width.
		start.frames(60 * 6);
		assertEquals(0.8f, ui("hungerBar").scaleX, 0.02f);
		assertEquals(0.8f, ui("happyBar").scaleX, 0.02f);
	}

	@Test
	public void birdModeCardSellsRenamesGrowsAndSwitchesBirds() throws Exception {
		tap(ui("birdEditButton"));
		assertEquals(2, CageScreen.mode);
		PlayerBird sold = bird(0);
		sold.x = 770; // near the right wall: the card opens on its left
		tapBird(sold);
		assertTrue(BirdDialog.getInstance().needsRefresh);
		// Each button's stage x is the card root's x plus its own, and every button must fit
		// between 0 and the cage width.
		for (String each : new String[] { "sellButton", "renameButton", "breedButton", "switchButton", "instantGrowButton" }) {
			SceneActor button = (SceneActor) field(BirdDialog.getInstance(), each);
			float x = BirdDialog.getInstance().root.x + button.x;
			assertTrue(each + " at " + x, x >= 0 && x + button.width <= CageScreen.instance.getWidth());
		}
		int money = GameSession.getInstance().profile.money;
		tap((SceneActor) field(BirdDialog.getInstance(), "sellButton"));
		// Dialogs are looked up by id in the activity: 2 confirms the sale, 3 renames and 4
		// confirms the instant growth.
		Dialog sell = shadowOf(activity).getDialogById(2);
		assertTrue(sell.isShowing());
		sell.findViewById(R.id.message_positive).performClick();
		// The sale is checked in three places: one bird left on screen, one parrot in the server's
		// cage and 40 more coins in the profile.
		assertTrue(start.runUntil(() -> CageScreen.instance.countBirds() == 1, 10));
		assertEquals(1, serverCage().getJSONArray("parrots").length());
		assertTrue(start.runUntil(() -> GameSession.getInstance().profile.money == money + 40, 10));

		PlayerBird renamed = bird(0);
		tapBird(renamed);
		tap((SceneActor) field(BirdDialog.getInstance(), "renameButton"));
		Dialog rename = shadowOf(activity).getDialogById(3);
		assertTrue(rename.isShowing());
		((EditText) rename.findViewById(R.id.edit_text)).setText("Kiwi");
		rename.findViewById(R.id.rename_ok).performClick();
		assertTrue(start.runUntil(() -> "Kiwi".equals(renamed.config.name), 10));
		assertEquals("Kiwi", serverCage().getJSONArray("parrots").getJSONObject(0).getString("name"));

		renamed.config.stage = 2; // a young bird grows at once for feathers
		int feathers = GameSession.getInstance().profile.feather;
		tapBird(renamed); // the card last shown was this bird's: a first tap only forgets it
		tapBird(renamed);
		tap((SceneActor) field(BirdDialog.getInstance(), "instantGrowButton"));
		shadowOf(activity).getDialogById(4).findViewById(R.id.message_positive).performClick();
		start.frames(5);
		// Growth is read from the bird found again by its id, and it costs 2 feathers.
		assertEquals(3, CageScreen.instance.findBirdById(renamed.config.userParrotId).config.stage);
		assertEquals(feathers - 2, GameSession.getInstance().profile.feather);

		tapBird(bird(0));
		tapBird(bird(0));
		// The switch button is expected to open an ItemPickerDialog.
		tap((SceneActor) field(BirdDialog.getInstance(), "switchButton"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ItemPickerDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void itemModeDragsAndFlipsTheFeederAndSavesItsPlace() throws Exception {
		tap(ui("itemEditButton"));
		assertEquals(3, CageScreen.mode);
		GameObject feeder = item(PageSlider.class);
		// The position string the server stores before the drag; the test later waits until it
		// differs.
		String position = serverCage().optJSONArray("items").optJSONObject(0).optString("position");
		float x = feeder.x;
		boolean flipped = feeder.isFlipped();
		// The grab point sits 4 units inside the feeder's bounds, in stage coordinates.
		float[] at = { feeder.x + feeder.bounds.x + 4, feeder.y + feeder.bounds.y + 4 };
		touch(0, at[0], at[1]);
		touch(1, at[0] - 60, at[1] - 35);
		touch(1, at[0] - 120, at[1] - 70); // near the front, off the edge (the nest's ratio 0)
		touch(2, at[0] - 120, at[1] - 70);
		// The feeder follows the full 120 units of the drag to the left, but its y is expected to
		// end at 30 rather than simply 70 lower.
		assertEquals(x - 120, feeder.x, 1f);
		assertEquals(30, feeder.y, 1f);
		java.util.List<SceneActor> drawn = CageScreen.instance.gameContainer.getChildren();
		assertTrue(drawn.indexOf(feeder) > drawn.indexOf(CageScreen.instance.findNest())); // drawn over the nest
		// A tap on the same local point of the feeder, without a drag, flips it.
		tap(feeder, feeder.bounds.x + 4, feeder.bounds.y + 4);
		assertTrue(feeder.isFlipped() != flipped);
		// Saving is not immediate, so polling the server's item position shows when the new place
		// has been written.
		assertTrue(start.runUntil(() -> !position.equals(serverCage().optJSONArray("items").optJSONObject(0).optString("position")), 12));
		// the next start reads the item flipped as it was left
		assertEquals(feeder.isFlipped(), new garteto.model.CageItem(serverCage().getJSONArray("items").getJSONObject(0)).flipped);
	}

	@Test
	public void cleaningModeBlowsBubblesWipesTheDirtAndAsksToClearTheCage() throws Exception {
		// needsDirt is set before the nest screen is reopened so the reloaded cage is built with
		// dirt; the wait ends once dirtList exists.
		GameSession.getInstance().getCage().needsDirt = true;
		GameScreen.instance.openNestScreen(null, null);
		assertTrue(start.runUntil(() -> !GameScreen.instance.loading && field(CageScreen.instance, "dirtList") != null, 30));
		tap(ui("cleanCageButton"));
		assertEquals(4, CageScreen.mode);
		// A press, a drag of 20 by 10 and a lift in cleaning mode should leave at least one Bubble
		// on the stage root.
		touch(0, 400, 240);
		touch(1, 420, 250);
		touch(2, 420, 250);
		boolean bubble = false;
		for (SceneActor each : CageScreen.instance.getRoot().getChildren()) {
			bubble |= each instanceof Bubble;
		}
		assertTrue(bubble);
		int money = GameSession.getInstance().profile.money;
		java.util.ArrayList<?> dirt = (java.util.ArrayList<?>) field(CageScreen.instance, "dirtList");
		// Fifty-one pieces of dirt are expected.
		assertEquals(51, dirt.size());
		// Each round taps the last piece in the list captured above and gives it 40 frames; the
		// loop ends when the screen drops its dirtList, or after 100 rounds.
		for (int i = 0; i < 100 && field(CageScreen.instance, "dirtList") != null; i++) {
			tap((SceneActor) dirt.get(dirt.size() - 1));
			start.frames(40);
		}
		// Wiping all the dirt pays 5 coins and dialog 5 asks to clear the cage; accepting clears
		// needsDirt, and the server's login reply later shows the same money.
		assertEquals(money + 5, GameSession.getInstance().profile.money);
		Dialog clear = shadowOf(activity).getDialogById(5);
		assertTrue(clear.isShowing());
		clear.findViewById(R.id.message_positive).performClick();
		assertFalse(clear.isShowing());
		assertFalse(GameSession.getInstance().getCage().needsDirt);
		assertTrue(start.runUntil(() -> server("login").optJSONObject("user_info").optInt("money") == money + 5, 10));
	}

	@Test
	public void birdsFlyToThePerchEatAtTheFeederAndTheBarsFollow() throws Exception {
		PageSlider feeder = (PageSlider) item(PageSlider.class);
		PlayerBird petted = bird(0);
		tapBird(petted); // a petted bird flies off to a perch after 4 s
		assertTrue(start.runUntil(() -> petted.parentScene != null && petted.parentScene.item.standable && petted.stateMachine.state == 1, 10));
		assertTrue(start.runUntil(() -> bird(1).config.happiness < 80, 40)); // unpetted, it grows unhappy
		// Both birds are set to hunger 20 so that eating shows as a rise above it.
		for (Object each : CageScreen.instance.getBirds()) {
			((PlayerBird) each).config.hunger = 20;
		}
		assertTrue(start.runUntil(() -> { // an idle bird's behaviour turn that seeks food (state 4), taken now
			for (Object each : CageScreen.instance.getBirds()) {
				if (((PlayerBird) each).stateMachine.state == 1) {
					((PlayerBird) each).stateMachine.setState(4);
				}
			}
			return bird(0).config.hunger > 20 || bird(1).config.hunger > 20;
		}, 60));
		// The eating has drawn on the feeder.
		assertTrue(feeder.item.currentValue < 100);
		// The hunger bar is expected to track the birds' average hunger over 100: hungers of 30
		// and 50 give (30 + 50) / 200 = 0.4.
		float hunger = (bird(0).config.hunger + bird(1).config.hunger) / 200f;
		// forceStatsUpdate asks for the bars to be recomputed, and 20 frames follow before their
		// scale is read.
		CageScreen.instance.forceStatsUpdate();
		start.frames(20);
		assertEquals(hunger, ui("hungerBar").scaleX, 0.1f);
	}

	@Test
	public void twoBirdsBreedInTheNestAndTheCutSceneCanBeSkipped() throws Exception {
		garteto.model.Parrot away = bird(0).config.copy(); // a third bird is sent away during the scene
		away.userParrotId = "away";
		GameScreen.instance.addBirdSprite(away);
		int money = GameSession.getInstance().profile.money;
		bird(0).config.happiness = 10; // petted first: its 2 coins wait for the next sync
		tapBird(bird(0));
		tap(ui("birdEditButton"));
		PlayerBird father = bird(0);
		garteto.actors.Nest nest = CageScreen.instance.findNest(); // he already stands at his spot by the nest
		boolean[] there = new boolean[1];
		// The father is flown to 20% of the nest's width and 70% of its height, and the callback
		// sets the flag once he arrives.
		father.flyTo(new com.badlogic.gdx.math.Vector2(nest.getX() + nest.getWidth() * 0.2f, nest.getY() + nest.getHeight() * 0.7f), a -> there[0] = true);
		assertTrue(start.runUntil(() -> there[0], 10));
		tapBird(father);
		tap((SceneActor) field(BirdDialog.getInstance(), "breedButton"));
		// Choosing breed puts the cage in mode 5 and takes canBreed from both parents at once.
		assertEquals(5, CageScreen.mode);
		assertFalse(father.config.canBreed);
		assertFalse(bird(1).config.canBreed);
		SceneActor skip = (SceneActor) field(CageScreen.instance.birdMerger, "skipButton");
		// The wait ends when the server already holds a third parrot and the third bird on screen
		// has moved past x 900.
		assertTrue(start.runUntil(() -> serverCage().optJSONArray("parrots").length() == 3 && bird(2).x > 900, 40));
		tap(skip);
		// Skipping disposes of the merger before its scene ends.
		assertTrue(CageScreen.instance.birdMerger.isDisposed());
		start.frames(90); // every bird is back on screen, lives on and takes touches
		for (int i = 0; i < 3; i++) {
			assertTrue(bird(i).touchable && bird(i).stateMachine.timer.isRunning() && bird(i).x >= 0 && bird(i).x + bird(i).width <= CageScreen.instance.getWidth());
		}
		assertEquals(2, CageScreen.mode);
		// The screen now holds four birds, one more than before the breed.
		assertEquals(4, CageScreen.instance.getBirds().size());
		assertTrue(start.runUntil(() -> shadowOf(activity).getDialogById(8) != null, 5)); // the hatch dialog tells what the breed paid
		assertTrue(((TextView) shadowOf(activity).getDialogById(8).findViewById(R.id.message_text)).getText().toString().contains("20 coins and 2 feathers"));
		int total = money + 2 + 20; // the server's total after the breed, plus the pet's unsynced coins
		assertEquals(total, GameSession.getInstance().profile.money);
		start.frames(2);
		// The coin label catches up with the profile within two frames.
		assertEquals(String.valueOf(total), ((ShapeActor) ui("coinLabel")).text);
		start.controller.pause().resume(); // Home syncs: the server then agrees
		assertTrue(start.runUntil(() -> server("login").optJSONObject("user_info").optInt("money") == total, 10));
		assertEquals(total, GameSession.getInstance().profile.money);
	}
}
