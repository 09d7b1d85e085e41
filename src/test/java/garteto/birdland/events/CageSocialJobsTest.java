/*
 * Drives the cage's social and reward features from full game starts: switching cages, visiting a
 * friend, goals, level-ups, the roulette, start-up offers, the special offer, animated items, the
 * magic box, the daily bonus and gift baskets. The one GameStart and its server outlive
 * relaunches, so a test seeds the server with cages, players, items or gifts, finishes the
 * activity and calls launch again to load them. Bottom-bar buttons are found by their listener's
 * class and pressed directly, and dialogs are found among those Robolectric has shown.
 */
package garteto.birdland.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.GameStart;
import com.taldetor.android.game.birdlandnew.GameTestRunner;
import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.game.birdlandnew.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import garteto.actors.Actor;
import garteto.actors.BonusSpawner;
import garteto.actors.Bubble2;
import garteto.actors.CallResult;
import garteto.actors.EyeAnimation;
import garteto.actors.EyesOverlay;
import garteto.actors.GameObject;
import garteto.actors.NoteActor;
import garteto.actors.PlayerBird;
import garteto.birdland.screens.GameScreen;
import garteto.database.GameDatabase;
import garteto.gifts.ActionDialog;
import garteto.gifts.BirdChoiceDialog;
import garteto.gifts.EggHatchManager;
import garteto.gifts.GiftInfoDialog;
import garteto.gifts.GiftsDialog;
import garteto.gifts.GoalDialog;
import garteto.gifts.GoalsDialog;
import garteto.gifts.ItemPickerDialog;
import garteto.gifts.MessageDialog;
import garteto.gifts.ResultDialog;
import garteto.gifts.RouletteScreen;
import garteto.model.FriendProfile;
import garteto.model.GameConfig;
import garteto.model.GoodEntry;
import garteto.shop.GameSession;
import garteto.shop.ItemCatalog;
import garteto.scene.Group;
import garteto.scene.SceneActor;
import garteto.shop.PreferenceStore;
import garteto.ui.FacebookLikeButton;
import garteto.ui.ShapeActor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Social and reward jobs of the cage, from the start through the game's own taps. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CageSocialJobsTest {
	private GameStart start;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		launch(-1);
	}

	/** Starts the game; offer 0-3 turns on the config flag of that start-up offer dialog once logged in. */
	private void launch(int offer) throws Exception {
		// Reused across relaunches, so the server and whatever a test has added to it stay the
		// same.
		if (start == null) {
			start = new GameStart();
		}
		activity = start.launch();
		// For offer 0 to 4 exactly one flag is switched on and the others off (0 showPromo, 1
		// tutorialFlag, 2 bonusEnabled, 3 enableChristmas, 4 the static packageDialogEnabled),
		// once the session exists and before the cage is ready; -1 leaves the loaded config alone.
		if (offer >= 0) {
			assertTrue(start.runUntil(() -> GameSession.getInstance() != null, 30));
			GameConfig config = GameSession.getInstance().profile.config;
			config.tutorialFlag = offer == 1;
			config.showPromo = offer == 0;
			config.bonusEnabled = offer == 2;
			config.enableChristmas = offer == 3;
			GameConfig.packageDialogEnabled = offer == 4;
		}
		// Ready means the game shows a GameScreen whose cage has birds and has finished loading.
		assertTrue(start.runUntil(() -> activity.game.getScreen() instanceof GameScreen && CageScreen.instance != null
				&& CageScreen.instance.countBirds() > 0 && !GameScreen.instance.loading, 60));
		start.frames(5);
	}

	@After
	public void stop() {
		start.server.stop();
	}

	private void tap(Class<?> listener) throws Exception {
		// Only direct children of the bottom bar are searched; the first button whose listener is
		// an instance of the class gets a press and lift at local (1, 1) and ten frames to react.
		for (SceneActor actor : CageScreen.instance.bottomBar.getChildren()) {
			if (actor instanceof FacebookLikeButton && listener.isInstance(((FacebookLikeButton) actor).listener)) {
				FacebookLikeButton button = (FacebookLikeButton) actor;
				button.touchDown(1, 1, 0);
				button.touchUp(1, 1, 0);
				start.frames(10);
				return;
			}
		}
		throw new AssertionError("no button for " + listener);
	}

	/**
	 * True once the screen shows the cage with this id and is not loading, within runUntil's
	 * bound.
	 */
	private boolean inCage(String cageId) throws InterruptedException {
		return start.runUntil(() -> CageScreen.instance != null && CageScreen.instance.cageData != null
				&& cageId.equals(CageScreen.instance.cageData.userCageId) && !GameScreen.instance.loading, 30);
	}

	private static Dialog shown(Class<?> type) {
		// Returns the first dialog of the type that is still showing, or null; dismissed ones in
		// the shown list are skipped.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) {
				return dialog;
			}
		}
		return null;
	}

	/** Friends button, then the friend in the list. */
	private void visit(String friendId) throws Exception {
		tap(ShopDialogListener.class);
		ArrayList<FriendProfile> friends = GameSession.getInstance().profile.friends;
		// The friend must be first or second in the profile's list: any id other than the first
		// one picks index 1.
		int friend = friendId.equals(friends.get(0).userId) ? 0 : 1;
		((GiftInfoDialog) shown(GiftInfoDialog.class)).onItemClick(null, null, friend, friend);
	}

	@Test
	public void switchesToAnotherOwnCageVisitsAFriendWithItsOneTimeGiftAndGoesHome() throws Exception {
		// A second own cage, a new player and two items in that player's cage are put on the
		// server, and the relaunch below loads them.
		String second = start.server.addCage(GameSession.getInstance().profile.uid);
		String friendId = start.server.addPlayer();
		start.server.addItem(friendId, "8", "dir:1,x:300,y:250");
		start.server.addItem(friendId, "6", "dir:1,x:500,y:250"); // an item with eyes
		activity.finish();
		launch(-1);
		// The Easter dialog is marked unseen so the test can check that the visit's result dialog
		// marks it seen.
		PreferenceStore.getInstance().setHasName(true);
		PreferenceStore.getInstance().setSawEasterDialog(false);

		// The DialogThirteenListener button opens an ItemPickerDialog of cages, where row 1 is the
		// second cage.
		tap(DialogThirteenListener.class);
		((ItemPickerDialog) shown(ItemPickerDialog.class)).onItemClick(null, null, 1, 1);
		assertTrue(inCage(second));
		assertEquals(second, GameSession.getInstance().getCage().userCageId);

		visit(friendId);
		assertTrue(start.runUntil(() -> friendId.equals(CageScreen.instance.cageData.ownerId) && !GameScreen.instance.loading, 30));
		assertEquals(2, CageScreen.instance.countBirds());
		// The visit's ResultDialog must appear with no ProgressDialog left showing.
		assertTrue(start.runUntil(() -> shown(ResultDialog.class) != null, 5));
		assertEquals(null, shown(ProgressDialog.class));
		shown(ResultDialog.class).findViewById(R.id.message_positive).performClick();
		assertTrue(PreferenceStore.getInstance().isSawEasterDialog());
		// The visit's gift to this friend is recorded in GameDatabase.
		assertTrue(start.runUntil(() -> GameDatabase.getInstance().getSentGift(friendId) != null, 5));
		// The first texture of the eyed item's atlas, kept so its handle can be checked after
		// leaving.
		Texture eyes = ReflectionHelpers.<TextureAtlas>getField(item("6"), "eyesPack").getTextures().iterator().next();

		// The ExitListener button returns to the player's own cage, the second one as last chosen.
		tap(ExitListener.class);
		assertTrue(inCage(second));
		assertEquals(0, eyes.getTextureObjectHandle()); // released with the friend's cage
		visit(friendId); // the friend's cages are loaded now
		assertTrue(start.runUntil(() -> friendId.equals(CageScreen.instance.cageData.ownerId) && !GameScreen.instance.loading, 30));
	}

	@Test
	public void pettingABirdCompletesAGoalWhosePopupPaysTheReward() throws Exception {
		// The AnalyticsFlushListener button opens the GoalsDialog, which lists the petting goal at
		// 0 of 1.
		tap(AnalyticsFlushListener.class);
		assertTrue(start.runUntil(() -> shown(GoalsDialog.class) != null, 5));
		GoalsDialog list = (GoalsDialog) shown(GoalsDialog.class);
		assertTrue(((TextView) list.findViewById(R.id.message_text)).getText().toString().contains("Pet a bird (0/1)"));
		list.dismiss();
		PlayerBird bird = (PlayerBird) CageScreen.instance.getBirds().get(0);
		bird.config.happiness = 10;
		// The bird is touched at its middle, in its own coordinates.
		bird.touchDown(bird.width / 2, bird.height / 2, 0);
		bird.touchUp(bird.width / 2, bird.height / 2, 0);
		assertTrue(start.runUntil(() -> shown(GoalDialog.class) != null, 5));
		// Money is read after the petting has paid, so only the goal's 15 coins are counted.
		int money = GameSession.getInstance().profile.money;

		shown(GoalDialog.class).findViewById(R.id.stick_ok).performClick();

		assertEquals(money + 15, GameSession.getInstance().profile.money);
	}

	@Test
	public void aRewardFliesAsPlusNAndPassingTheThresholdOpensTheLevelUpDialogToShare() throws Exception {
		// With experience at 49, the rewards of one petting are expected to take the player to
		// level 2.
		GameSession.getInstance().profile.experience = 49;
		PlayerBird bird = (PlayerBird) CageScreen.instance.getBirds().get(0);
		bird.config.happiness = 0;
		bird.touchDown(bird.width / 2, bird.height / 2, 0);
		bird.touchUp(bird.width / 2, bird.height / 2, 0);

		ArrayList<String> labels = new ArrayList<String>();
		// Each reward appears as a CallResult on the stage root; the first two labels are expected
		// to begin with +1 and +2.
		for (SceneActor actor : CageScreen.instance.getRoot().getChildren()) {
			if (actor instanceof CallResult) {
				labels.add(((CallResult) actor).label.text);
			}
		}
		assertTrue(labels.toString(), labels.get(0).startsWith("+1 ") && labels.get(1).startsWith("+2 "));
		assertEquals(2, GameSession.getInstance().profile.level);
		start.frames(5);
		Dialog levelUp = shadowOf(activity).getDialogById(7);
		assertTrue(levelUp.isShowing());
		// The negative button of the level-up dialog (id 7) shares by starting an ACTION_CHOOSER
		// intent.
		levelUp.findViewById(R.id.message_negative).performClick();
		assertTrue(!levelUp.isShowing());
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
	}

	/**
	 * Collects buttons depth first in child order, descending into nested groups; the list passed
	 * in is filled and returned.
	 */
	private static List<FacebookLikeButton> buttons(Group group, List<FacebookLikeButton> into) {
		for (SceneActor actor : group.getChildren()) {
			if (actor instanceof FacebookLikeButton) {
				into.add((FacebookLikeButton) actor);
			} else if (actor instanceof Group) {
				buttons((Group) actor, into);
			}
		}
		return into;
	}

	/** A finger on the button's middle, through the screen's input processor. */
	private static void press(FacebookLikeButton button) {
		float x = button.width / 2, y = button.height / 2;
		for (SceneActor actor = button; actor != null; actor = actor.parent) {
			x += actor.x;
			y += actor.y;
		}
		int screenX = Math.round(x * Gdx.graphics.getWidth() / CageScreen.instance.getWidth());
		// (1 - y / height) * screen height mirrors y and scales it in one step: y 120 on a stage
		// 480 high shown 960 high gives 720.
		int screenY = Math.round((1 - y / CageScreen.instance.getHeight()) * Gdx.graphics.getHeight());
		Gdx.input.getInputProcessor().touchDown(screenX, screenY, 0, 0);
		Gdx.input.getInputProcessor().touchUp(screenX, screenY, 0, 0);
	}

	@Test
	public void aFreeSpinWinsAGoodAndAFullPrizeSetIsRedeemedIntoTheCage() throws Exception {
		tap(OpenRouletteListener.class);
		// The roulette lives in the cage's stageHelper until it is closed.
		RouletteScreen roulette = CageScreen.instance.stageHelper;
		assertTrue(start.runUntil(() -> buttons(roulette, new ArrayList<FacebookLikeButton>()).size() > 2, 10));
		List<FacebookLikeButton> buttons = buttons(roulette, new ArrayList<FacebookLikeButton>());
		// The catalog's goods and the sum of their counts before spinning; each good won adds one.
		SparseArray goods = ItemCatalog.getInstance().getItems();
		int won = count(goods);
		String spins = CageScreen.instance.rouletteBadge.text;

		// Button 1 spins, and a free spin lowers the badge by one.
		press(buttons.get(1));
		assertEquals(Integer.parseInt(spins) - 1, Integer.parseInt(CageScreen.instance.rouletteBadge.text));
		assertTrue(start.runUntil(() -> count(goods) == won + 1, 20));
		// Marking the config's number of free spins as used makes the next spin a paid one: a
		// MessageDialog whose negative button takes 2 feathers.
		PreferenceStore.getInstance().setRouletteSpinsCount(GameSession.getInstance().profile.config.rouletteFreeSpins);
		int feathers = GameSession.getInstance().profile.feather;
		press(buttons.get(1));
		assertTrue(start.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 5));
		ShadowDialog.getLatestDialog().findViewById(R.id.message_negative).performClick();
		assertEquals(feathers - 2, GameSession.getInstance().profile.feather);
		assertTrue(start.runUntil(() -> count(goods) == won + 2, 20));

		((GoodEntry) goods.get(1)).count = 3;
		((GoodEntry) goods.get(2)).count = 1;
		// Goods are looked up by key here: with 3 of key 1 and 1 of key 2 refreshed into the prize
		// panel, button 0 redeems the set, adding one item to the cage and using up all 3 of key
		// 1.
		roulette.refreshPrizes(1);
		int items = GameSession.getInstance().getCage().items.size();
		press(buttons.get(0));
		assertTrue(start.runUntil(() -> GameSession.getInstance().getCage().items.size() == items + 1, 20));
		assertEquals(0, ((GoodEntry) goods.get(1)).count);

		// Button 2 closes the roulette and clears stageHelper.
		press(buttons.get(2));
		assertTrue(CageScreen.instance.stageHelper == null);

		// Back three days later, the used free spins are there again (the date key counts months from 0).
		android.text.format.Time then = new android.text.format.Time();
		// android.text.format.Time counts months from 0, and normalize rolls a day below 1 back
		// into the previous month.
		then.setToNow();
		then.monthDay -= 3;
		then.normalize(false);
		// The spin date key is year-month-day with that zero-based month; relaunching with a date
		// three days old brings back the full free spins.
		PreferenceStore.getInstance().setRouletteSpinDate(then.year + "-" + then.month + "-" + then.monthDay);
		launch(-1);
		assertEquals(String.valueOf(GameSession.getInstance().profile.config.rouletteFreeSpins), CageScreen.instance.rouletteBadge.text);
	}

	/**
	 * Sums the counts of all goods by position, whatever their keys.
	 */
	private static int count(SparseArray goods) {
		int count = 0;
		for (int i = 0; i < goods.size(); i++) {
			count += ((GoodEntry) goods.valueAt(i)).count;
		}
		return count;
	}

	@Test
	public void eachStartOfferDialogPutsItsFreeItemIntoTheCage() throws Exception {
		// Item ids expected from offers 0 to 3, in launch order.
		String[] offers = { "398", "419", "461", "481" };
		// The dialog shown by the first start is closed before the loop.
		shown(ActionDialog.class).dismiss(); // the first start's promo (dialog 1)
		for (int offer = 0; offer < offers.length; offer++) {
			activity.finish();
			launch(offer);
			// Each relaunch turns on one offer flag and must show an ActionDialog.
			assertTrue(offers[offer], start.runUntil(() -> shown(ActionDialog.class) != null, 10));
			int items = GameSession.getInstance().getCage().items.size();

			shown(ActionDialog.class).findViewById(R.id.action_button).performClick();

			String id = offers[offer];
			// The offered item has to appear among the cage's actors and add one to the session's
			// cage items.
			assertTrue(start.runUntil(() -> CageScreen.instance.items.stream().anyMatch(o -> id.equals(((GameObject) o).item.itemId)), 10));
			assertEquals(items + 1, GameSession.getInstance().getCage().items.size());
			if (offer == 1) { // the item hint: the bonus offer (dialog 3) follows the tutorial reward
				assertTrue(start.runUntil(() -> shown(garteto.gifts.PurchaseDialog.class) != null, 5));
				shown(ActionDialog.class).dismiss();
			}
		}
		activity.finish();
		launch(-1); // the server's config: an offer taken does not return
		assertTrue(shown(ActionDialog.class) == null);
	}

	@Test
	public void theSpecialOfferButtonWaitsForTheServersReplyAndThenFreesTheGame() throws Exception {
		activity.finish();
		// Launching with offer 4 sets the static packageDialogEnabled flag.
		launch(4);
		assertTrue(start.runUntil(() -> CageScreen.instance.specialOfferButton.color.a == 1, 10)); // the shop has loaded
		// The BreedCompleteListener button shows a ProgressDialog at once, and it goes away only
		// once the game reports itself initialized.
		tap(BreedCompleteListener.class);
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(ProgressDialog.class::isInstance));
		assertTrue(start.runUntil(() -> BirdlandGame.initialized && shown(ProgressDialog.class) == null, 10));
	}

	private GameObject item(String itemId) {
		for (Object item : CageScreen.instance.items) {
			if (itemId.equals(((GameObject) item).item.itemId)) {
				return (GameObject) item;
			}
		}
		return null;
	}

	private int overlays(Class<?> type) {
		// Counts overlay children that are instances of the type, subclasses included.
		return (int) CageScreen.instance.overlayGroup.getChildren().stream().filter(type::isInstance).count();
	}

	@Test
	public void aBubblerBubblesAGramophonePlaysNotesAndAHidingBirdShowsItsEyes() throws Exception {
		String uid = GameSession.getInstance().profile.uid;
		// Three items are added to the player's own cage, and the relaunch below loads them.
		start.server.addItem(uid, "4", "dir:1,x:200,y:250");
		start.server.addItem(uid, "5", "dir:1,x:300,y:250");
		start.server.addItem(uid, "6", "dir:1,x:500,y:250");
		activity.finish();
		launch(-1);
		GameObject bubbler = item("4");
		GameObject gramophone = item("5");

		// One touch each on the bubbler and the gramophone is expected to put up Bubble2 and
		// NoteActor overlays within the wait.
		bubbler.touchDown(bubbler.bounds.x + 1, bubbler.bounds.y + 1, 0);
		gramophone.touchDown(gramophone.bounds.x + 1, gramophone.bounds.y + 1, 0);
		assertTrue(start.runUntil(() -> overlays(Bubble2.class) > 0 && overlays(NoteActor.class) > 0, 5));

		EyesOverlay hideout = (EyesOverlay) item("6");
		PlayerBird bird = (PlayerBird) CageScreen.instance.getBirds().get(0);
		// In state 5 the bird hides, and the hideout then lists it among its open eyes and shows
		// its first eye sprite fully opaque.
		bird.stateMachine.setState(5);
		assertTrue(start.runUntil(() -> hideout.openEyes.contains(bird), 10));
		assertEquals(1f, ((EyeAnimation) hideout.eyeSprites.get(0)).color.a, 0f);
	}

	@Test
	public void theMagicBoxCountsDownToItsNextClaimAndTheBonusInAFriendsCageScares() throws Exception {
		String friendId = start.server.addPlayer();
		start.server.addItem(friendId, "9", "dir:1,x:300,y:250");
		start.server.addItem(GameSession.getInstance().profile.uid, "7", "dir:1,x:300,y:250");
		start.server.addItem(GameSession.getInstance().profile.uid, "9", "dir:1,x:500,y:250");
		activity.finish();
		launch(-1);
		GameObject box = item("7");
		int feathers = GameSession.getInstance().profile.feather;

		// The first touch on the box gives 3 feathers and sets its claim time to 3600.
		box.touchDown(box.bounds.x + 1, box.bounds.y + 1, 0);
		assertEquals(feathers + 3, GameSession.getInstance().profile.feather);
		assertEquals(3600, box.item.claimTime);

		// A second touch shows a countdown bubble, the active group's second child, starting at 1h
		// 0m 0s; 70 frames later it reads 59m 59s.
		box.touchDown(box.bounds.x + 1, box.bounds.y + 1, 0);
		ShapeActor bubble = (ShapeActor) EggHatchManager.getInstance().activeGroup.getChildren().get(1);
		assertEquals("1h 0m 0s", bubble.text);
		start.frames(70);
		assertEquals("59m 59s", bubble.text);

		GameConfig config = GameSession.getInstance().profile.config;
		config.giftsProbability = new int[] { 1, 0, 0, 0 }; // the daily bonus picks a bird
		int birds = CageScreen.instance.countBirds();
		BonusSpawner daily = (BonusSpawner) item("9");
		daily.touchDown(daily.bounds.x + 1, daily.bounds.y + 1, 0);
		// The new bird arrives, and the latest dialog says so.
		assertTrue(start.runUntil(() -> CageScreen.instance.countBirds() == birds + 1, 10));
		Dialog bonusDialog = ShadowDialog.getLatestDialog();
		assertEquals("A bird joins your cage.", ((TextView) bonusDialog.findViewById(R.id.message_text)).getText().toString());
		bonusDialog.findViewById(R.id.message_positive).performClick();
		assertTrue(!bonusDialog.isShowing());
		GameSession.getInstance().profile.bonusDisabled = false; // the next day
		// With the third slot of giftsProbability at 1, the bonus in the friend's cage picks a
		// different kind of reward.
		config.giftsProbability = new int[] { 0, 0, 1, 0 };
		int money = GameSession.getInstance().profile.money;

		PreferenceStore.getInstance().setHasName(true);
		visit(friendId);
		assertTrue(start.runUntil(() -> friendId.equals(CageScreen.instance.cageData.ownerId) && item("9") != null, 30));
		BonusSpawner bonus = (BonusSpawner) item("9");

		// The friend's bonus puts up a scary face, then sets bonusDisabled, removes the face and
		// pays 10 coins.
		bonus.touchDown(bonus.bounds.x + 1, bonus.bounds.y + 1, 0);
		assertTrue(scaryFace());
		assertTrue(start.runUntil(() -> GameSession.getInstance().profile.bonusDisabled, 10));
		assertTrue(!scaryFace());
		assertEquals(money + 10, GameSession.getInstance().profile.money);
	}

	private static boolean scaryFace() {
		// Only an actor of exactly the class Actor counts, not a subclass.
		return CageScreen.instance.getRoot().getChildren().stream().anyMatch(actor -> actor.getClass() == Actor.class);
	}

	@Test
	public void aGiftInTheBasketIsClaimedAndAColouredEggGoesIntoAFriendsBasket() throws Exception {
		String uid = GameSession.getInstance().profile.uid;
		String friendId = start.server.addPlayer();
		start.server.addItem(uid, "8", "dir:1,x:300,y:250");
		start.server.addItem(friendId, "8", "dir:1,x:300,y:250");
		// A gift of kind 2 from the friend to the player waits on the server.
		start.server.sendGift(friendId, uid, "2");
		activity.finish();
		launch(-1);
		GameObject basket = item("8");
		int birds = CageScreen.instance.countBirds();

		basket.touchDown(basket.bounds.x + 1, basket.bounds.y + 1, 0);
		assertTrue(start.runUntil(() -> shown(GiftsDialog.class) != null, 5));
		ListView list = (ListView) shown(GiftsDialog.class).findViewById(R.id.gifts_list);
		// populateItems lays out the list's rows so getChildAt can reach them.
		shadowOf(list).populateItems();
		assertTrue(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.bird_img)).getDrawable() != null); // its egg picture
		list.getChildAt(0).findViewById(R.id.bird_claim_button).performClick();
		assertTrue(start.runUntil(() -> CageScreen.instance.countBirds() == birds + 1, 10));
		// After the claim a new bird is in the cage, and no gift of kind 8 remains in the profile.
		assertEquals(0, ((List<?>) GameSession.getInstance().profile.giftsByKind.get(8)).size());

		PreferenceStore.getInstance().setHasName(true);
		visit(friendId);
		assertTrue(start.runUntil(() -> friendId.equals(CageScreen.instance.cageData.ownerId) && item("8") != null, 30));
		GameObject friendsBasket = item("8");
		friendsBasket.touchDown(friendsBasket.bounds.x + 1, friendsBasket.bounds.y + 1, 0);
		assertTrue(start.runUntil(() -> shown(BirdChoiceDialog.class) != null, 5));
		// Done in the BirdChoiceDialog sends an Easter egg, which GameDatabase records for this
		// friend.
		shown(BirdChoiceDialog.class).findViewById(R.id.btn_done).performClick();
		assertTrue(start.runUntil(() -> GameDatabase.getInstance().getSentEasterEgg(friendId) != null, 10));
	}
}
