/*
 * Follows the start of the game from the launcher to the cage, and the failures around it. It
 * covers the loader screen, login and cage loading, restoring a known device, rebuilding a damaged
 * database, network loss, exit, first-run dialogs, and server maintenance, errors and unreadable
 * replies. Each test sets the secure ANDROID_ID, launches through a fresh GameStart, and stops its
 * server afterwards. Server calls made by the tests report back through Reply, and start.runUntil
 * waits until a condition holds within a limit.
 */
package com.taldetor.android.game.birdlandnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.taldetor.android.TaldetorApplication;
import com.taldetor.android.game.birdlandnew.activity.MainActivity;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garteto.api.ApiClient;
import garteto.api.ResponseListener;
import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;
import garteto.birdland.screens.LoadingScreen2;
import garteto.database.GameDatabase;
import garteto.gifts.MessageDialog;
import garteto.gifts.SpinPromptDialog;
import garteto.gifts.TutorialDialog;
import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;
import garteto.util.GameConfig;

/** The start, each step from the launcher intent through MainActivity. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartJobsTest {
	private GameStart start;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		start = new GameStart();
		// Set before launch so every start within a test sees the same device id.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		activity = start.launch();
	}

	@After
	public void stop() {
		start.server.stop();
	}

	/**
	 * True once, within runUntil's limit of 60, the game screen shows a cage with at least one
	 * bird.
	 */
	private boolean inCage() throws InterruptedException {
		return start.runUntil(() -> activity.game.getScreen() instanceof GameScreen && CageScreen.instance != null
				&& CageScreen.instance.countBirds() > 0, 60);
	}

	private static Dialog shown(Class<?> type) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) {
				return dialog;
			}
		}
		return null;
	}

	@Test
	public void launcherIntentShowsTheLoader() throws Exception {
		start.frames(2);
		assertTrue(activity.game.getScreen() instanceof LoadingScreen2);
	}

	@Test
	public void knownDeviceWithoutStoredUserOffersTheRestore() throws Exception {
		assertTrue(inCage());
		String uid = GameSession.getInstance().profile.uid;
		start.controller.pause().stop().destroy();
		// With the stored user id cleared, the next start must offer a restore. Accepting the
		// offer must bring back the same uid.
		PreferenceStore.getInstance().setBirdlandUserId(null);
		activity = start.launch();
		assertTrue(start.runUntil(() -> restoreOffer() != null, 30));
		restoreOffer().findViewById(R.id.message_positive).performClick();
		assertTrue(inCage());
		assertEquals(uid, GameSession.getInstance().profile.uid);
	}

	@Test
	public void aStartOnADatabaseThatLostATableBuildsItAgain() throws Exception {
		start.controller.pause().stop().destroy();
		// Opens the database file "data" directly, after the activity is destroyed, and drops the
		// goals table. The next launch must leave GameDatabase initialized.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("data").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("DROP TABLE goals");
		db.close();
		activity = start.launch();
		assertTrue(GameDatabase.getInstance().isInitialized());
	}

	/**
	 * Finds a showing MessageDialog by its positive button's label "Restore Game", or returns
	 * null.
	 */
	private static Dialog restoreOffer() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof MessageDialog && dialog.isShowing()
					&& "Restore Game".equals(((TextView) dialog.findViewById(R.id.message_positive)).getText().toString())) {
				return dialog;
			}
		}
		return null;
	}

	@Test
	public void loginLoadsTheCageWithTheServersBirdsAndTheTopPanel() throws Exception {
		assertTrue(inCage());
		// The cage must show as many birds as the session's cage data holds.
		assertEquals(GameSession.getInstance().getCage().birds.size(), CageScreen.instance.countBirds());
		assertNotNull(activity.game.itemsData);
		start.frames(2);
		assertNotNull(activity.game.topPanel);
	}

	@Test
	public void losingTheNetworkShowsTheNoNetworkDialog() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, the connectivity broadcast must show a MessageDialog and the
		// game must report itself disconnected. Restoring the saved network and broadcasting again
		// must dismiss that same dialog.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		start.frames(1);
		Dialog noNetwork = shown(MessageDialog.class);
		assertNotNull(noNetwork);
		assertFalse(activity.game.isNetworkConnected());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		start.frames(1);
		assertFalse(noNetwork.isShowing());
	}

	@Test
	public void backClosesTheOpenPanelThenAsksToExit() throws Exception {
		assertTrue(inCage());
		start.frames(2);
		activity.game.topPanel.setOpen(true);
		// The first back press only closes the open panel. The second opens exit dialog 6.
		activity.onBackPressed();
		assertFalse(activity.game.topPanel.isOpen());
		activity.onBackPressed();
		Dialog exit = shadowOf(activity).getDialogById(6);
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.message_positive).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void firstCageShowsTheWelcomeAndAnOldClientTheUpdateDialog() throws Exception {
		assertTrue(start.runUntil(() -> GameSession.getInstance() != null && GameSession.getInstance().profile != null, 30));
		// The update fields are changed as soon as the profile exists, before waiting for the
		// cage. The required version is one above the app's apiVersion.
		GameSession.getInstance().profile.config.showUpdateDialog = 1;
		GameSession.getInstance().profile.config.updateVersion = TaldetorApplication.apiVersion + 1;
		assertTrue(inCage());
		start.frames(5);
		assertTrue(shadowOf(activity).getDialogById(21).isShowing());
		assertNotNull(shown(TutorialDialog.class));
		assertTrue(PreferenceStore.getInstance().isWelcomeShown());
	}

	/** Waits for one reply of the game's server; onSuccess and onError both count down. */
	static class Reply implements ResponseListener {
		/**
		 * The latch starts at one, so arrived() becomes true after the first callback of either
		 * kind.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		JSONObject json;
		Exception error;

		@Override
		public void onSuccess(JSONObject json) {
			this.json = json;
			done.countDown();
		}

		@Override
		public void onError(String body, Exception e) {
			error = e;
			done.countDown();
		}

		boolean arrived() {
			return done.getCount() == 0;
		}
	}

	/** In the cage, once the start's requests are done, the server gets into trouble and an item is bought. */
	private Reply buy(String itemId, Runnable trouble) throws InterruptedException {
		assertTrue(inCage());
		// Sixty frames run before the trouble starts, so the trouble applies to this purchase.
		start.frames(60);
		trouble.run();
		Reply bought = new Reply();
		// Requests item itemId with a position string and the share source. The reply is delivered
		// to bought.
		ApiClient.getItem(itemId, "dir:1,x:120,y:200", false, GameConfig.shareSource, bought);
		return bought;
	}

	@Test
	public void maintenanceShowsItsToastAndTheNextCallSendsTheWaitingRequest() throws Exception {
		// During maintenance the toast for service code 5 must appear while bought gets no reply.
		// Once maintenance ends, sendSilently must deliver both the held purchase and the new
		// call, and resent's reply must name item 2.
		Reply bought = buy("2", () -> start.server.setMaintenance(true));
		assertTrue(start.runUntil(() -> activity.getString(R.string.service_code_5).equals(ShadowToast.getTextOfLatestToast()), 10));
		assertFalse(bought.arrived());

		start.server.setMaintenance(false);
		Reply resent = new Reply();
		ApiClient.sendSilently(resent);
		assertTrue(start.runUntil(() -> bought.arrived() && resent.arrived(), 10));
		assertEquals("2", resent.json.getJSONObject("item").getString("item_id"));
	}

	@Test
	public void serverErrorShowsThePromptWhoseRetrySendsAgain() throws Exception {
		// A 500 status must show SpinPromptDialog without answering the listener. Its positive
		// button sends again, and the reply then names item 3.
		Reply bought = buy("3", () -> start.server.failNext(500));
		assertTrue(start.runUntil(() -> shown(SpinPromptDialog.class) != null, 10));
		assertFalse(bought.arrived());
		shown(SpinPromptDialog.class).findViewById(R.id.dialogPositiveBtn).performClick();
		assertTrue(start.runUntil(bought::arrived, 10));
		assertEquals("3", bought.json.getJSONObject("item").getString("item_id"));
	}

	@Test
	public void unreadableReplyShowsTheErrorDialogAndSendsTheReportAtOnce() throws Exception {
		// A 404 reply cannot be parsed. Within a limit of 3, onError must run and the server must
		// receive a report containing "unparsed response: ". The latest dialog must be a showing
		// MessageDialog.
		Reply bought = buy("2", () -> start.server.failNext(404));
		assertTrue(start.runUntil(() -> bought.arrived() && start.server.reports.contains("unparsed response: "), 3));
		assertNotNull(bought.error);
		assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
	}
}
