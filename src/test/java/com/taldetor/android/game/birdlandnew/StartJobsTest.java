package com.taldetor.android.game.birdlandnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.taldetor.android.TaldetorApplication;
import com.taldetor.android.game.birdlandnew.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;
import garteto.birdland.screens.LoadingScreen2;
import garteto.database.GameDatabase;
import garteto.gifts.MessageDialog;
import garteto.gifts.TutorialDialog;
import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;
import garteto.util.GameConfig;

/** Jobs 1-8 of the start, each from the launcher intent through MainActivity. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartJobsTest {
	private GameStart start;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		start = new GameStart();
		activity = start.launch();
	}

	@After
	public void stop() {
		start.server.stop();
	}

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
	public void launcherIntentSetsUpAndShowsTheLoader() throws Exception {
		start.frames(2);
		assertTrue(activity.game.getScreen() instanceof LoadingScreen2);
		assertTrue(GameDatabase.getInstance().isInitialized());
		assertEquals("gfx/res_480_800/", GameConfig.shareDescription);
		assertEquals("2", MainActivity.gameMode);
	}

	@Test
	public void knownDeviceWithoutStoredUserOffersTheRestore() throws Exception {
		assertTrue(inCage());
		String uid = GameSession.getInstance().profile.uid;
		PreferenceStore.getInstance().setBirdlandUserId(null);
		activity.finish();
		activity = start.launch();
		assertTrue(start.runUntil(() -> shown(MessageDialog.class) != null, 30));
		shown(MessageDialog.class).findViewById(R.id.message_positive).performClick();
		assertTrue(inCage());
		assertEquals(uid, GameSession.getInstance().profile.uid);
	}

	@Test
	public void loginLoadsTheCageWithTheServersBirdsAndTheTopPanel() throws Exception {
		assertTrue(inCage());
		assertEquals(GameSession.getInstance().getCage().birds.size(), CageScreen.instance.countBirds());
		assertNotNull(activity.game.itemsData);
		start.frames(2);
		assertNotNull(activity.game.topPanel);
	}

	@Test
	public void framesRunPostedTasksAndUpdateables() throws Exception {
		final int[] ran = new int[2];
		Thread poster = new Thread(() -> activity.game.postToGameThread(() -> ran[0]++));
		poster.start();
		poster.join();
		activity.game.addUpdateable(delta -> ran[1]++);
		start.frames(3);
		assertEquals(1, ran[0]);
		assertTrue(ran[1] >= 2);
	}

	@Test
	public void losingTheNetworkShowsTheNoNetworkDialog() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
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
		GameSession.getInstance().profile.config.showUpdateDialog = 1;
		GameSession.getInstance().profile.config.updateVersion = TaldetorApplication.apiVersion + 1;
		assertTrue(inCage());
		start.frames(5);
		assertTrue(shadowOf(activity).getDialogById(21).isShowing());
		assertNotNull(shown(TutorialDialog.class));
		assertTrue(PreferenceStore.getInstance().isWelcomeShown());
	}

	@Test
	public void theLoadedCageIsSavedForTheWallpaper() throws Exception {
		assertTrue(inCage());
		File saved = new File(Environment.getExternalStorageDirectory(), "Android/data/com.taldetor.android.game.birdlandnew/.cache/cage_data.xml");
		assertTrue(saved.exists());
		String xml = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
		assertEquals(GameSession.getInstance().getCage().birds.size(), xml.split("<bird ").length - 1);
		assertTrue(xml.contains("<path image=\"birds\" xml=\"birds_xml\" />"));
	}
}
