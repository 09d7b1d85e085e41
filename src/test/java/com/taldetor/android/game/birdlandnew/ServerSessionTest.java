package com.taldetor.android.game.birdlandnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.taldetor.android.game.birdlandnew.activity.MainActivity;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import garteto.api.ApiClient;
import garteto.api.ResponseListener;
import garteto.database.GameDatabase;
import garteto.model.CageItem;
import garteto.server.GameServer;
import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;
import garteto.util.GameConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The game's session and API calls against the stand-in server. */
@RunWith(GameTestRunner.class)
public class ServerSessionTest {
	/** One server for all tests: requests the worker still holds go to it. */
	private static GameServer server;
	private MainActivity activity;

	/** Waits for one reply; onSuccess and onError both count down. */
	static class Reply implements ResponseListener {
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

		Reply await() throws InterruptedException {
			assertTrue("no reply", done.await(20, TimeUnit.SECONDS));
			return this;
		}
	}

	@Before
	public void startServerAndGame() throws Exception {
		if (server == null) {
			server = new GameServer(new File("src/main/assets/gfx/res_480_800"));
			System.setProperty(ApiClient.SERVER_PROPERTY, server.start(0));
		}
		activity = Robolectric.buildActivity(MainActivity.class).get();
		PreferenceStore.getInstance().init(activity);
		GameDatabase.getInstance().open(activity);
		GameConfig.init(1, 1);
		new BirdlandGame(activity);
	}

	private void login() throws InterruptedException {
		Reply reply = new Reply();
		GameSession.login("-1", false, reply);
		assertEquals(null, reply.await().error);
	}

	@Test
	public void loginBuildsTheSessionFromTheReply() throws Exception {
		login();
		GameSession session = GameSession.getInstance();
		assertEquals(500, session.profile.money);
		assertEquals(20, session.profile.feather);
		assertEquals(1, session.profile.level);
		assertEquals(2, session.getCage().birds.size());
		assertEquals(2, session.getCage().items.size()); // a feeder and a perch
		assertEquals(session.profile.uid, PreferenceStore.getInstance().getBirdlandUserId());
	}

	@Test
	public void buyingAnItemShowsInTheNextLogin() throws Exception {
		login();
		Reply bought = new Reply();
		ApiClient.getItem("2", "dir:1,x:120,y:200", false, GameConfig.shareSource, bought);
		assertEquals("2", new CageItem(bought.await().json.getJSONObject("item")).itemId);

		login();
		assertEquals(500 - 40, GameSession.getInstance().profile.money);
		assertEquals(3, GameSession.getInstance().getCage().items.size());
	}

	@Test
	public void maintenanceReplyShowsTheMaintenanceToast() throws Exception {
		login();
		server.setMaintenance(true);
		Reply bought = new Reply();
		ApiClient.getItem("2", "dir:1,x:120,y:200", false, GameConfig.shareSource, bought);
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(activity.getString(R.string.service_code_5), ShadowToast.getTextOfLatestToast());
		assertEquals(1, bought.done.getCount());

		// The request waits in the queue until the next call wakes the worker.
		server.setMaintenance(false);
		ApiClient.sendSilently(null);
		assertEquals("2", bought.await().json.getJSONObject("item").getString("item_id"));
	}

	@Test
	public void serverErrorShowsTheDialogAndRetrySends() throws Exception {
		login();
		server.failNext(500);
		Reply bought = new Reply();
		ApiClient.getItem("3", "dir:1,x:120,y:200", false, GameConfig.shareSource, bought);
		Dialog dialog = null;
		for (int i = 0; i < 200 && dialog == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			dialog = ShadowDialog.getLatestDialog();
		}
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(1, bought.done.getCount());

		ApiClient.sendSilently(null);
		assertEquals("3", bought.await().json.getJSONObject("item").getString("item_id"));
	}
}
