package com.taldetor.android.game.birdlandnew;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(GameTestRunner.class)
public class ResourcesTest {
	@Test
	public void resourcesComeFromTheAaptBuiltApk() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("com.taldetor.android.game.birdlandnew", app.getPackageName());
		assertEquals(R.string.app_name, com.taldetor.android.R.string.app_name);
		assertEquals("com.taldetor.android.game.birdlandnew:drawable/icon", app.getResources().getResourceName(R.drawable.icon));
	}
}
