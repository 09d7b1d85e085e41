package com.taldetor.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.taldetor.android.game.birdlandnew.GameTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import garteto.server.ShareServer;

@RunWith(GameTestRunner.class)
public class InstallReferrerReceiverTest {
	@Test
	public void storesAndReportsTheReferrer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShareServer server = new ShareServer();
		System.setProperty("birdland.share", server.start(0));
		try {
			new InstallReferrerReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
					.putExtra("referrer", "from%3Dshop%26to%3Dbirdcage%26campaign%3Dspring"));
			assertEquals("from=shop&to=birdcage&campaign=spring",
					PreferenceManager.getDefaultSharedPreferences(app).getString("referrer", null));
			for (int i = 0; i < 300 && server.requests.isEmpty(); i++)
				Thread.sleep(10);
			assertTrue(server.requests.get(0).startsWith(
					"GET /analytics/referrer.php?action=2&from=shop&to=birdcage&campaign=spring"));
		} finally {
			System.clearProperty("birdland.share");
			server.stop();
		}
	}
}
