package com.taldetor.android.game.birdlandnew;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.taldetor.android.game.birdland.toppanel.TopPanel;
import com.taldetor.android.game.birdlandnew.activity.MainActivity;

import java.io.File;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import garteto.api.ApiClient;
import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;
import garteto.gifts.BirdDialog;
import garteto.gifts.EggHatchManager;
import garteto.gifts.ItemPickerDialog;
import garteto.gifts.PetLabScreen;
import garteto.server.GameServer;
import garteto.server.ShareServer;
import garteto.shop.CollectionsBoard;
import garteto.shop.GameScore;
import garteto.shop.GameSession;
import garteto.shop.GoalManager;
import garteto.shop.OwnedItems;
import garteto.shop.PreferenceStore;
import garteto.shop.ResetRegistry;
import garteto.shop.ResourceCache;
import garteto.shop.ShopManager;

/**
 * The host's part of a start: the stand-in servers (game, sharing sites), MainActivity from the launcher intent, and
 * game frames of 16 ms on Robolectric's main looper (with a short pause for the HTTP threads).
 */
public class GameStart {
	public final GameServer server = new GameServer(new File("src/main/assets/gfx/res_480_800"));
	public ActivityController<MainActivity> controller;

	/** The sharing sites' stand-in, one for the run (uploads, short links, the referrer report). */
	public static final ShareServer share = new ShareServer();
	private static String shareUrl;

	public GameStart() throws Exception {
		System.setProperty(ApiClient.SERVER_PROPERTY, server.start(0));
		if (shareUrl == null) {
			shareUrl = share.start(0);
		}
		System.setProperty("birdland.share", shareUrl);
	}

	/**
	 * A new process: the last start's game, API worker and async tasks end, and the statics that outlive a test get the
	 * values of a true first run (no session, no singletons, no queued requests, no shop loaded and no billing
	 * answer yet, GameScreen.firstRun true, CageScreen.mode 1); then MainActivity starts.
	 */
	public MainActivity launch() throws Exception {
		if (controller != null && !controller.get().isDestroyed()) {
			controller.destroy(); // the last start's game ends with its process
		}
		Thread worker = (Thread) field(ApiClient.class, "worker").get(null);
		if (worker != null) { // the last start's request in flight must not land in this one
			worker.interrupt();
			worker.join(10000);
		}
		java.util.concurrent.FutureTask<Object> tasks = new java.util.concurrent.FutureTask<Object>(() -> null);
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(tasks); // so do its async tasks (the ad icon's download) and their results
		tasks.get(10, java.util.concurrent.TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		for (Class<?> type : new Class<?>[] { GameSession.class, GoalManager.class, PreferenceStore.class, CollectionsBoard.class,
				ShopManager.class, OwnedItems.class, EggHatchManager.class, BirdDialog.class, ItemPickerDialog.class, GameScore.class,
				ResourceCache.class, ResetRegistry.class, TopPanel.class, CageScreen.class, GameScreen.class }) {
			set(type, "instance", null);
		}
		set(GameScreen.class, "firstRun", true);
		CageScreen.mode = 1;
		BirdlandGame.initialized = true;
		GameSession.offlineMode = GameSession.locked = GameSession.restoreInProgress = GameSession.birdsTabDefault = false;
		ShopManager.loaded = ShopManager.billingAvailable = false;
		garteto.model.GameConfig.packageDialogEnabled = false;
		GoogleAnalyticsTracker.getInstance().events.clear();
		((java.util.List<?>) field(PetLabScreen.class, "breedLog").get(null)).clear();
		java.util.List<?> queue = (java.util.List<?>) field(ApiClient.class, "requestQueue").get(null);
		synchronized (queue) {
			queue.clear();
		}
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		return controller.get();
	}

	private static java.lang.reflect.Field field(Class<?> type, String name) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static void set(Class<?> type, String name, Object value) throws Exception {
		field(type, name).set(null, value);
	}

	public void frames(long count) throws InterruptedException {
		for (long i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(2);
		}
	}

	public interface Condition {
		boolean holds();
	}

	/** Runs frames until the condition holds, for at most the given seconds of game time. */
	public boolean runUntil(Condition condition, int seconds) throws InterruptedException {
		for (long i = 0; i < seconds * 1000L / 16; i++) {
			if (condition.holds()) {
				return true;
			}
			frames(1);
		}
		return condition.holds();
	}
}
