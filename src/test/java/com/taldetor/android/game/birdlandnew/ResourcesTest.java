package com.taldetor.android.game.birdlandnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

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

	@Test
	public void numericIdsOfTheCodeResolveToTheirPinnedResources() {
		Application app = RuntimeEnvironment.getApplication();
		Resources res = app.getResources();
		assertEquals("com.taldetor.android.game.birdlandnew:layout/name_input_dialog", res.getResourceName(0x7f030006));
		assertEquals("com.taldetor.android.game.birdlandnew:id/money_count_text", res.getResourceName(0x7f0c01bb));
		assertEquals("Enter your name", app.getString(0x7f060203));
		assertEquals("Buy another spin for 3 feathers?", String.format(app.getString(0x7f060297), 3));
		assertEquals(2, res.getStringArray(0x7f090000).length);
		assertTrue(res.getDrawable(0x7f020074) instanceof BitmapDrawable);
		TypedArray style = app.obtainStyledAttributes(0x7f070006, new int[] {android.R.attr.windowNoTitle});
		assertTrue(style.getBoolean(0, false));
		style.recycle();
		View dialog = LayoutInflater.from(app).inflate(0x7f030006, null);
		assertTrue(dialog.findViewById(0x7f0c002d) instanceof EditText);
		assertEquals("OK", ((android.widget.TextView) dialog.findViewById(0x7f0c0030)).getText().toString());
	}
}
