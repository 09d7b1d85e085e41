package com.taldetor.android.game.birdlandnew;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taldetor.android.game.birdlandnew.activity.MainActivity;

import java.io.File;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import garteto.api.ApiClient;
import garteto.birdland.events.CageScreen;
import garteto.server.GameServer;

/**
 * The host's part of a start: the stand-in server, MainActivity from the launcher intent, and
 * game frames of 16 ms on Robolectric's main looper (with a short pause for the HTTP threads).
 */
public class GameStart {
	public final GameServer server = new GameServer(new File("src/main/assets/gfx/res_480_800"));
	public ActivityController<MainActivity> controller;

	public GameStart() throws Exception {
		System.setProperty(ApiClient.SERVER_PROPERTY, server.start(0));
	}

	public MainActivity launch() {
		CageScreen.instance = null; // statics outlive a test: wait for this start's own cage
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		return controller.get();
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
