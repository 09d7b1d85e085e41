package com.taldetor.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.taldetor.android.game.birdlandnew.GameStart;
import com.taldetor.android.game.birdlandnew.GameTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(GameTestRunner.class)
public class InstallReferrerReceiverTest {
	@Test
	public void storesAndReportsTheReferrer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		GameStart start = new GameStart();
		try {
			app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
					.putExtra("referrer", "from%3Dshop%26to%3Dbirdcage%26campaign%3Dspring"));
			// The broadcast is delivered through the main looper, so the receiver runs only once
			// the looper is idled.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("from=shop&to=birdcage&campaign=spring",
					PreferenceManager.getDefaultSharedPreferences(app).getString("referrer", null));
			String report = "GET /analytics/referrer.php?action=2&from=shop&to=birdcage&campaign=spring";
			// The report is polled for instead of checked once: up to 300 tries 10 ms apart, about
			// 3 s in all.
			for (int i = 0; i < 300 && !GameStart.share.requests.stream().anyMatch(r -> r.startsWith(report)); i++)
				Thread.sleep(10);
			assertTrue(GameStart.share.requests.stream().anyMatch(r -> r.startsWith(report)));
		} finally {
			// Stopped in finally so a failed assert does not leave the game server's port open.
			start.server.stop();
		}
	}
}
