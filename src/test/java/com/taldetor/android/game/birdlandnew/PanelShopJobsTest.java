/*
 * Drives a launched game through the cage's buttons, the top settings panel, both shops, billing
 * and the analytics tracker. It checks what each one leads to: dialogs, started intents, the
 * profile's money, feathers and name, and what still holds after a restart. Before each test,
 * launch() starts the game through GameStart and waits for a usable cage, and stop() stops the
 * GameStart's server afterwards. Scene buttons are pressed with touchDown and touchUp followed by
 * frames. Android dialogs are found through ShadowDialog's list of shown dialogs and their views
 * are clicked directly. State is read fresh from static singletons such as CageScreen.instance and
 * GameSession.getInstance(), so it stays current after the activity is recreated.
 */
package com.taldetor.android.game.birdlandnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ToggleButton;

import com.taldetor.android.game.birdlandnew.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;
import garteto.gifts.TutorialDialog;
import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;
import garteto.ui.FacebookLikeButton;

/** The settings panel, the shops, billing and the cage's own buttons. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PanelShopJobsTest {
	private GameStart start;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		start = new GameStart();
		// Declared before launch() so the feature is already present when the game starts.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(android.content.pm.PackageManager.FEATURE_LIVE_WALLPAPER, true);
		activity = start.launch();
		// Setup fails unless, within runUntil's limit of 60, the game screen shows a cage with at
		// least one bird, the top panel exists, and the shop button's alpha has reached exactly 1.
		assertTrue(start.runUntil(() -> activity.game.getScreen() instanceof GameScreen && CageScreen.instance != null
				&& CageScreen.instance.countBirds() > 0 && activity.game.topPanel != null
				&& ((FacebookLikeButton) CageScreen.instance.getRoot().findActor("shop")).color.a == 1, 60)); // the shop has loaded
		start.frames(5);
	}

	@After
	public void stop() {
		start.server.stop();
	}

	/**
	 * Pauses, stops and destroys the current activity, launches a new one, and waits up to a limit
	 * of 30 for a cage with birds. The activity field is replaced, so views and dialogs taken from
	 * the old activity no longer belong to the running one.
	 */
	private void restart() throws Exception {
		start.controller.pause().stop().destroy();
		activity = start.launch();
		assertTrue(start.runUntil(() -> CageScreen.instance != null && CageScreen.instance.countBirds() > 0, 30));
	}

	/**
	 * Presses and releases at local point (1,1) with pointer 0. It then runs two frames so that
	 * whatever the release triggers is processed before the caller asserts.
	 */
	private void click(FacebookLikeButton button) throws InterruptedException {
		button.touchDown(1, 1, 0);
		button.touchUp(1, 1, 0);
		start.frames(2);
	}

	/**
	 * Returns the first dialog in ShadowDialog's shown list that is of the given type and still
	 * showing, or null. Dialogs that were shown and have since been dismissed are skipped.
	 */
	private static Dialog shown(Class<?> type) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) {
				return dialog;
			}
		}
		return null;
	}

	/**
	 * Walks the scene tree depth first from actor and adds every node of the given type, the start
	 * actor included, to into in visit order. Only Group nodes are descended into, and into is
	 * returned so a caller can index it directly.
	 */
	private static <T> java.util.List<T> all(garteto.scene.SceneActor actor, Class<T> type, java.util.List<T> into) {
		if (type.isInstance(actor)) {
			into.add(type.cast(actor));
		}
		if (actor instanceof garteto.scene.Group) {
			for (garteto.scene.SceneActor child : ((garteto.scene.Group) actor).getChildren()) {
				all(child, type, into);
			}
		}
		return into;
	}

	/**
	 * Does the same walk for Android views: it descends ViewGroups in child index order and
	 * collects every view of the given type, starting with the root.
	 */
	private static <T extends android.view.View> java.util.List<T> views(android.view.View root, Class<T> type, java.util.List<T> into) {
		if (type.isInstance(root)) {
			into.add(type.cast(root));
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				views(((android.view.ViewGroup) root).getChildAt(i), type, into);
			}
		}
		return into;
	}

	@Test
	public void fullscreenButtonHidesTheBarAndTheThemePlaysItsMusic() throws Exception {
		FacebookLikeButton fullscreen = CageScreen.instance.fullscreenButton;
		float y = fullscreen.y;
		click(fullscreen);
		start.frames(40);
		// After the first press and 40 frames, the button must sit higher by exactly its own
		// height, within 0.5. The second press must bring it back to the starting y.
		assertEquals(y + fullscreen.height, fullscreen.y, 0.5f);
		click(fullscreen);
		start.frames(40);
		assertEquals(y, fullscreen.y, 0.5f);
		com.badlogic.gdx.audio.Music normal = GameScreen.instance.backgroundMusic;
		assertTrue(normal.isPlaying());
		click((FacebookLikeButton) CageScreen.instance.getRoot().findActor("shop"));
		Dialog shop = shown(com.taldetor.android.game.birdlandnew.activity.ShopDialog.class);
		((android.widget.RadioGroup) shop.findViewById(R.id.category_buttons)).check(R.id.category_background);
		card(shop, "20").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.message_negative).performClick();
		assertTrue(start.runUntil(() -> "20".equals(CageScreen.instance.cageData.backgroundId), 10));
		// Compares references: the new background must come with a different Music object, and the
		// one playing before must have stopped.
		assertTrue(normal != GameScreen.instance.backgroundMusic && !normal.isPlaying());
		assertTrue(GameScreen.instance.backgroundMusic.isPlaying());
	}

	@Test
	public void photoButtonShowsTheShotAndSharesItToFacebook() throws Exception {
		click(CageScreen.instance.photoButton);
		start.frames(20);
		// The shot dialog is fetched by its managed-dialog id. Its positive button must start the
		// share activity with non-empty image bytes under postImage.
		Dialog photo = shadowOf(activity).getDialogById(1);
		assertTrue(photo.isShowing());
		photo.findViewById(R.id.message_positive).performClick();
		android.content.Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(com.taldetor.android.game.birdlandnew.activity.FacebookActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getByteArrayExtra("postImage").length > 0);
		// The started intent is fed into a real activity brought up with setup(). That activity
		// must finish by itself within the limit and set RESULT_OK.
		android.app.Activity post = org.robolectric.Robolectric.buildActivity(com.taldetor.android.game.birdlandnew.activity.FacebookActivity.class, share).setup().get();
		assertTrue(start.runUntil(() -> post.isFinishing(), 5));
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(post).getResultCode());
	}

	@Test
	public void wallpaperTipOpensTheLiveWallpaperChooser() throws Exception {
		garteto.scene.SceneActor icon = CageScreen.instance.wallpaperIcon;
		assertNotNull(icon);
		// Only a touchDown is sent, with no release. That alone must start the live wallpaper
		// chooser and record in GameDatabase that a wallpaper is set.
		icon.touchDown(1, 1, 0);
		start.frames(2);
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(garteto.database.GameDatabase.getInstance().isWallpaperSet());
	}

	@Test
	public void longPressOnTheNamePlateRenamesThePlayer() throws Exception {
		// Takes the first TapInputActor in the scene tree and treats it as the name plate.
		garteto.actors.TapInputActor plate = all(CageScreen.instance.getRoot(), garteto.actors.TapInputActor.class, new java.util.ArrayList<garteto.actors.TapInputActor>()).get(0);
		// A press and release with no frames in between must not open any dialog that has the name
		// input field.
		plate.touchDown(1, 1, 0);
		plate.touchUp(1, 1, 0);
		start.frames(30);
		for (Dialog each : ShadowDialog.getShownDialogs()) {
			assertFalse("a short tap is no long press", each.isShowing() && each.findViewById(R.id.name_input_field) != null);
		}
		// Holding for 30 frames before release counts as a long press, and touchDown must report
		// that it handled the touch.
		assertTrue(plate.touchDown(1, 1, 0));
		start.frames(30);
		plate.touchUp(1, 1, 0);
		Dialog dialog = null;
		// Keeps the last showing match, because the shadow list still holds earlier dialogs too.
		for (Dialog each : ShadowDialog.getShownDialogs()) {
			if (each.isShowing() && each.findViewById(R.id.name_input_field) != null) {
				dialog = each;
			}
		}
		final Dialog rename = dialog;
		((android.widget.EditText) rename.findViewById(R.id.name_input_field)).setText("Kiwi");
		rename.findViewById(R.id.name_input_ok).performClick();
		assertTrue(start.runUntil(() -> !rename.isShowing(), 10));
		assertEquals("Kiwi", GameSession.getInstance().profile.userName);
		// Second way to name the player: every button whose listener class is named
		// ShopDialogListener is clicked. This must open NameInputDialog, and saving a name there
		// must then show GiftInfoDialog.
		for (FacebookLikeButton button : all(CageScreen.instance.getRoot(), FacebookLikeButton.class, new java.util.ArrayList<FacebookLikeButton>())) {
			if (button.listener != null && button.listener.getClass().getSimpleName().equals("ShopDialogListener")) {
				click(button);
			}
		}
		Dialog name = shown(garteto.gifts.NameInputDialog.class);
		((android.widget.EditText) name.findViewById(R.id.name_input_field)).setText("Robin");
		name.findViewById(R.id.name_input_ok).performClick();
		assertTrue(start.runUntil(() -> shown(garteto.gifts.GiftInfoDialog.class) != null, 10));
		assertEquals("Robin", GameSession.getInstance().profile.userName);
		// The name must still read Robin after the activity has been recreated.
		restart();
		assertEquals("Robin", GameSession.getInstance().profile.userName);
	}

	/**
	 * Searches the dialog's view tree for the first FlingerItem whose item has the given id, or
	 * returns null when none matches yet. Any item that is not a ShopItem is cast to
	 * ParrotTemplate, so item and bird categories share this lookup.
	 */
	private com.taldetor.android.view.flingview.FlingerItem card(Dialog shop, String id) {
		for (com.taldetor.android.view.flingview.FlingerItem card : views(shop.getWindow().getDecorView(),
				com.taldetor.android.view.flingview.FlingerItem.class, new java.util.ArrayList<com.taldetor.android.view.flingview.FlingerItem>())) {
			Object item = card.getItem();
			if (item instanceof garteto.model.ShopItem ? ((garteto.model.ShopItem) item).getItemId().equals(id)
					: ((garteto.model.ParrotTemplate) item).getParrotId().equals(id)) {
				return card;
			}
		}
		return null;
	}

	@Test
	public void shopButtonOpensTheShopWhereItemsAndBirdsAreBought() throws Exception {
		click((FacebookLikeButton) CageScreen.instance.getRoot().findActor("shop"));
		Dialog shop = shown(com.taldetor.android.game.birdlandnew.activity.ShopDialog.class);
		assertNotNull(shop);
		((android.widget.RadioGroup) shop.findViewById(R.id.category_buttons)).check(R.id.decorative_items);
		// The new category's cards may appear only after some frames, so the test waits for card 2
		// before it records money and the item count.
		assertTrue(start.runUntil(() -> card(shop, "2") != null, 10));
		int money = GameSession.getInstance().profile.money;
		int items = CageScreen.instance.items.size();
		card(shop, "2").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.message_negative).performClick();
		assertTrue(start.runUntil(() -> CageScreen.instance.items.size() == items + 1, 10));
		// Item 2 is expected to cost 40, so a balance of 1000 becomes 960.
		assertEquals(money - 40, GameSession.getInstance().profile.money);

		// A completed purchase closes the shop, so a new one is opened for the bird category.
		assertFalse(shop.isShowing());
		click((FacebookLikeButton) CageScreen.instance.getRoot().findActor("shop"));
		Dialog birdShop = shown(com.taldetor.android.game.birdlandnew.activity.ShopDialog.class);
		((android.widget.RadioGroup) birdShop.findViewById(R.id.category_buttons)).check(R.id.category_birds);
		int birds = CageScreen.instance.countBirds();
		card(birdShop, "1").performClick();
		Dialog count = ShadowDialog.getLatestDialog();
		// The count hint runs from 1 up to the room left below 50 birds. With 3 birds in the cage
		// it reads "1 - 47".
		assertEquals("1 - " + (50 - birds), ((android.widget.EditText) count.findViewById(R.id.bird_count)).getHint().toString());
		((android.widget.EditText) count.findViewById(R.id.bird_count)).setText("2");
		count.findViewById(R.id.dialog_buy_now).performClick();
		assertTrue(start.runUntil(() -> CageScreen.instance.countBirds() == birds + 2, 10));
		// Two of bird 1 cost 200 together, on top of the earlier 40. From 1000 that leaves 760.
		assertEquals(money - 40 - 200, GameSession.getInstance().profile.money);

		click((FacebookLikeButton) CageScreen.instance.getRoot().findActor("shop"));
		Dialog again = shown(com.taldetor.android.game.birdlandnew.activity.ShopDialog.class);
		// A refresh must keep the bird cards in place, and tapping the money view must open
		// another dialog.
		again.findViewById(R.id.refresh_button).performClick();
		assertNotNull(card(again, "1"));
		again.findViewById(R.id.money_view).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Opens the panel's store and confirms the buy of row i; returns the rows. */
	private java.util.List<com.taldetor.android.view.flingview.PackageItem> buyFromStore(int i) {
		// The store toggle sits in the top panel, so the panel is opened first.
		activity.game.topPanel.setOpen(true);
		activity.findViewById(R.id.toggle_store).performClick();
		Dialog store = shown(garteto.gifts.ShopDialog.class);
		// Has the shadow ListView build its rows so that the PackageItem views exist to be found.
		shadowOf(views(store.getWindow().getDecorView(), android.widget.ListView.class, new java.util.ArrayList<android.widget.ListView>()).get(0)).populateItems();
		java.util.List<com.taldetor.android.view.flingview.PackageItem> rows = views(store.getWindow().getDecorView(),
				com.taldetor.android.view.flingview.PackageItem.class, new java.util.ArrayList<com.taldetor.android.view.flingview.PackageItem>());
		rows.get(i).findViewById(R.id.package_buy).performClick();
		// The latest dialog is the purchase confirmation, accepted through its message_negative
		// view as in the shop tests.
		ShadowDialog.getLatestDialog().findViewById(R.id.message_negative).performClick();
		return rows;
	}

	@Test
	public void storeInThePanelListsThePackageAndBuysIt() throws Exception {
		// A third package, id 20 of kind "theme", is added to the profile's config before the
		// store opens, so the store lists three rows.
		GameSession.getInstance().profile.config.packageItems.add(new garteto.model.PackageItem(20, "theme"));
		int money = GameSession.getInstance().profile.money;
		int birds = CageScreen.instance.countBirds();
		java.util.List<com.taldetor.android.view.flingview.PackageItem> rows = buyFromStore(0);
		assertEquals(3, rows.size());
		assertEquals("Lovebird", ((android.widget.TextView) rows.get(0).findViewById(R.id.package_name)).getText().toString());
		assertEquals("Perch", ((android.widget.TextView) rows.get(1).findViewById(R.id.package_name)).getText().toString());
		assertNotNull(rows.get(0).findViewById(R.id.package_background).getBackground());
		// Row 0 must add one bird and close the store, row 1 must add one item, and row 2 must
		// apply background 20.
		assertTrue(start.runUntil(() -> CageScreen.instance.countBirds() == birds + 1 && shown(garteto.gifts.ShopDialog.class) == null, 10));
		int items = CageScreen.instance.items.size();
		buyFromStore(1);
		assertTrue(start.runUntil(() -> CageScreen.instance.items.size() == items + 1 && shown(garteto.gifts.ShopDialog.class) == null, 10));
		buyFromStore(2);
		assertTrue(start.runUntil(() -> "20".equals(CageScreen.instance.cageData.backgroundId), 10));
		// The three rows are expected to cost 150, 40 and 50 in order. A starting balance of 1000
		// ends at 760.
		assertEquals(money - 150 - 40 - 50, GameSession.getInstance().profile.money);
		// No progress dialog may be left showing after the three purchases.
		assertTrue(shown(android.app.ProgressDialog.class) == null);
	}

	@Test
	public void adventureButtonOpensTheMarketAndTheShopTheOfferWall() throws Exception {
		click((FacebookLikeButton) CageScreen.instance.getRoot().findActor("adventureBtn"));
		android.content.Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(android.content.Intent.ACTION_VIEW, market.getAction());
		// The market intent must open exactly the config's updateDialogUrl.
		assertEquals(GameSession.getInstance().profile.config.updateDialogUrl, market.getDataString());
		click((FacebookLikeButton) CageScreen.instance.getRoot().findActor("shop"));
		// The offer counter is read just before the free-feathers button is pressed, so the test
		// checks an increase of exactly one.
		int shown = com.tapjoy.TapjoyConnect.getTapjoyConnectInstance().offersShown;
		shown(com.taldetor.android.game.birdlandnew.activity.ShopDialog.class).findViewById(R.id.get_free_feathers_button).performClick();
		assertEquals(shown + 1, com.tapjoy.TapjoyConnect.getTapjoyConnectInstance().offersShown);

		FacebookLikeButton[] puppy = new FacebookLikeButton[1]; // the ad icon's button, once its pack is downloaded
		// Polls until some button's listener class is named DialogTwentySixListener. The
		// one-element array lets the lambda hand the found button out.
		assertTrue(start.runUntil(() -> {
			for (FacebookLikeButton button : all(CageScreen.instance.getRoot(), FacebookLikeButton.class, new java.util.ArrayList<FacebookLikeButton>())) {
				puppy[0] = button.listener.getClass().getSimpleName().equals("DialogTwentySixListener") ? button : puppy[0];
			}
			return puppy[0] != null;
		}, 10));
		click(puppy[0]);
		// Accepting dialog 26 must open the market page given by the expected market URI.
		shadowOf(activity).getDialogById(26).findViewById(R.id.message_positive).performClick();
		assertEquals("market://details?id=com.taldetor.android.game.puppy", shadowOf(activity).getNextStartedActivity().getDataString());

		// Registers an ad with probability 100 and fullscreen_count 1 on the server. After the
		// restart it must appear as an AdvertisementDialog, and its positive button must open the
		// ad's action_url.
		start.server.addAd(new org.json.JSONObject().put("ad_id", 7).put("probability", 100).put("icon_url", "").put("image_url", "ad.png")
				.put("action_url", "market://details?id=com.example.ad").put("title", "Play").put("description", "").put("package_name", "com.example.ad")
				.put("fullscreen_count", 1));
		restart();
		assertTrue(start.runUntil(() -> shown(garteto.gifts.AdvertisementDialog.class) != null, 30));
		shown(garteto.gifts.AdvertisementDialog.class).findViewById(R.id.message_positive).performClick();
		assertEquals("market://details?id=com.example.ad", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void leavingTheCageSyncsBirdsFoodCoinsAndExpiredGiftsToTheServer() throws Exception {
		// A newly added player sends this user gift "1" on the server, and the restart loads it
		// into giftsByKind.
		start.server.sendGift(start.server.addPlayer(), GameSession.getInstance().profile.uid, "1");
		restart();
		garteto.model.Gift gift = (garteto.model.Gift) ((java.util.ArrayList) GameSession.getInstance().profile.giftsByKind.valueAt(0)).get(0);
		// An expireTime of 0 makes the gift expired. The sync must remove it, so after the final
		// restart the first gift list is empty.
		gift.expireTime = 0;
		GameScreen.instance.openNestScreen(null, null); // leaving the cage syncs
		start.frames(120);
		// The first PageSlider in the cage is used as the feeder. Progress set to 40 here must
		// come back as currentValue 40 after the restart.
		garteto.actors.PageSlider feeder = all(CageScreen.instance.getRoot(), garteto.actors.PageSlider.class, new java.util.ArrayList<garteto.actors.PageSlider>()).get(0);
		feeder.setProgress(40);
		garteto.actors.PlayerBird bird = (garteto.actors.PlayerBird) CageScreen.instance.getBirds().get(0);
		// Happiness is lowered to 10 and the bird is tapped at its centre. After the restart the
		// server's copy must hold maxValue.
		bird.config.happiness = 10;
		bird.touchDown(bird.width / 2, bird.height / 2, 0);
		bird.touchUp(bird.width / 2, bird.height / 2, 0);
		// Money is read after the tap and must be unchanged after the restart.
		int money = GameSession.getInstance().profile.money;
		start.controller.pause().stop().start().resume(); // Home and back
		activity.onBackPressed(); // then exit: the session's play reaches the server
		// The positive button of exit dialog 6 must finish the activity.
		shadowOf(activity).getDialogById(6).findViewById(R.id.message_positive).performClick();
		assertTrue(activity.isFinishing());
		restart();
		assertEquals(0, ((java.util.ArrayList) GameSession.getInstance().profile.giftsByKind.valueAt(0)).size());
		assertEquals(money, GameSession.getInstance().profile.money);
		assertEquals(bird.config.maxValue, CageScreen.instance.findBirdById(bird.config.userParrotId).config.happiness, 0f);
		assertEquals(40f, all(CageScreen.instance.getRoot(), garteto.actors.PageSlider.class, new java.util.ArrayList<garteto.actors.PageSlider>()).get(0).item.currentValue, 0f);
	}

	@Test
	public void aPurchaseTheMarketReportsPaysOnce() throws Exception {
		com.taldetor.android.game.birdlandnew.billing.BillingController billing =
				(com.taldetor.android.game.birdlandnew.billing.BillingController) activity.game.billing;
		garteto.model.GameConfig config = GameSession.getInstance().profile.config;
		int money = GameSession.getInstance().profile.money;
		int feather = GameSession.getInstance().profile.feather;
		// Running frames alone, before any purchase is reported, must leave money unchanged.
		start.frames(5);
		assertEquals(money, GameSession.getInstance().profile.money);
		// Reports a purchase straight to the billing observer: coin SKU index 1 with order id
		// order-1.
		billing.observer.onPurchaseStateChanged(com.taldetor.android.game.birdlandnew.billing.PurchaseState.PURCHASED,
				config.coinSkus[1], "order-1", 0L, null);
		// Money must rise by coinPackages[1][0], the amount paired with coinSkus[1].
		assertTrue(start.runUntil(() -> GameSession.getInstance().profile.money == money + config.coinPackages[1][0], 10));
		billing.observer.onPurchaseStateChanged(com.taldetor.android.game.birdlandnew.billing.PurchaseState.PURCHASED,
				config.featherSkus[0], "order-2", 0L, null);
		assertTrue(start.runUntil(() -> GameSession.getInstance().profile.feather == feather + config.featherPackages[0][0], 10));
		// The same order id is reported a second time. After 60 frames the balance must still show
		// only one credit.
		billing.observer.onPurchaseStateChanged(com.taldetor.android.game.birdlandnew.billing.PurchaseState.PURCHASED,
				config.coinSkus[1], "order-1", 0L, null);
		start.frames(60);
		assertEquals(money + config.coinPackages[1][0], GameSession.getInstance().profile.money);
	}

	@Test
	public void theTrackerRecordsTheCanvasTheInfoAndAnUnlock() throws Exception {
		java.util.List<String> events = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance().events;
		// The canvas page view is already in the tracker's recorded events once setup has reached
		// the cage.
		assertTrue(events.contains("page pv_see_game_canvas"));
		activity.game.topPanel.setOpen(true);
		activity.findViewById(R.id.toggle_info).performClick();
		assertTrue(events.contains("page pv_show_collections"));
		click((FacebookLikeButton) CageScreen.instance.getRoot().findActor("shop"));
		Dialog shop = shown(com.taldetor.android.game.birdlandnew.activity.ShopDialog.class);
		((android.widget.RadioGroup) shop.findViewById(R.id.category_buttons)).check(R.id.decorative_items);
		int feather = GameSession.getInstance().profile.feather;
		card(shop, "3").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.message_negative).performClick();
		// Item 3 is expected to cost 5 feathers. Paying for it must also record pv_unlock_item.
		assertTrue(start.runUntil(() -> GameSession.getInstance().profile.feather == feather - 5, 10));
		assertTrue(events.contains("page pv_unlock_item"));
	}

	@Test
	public void settingsButtonOpensThePanelWhoseTogglesApply() throws Exception {
		click(CageScreen.instance.settingsButton);
		start.frames(30);
		assertTrue(activity.game.topPanel.isOpen());
		android.view.View spinner = activity.findViewById(R.id.spinnerLanguage);
		// Scrolls the language spinner into view. It must then be fully visible and end no lower
		// than 480, the screen height from the test qualifiers.
		spinner.requestRectangleOnScreen(new android.graphics.Rect(0, 0, spinner.getWidth(), spinner.getHeight()), true);
		start.frames(2);
		android.graphics.Rect seen = new android.graphics.Rect();
		assertTrue(spinner.getGlobalVisibleRect(seen) && seen.height() == spinner.getHeight() && seen.bottom <= 480);
		boolean music = PreferenceStore.getInstance().musicOn;
		activity.findViewById(R.id.toggle_music).performClick();
		assertEquals(!music, PreferenceStore.getInstance().musicOn);
		ToggleButton notify = (ToggleButton) activity.findViewById(R.id.toggle_notify);
		notify.performClick();
		// The stored notification flag must follow the toggle's checked state after the click.
		assertEquals(notify.isChecked(), PreferenceStore.getInstance().isNotificationsOn());
		activity.findViewById(R.id.toggle_tutorial).performClick();
		assertNotNull(shown(TutorialDialog.class));
		((android.widget.Spinner) spinner).setSelection(1);
		start.frames(2);
		assertEquals("fr", PreferenceStore.getInstance().getLanguage());
		assertTrue(shadowOf(activity).getDialogById(11).isShowing());
		shadowOf(activity).getDialogById(11).findViewById(R.id.message_positive).performClick();
		assertNotNull(shadowOf((android.app.AlarmManager) activity.getSystemService("alarm")).getNextScheduledAlarm());
	}

	@Test
	public void aTapOnTheCrossPromoSwitchOpensTheGamePage() throws Exception {
		click(CageScreen.instance.settingsButton);
		start.frames(30);
		android.view.View promo = activity.findViewById(R.id.get_crosspromo);
		promo.requestRectangleOnScreen(new android.graphics.Rect(0, 0, promo.getWidth(), promo.getHeight()), true);
		start.frames(2);
		android.graphics.Rect seen = new android.graphics.Rect();
		assertTrue(promo.getGlobalVisibleRect(seen) && seen.width() == promo.getWidth());
		android.view.View window = activity.getWindow().getDecorView();
		// Sends a real down and up through the window at the centre of the visible rectangle, so
		// the touch goes through normal dispatch rather than performClick.
		for (int action : new int[] { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP }) {
			window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, seen.exactCenterX(), seen.exactCenterY(), 0));
		}
		start.frames(2);
		android.content.Intent page = shadowOf(activity).getNextStartedActivity();
		// The started intent must carry the config's newgamePlaybuttonAction as its data.
		assertEquals(GameSession.getInstance().profile.config.newgamePlaybuttonAction, page.getDataString());
	}
}
