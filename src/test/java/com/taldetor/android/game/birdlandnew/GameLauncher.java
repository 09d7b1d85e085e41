package com.taldetor.android.game.birdlandnew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (README): the stand-in server, MainActivity from the launcher intent, and
 * -Dlauncher.seconds seconds of game time (default 20), with the game's log on stdout. Not a
 * test: the normal test run excludes it.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameLauncher {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		long seconds = Long.getLong("launcher.seconds", 20);
		GameStart start = new GameStart();
		System.out.println("GameLauncher: server " + start.server.baseUrl() + ", sharing sites " + System.getProperty("birdland.share")
				+ ", " + seconds + " s of game time");
		start.launch();
		start.frames(seconds * 1000 / 16);
		start.server.stop();
	}
}
