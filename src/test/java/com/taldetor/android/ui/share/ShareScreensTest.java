/*
 * Exercises the picture share screen under Robolectric: setup starts a ShareServer and publishes
 * the address it returns as the birdland.share system property, writes a 200 by 150 PNG into the
 * cache folder and launches SaveExportActivity on it, and teardown undoes all three. Tests reach
 * the screen's actions only through click, which presses a row of the share list by its label.
 * They then either poll with waitFor for work that finishes off the main thread, or use
 * clickAndAnswer to run the started activity and hand its result back. The last test drives the
 * post-to-gallery chooser activity on its own.
 */
package com.taldetor.android.ui.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.game.birdlandnew.GameTestRunner;
import com.taldetor.android.game.birdlandnew.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garteto.server.ShareServer;
import garteto.services.ServiceLocator;

@RunWith(GameTestRunner.class)
public class ShareScreensTest {
	Application app;
	ShareServer server;
	SaveExportActivity screen;

	@Before
	public void openShareScreen() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new ShareServer();
		// The string returned by start is later prefixed to a link's path to fetch a file from
		// this server, so it serves as the server's base address.
		System.setProperty("birdland.share", server.start(0));
		File picture = new File(app.getCacheDir(), "cage.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		// Closed before the activity is built so the screen reads a complete file.
		out.close();
		// The same picture reaches the screen as the intent's data URI and as the fileAbsolutePath
		// extra; subFolderName gives the BirdCage folder that the save test expects under external
		// storage.
		Intent intent = new Intent(app, SaveExportActivity.class).setData(Uri.fromFile(picture))
				.putExtra("fileAbsolutePath", picture.getPath()).putExtra("subFolderName", "BirdCage");
		for (String key : new String[] {"fApiKey", "fApiSecret", "fbAppId", "fbAppName", "twitterConsumer",
				"twitterConsumerSecret", "picsInGalleryCategory", "dropboxConsumerKey", "dropboxConsumerSecret"})
			intent.putExtra(key, "x");
		// setup() takes the activity through create, start and resume, so the share list exists
		// when a test begins.
		screen = Robolectric.buildActivity(SaveExportActivity.class, intent).setup().get();
	}

	@After
	public void stopServer() {
		// ServiceLocator hands out one shared instance, so the user's sign-in state is reset here
		// with null arguments rather than carried into the next test.
		ServiceLocator.getInstance().getUser().signIn(null, null, null, null);
		System.clearProperty("birdland.share");
		server.stop();
	}

	/**
	 * Polls the condition up to 300 times, each time running due main-looper tasks and sleeping 10
	 * ms, which gives background work about three seconds of real time; the final assertion fails
	 * the test if the condition is still false.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	/**
	 * Builds each row afresh from the adapter, with no recycled view, and clicks the first one
	 * whose text equals the label's string and whose position is enabled, so a disabled row with
	 * the same label is passed over; no match fails with the label in the message.
	 */
	void click(int label) {
		ListView list = (ListView) screen.findViewById(R.id.share_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			if (row.getText().toString().equals(screen.getString(label)) && list.getAdapter().isEnabled(i)) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no row " + screen.getString(label));
	}

	@Test
	public void savesThePictureToTheChosenFolderAsJpeg() throws Exception {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(R.string.share_save);
		// The first dialog offers a choice; picking entry 0 leads to the save dialog with the file
		// name field.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) save.findViewById(R.id.save_file_name)).setText("mycage");
		// Format index 1 is the one this test expects to yield a .jpg file.
		screen.formatSpinner.setSelection(1);
		save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final File saved = new File(Environment.getExternalStorageDirectory(), "BirdCage/mycage.jpg");
		// Writing finishes off the main thread, so the test waits for a non-empty file named from
		// the typed name, the chosen format and the BirdCage subfolder.
		waitFor(() -> saved.length() > 0);
	}

	@Test
	public void tweetsTheShortLinkOfTheUploadedPicture() throws Exception {
		click(R.string.share_to_twitter);
		// The upload runs in the background, and the tweet activity is only started once the link
		// is known.
		waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(73, started.requestCode);
		Intent tweet = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		// The tweet text is expected to be the link followed by " via " and more; the part before
		// it is the bare link.
		String link = tweet.getStringExtra(Intent.EXTRA_TEXT).split(" via ")[0];
		assertTrue(link.startsWith("http://www.short.example/"));
		// getFile keeps the link's path and query, so re-rooting it on this server's address must
		// return the very bytes of the shared picture.
		URL located = new URL(System.getProperty("birdland.share") + new URL(link).getFile());
		assertArrayEquals(Files.readAllBytes(new File(screen.filePath).toPath()), located.openStream().readAllBytes());
	}

	/**
	 * Requires the click to start an activity for result at once, with an explicit component that
	 * the manifest resolves. That activity is built from the same intent, and its result code and
	 * data are delivered back to the share screen, whose handler runs on the final idle.
	 */
	void clickAndAnswer(int label, int requestCode) throws Exception {
		click(label);
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		assertNotNull(app.getPackageManager().resolveActivity(started.intent, 0));
		Activity a = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
				.asSubclass(Activity.class), started.intent).setup().get();
		shadowOf(screen).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void flickrUploadIsToldDone() throws Exception {
		clickAndAnswer(R.string.share_flickr, 69);
		assertEquals(screen.getString(R.string.share_done), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galleryLoginLeadsToTheFeedAndTheChooser() throws Exception {
		clickAndAnswer(R.string.share_gallery_feed, 80);
		// Answering the request with code 80 leads straight to a second activity, started for code
		// 70.
		assertEquals(70, shadowOf(screen).getNextStartedActivityForResult().requestCode);
		click(R.string.share_to_twitter);
		ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(79, chooser.requestCode);
		// Once this has happened, the Twitter row goes through the chooser activity instead of
		// tweeting.
		assertEquals(SaveExportPostPicsinDialogActivity.class.getName(), chooser.intent.getComponent().getClassName());
	}

	@Test
	public void chooserAnswersWithTheButtonPressed() {
		// The picsinPackage extra names a package that is not installed.
		Intent intent = new Intent(app, SaveExportPostPicsinDialogActivity.class).putExtra("from", 1)
				.putExtra("picsinPackage", "com.example.absent");
		Activity dialog = Robolectric.buildActivity(SaveExportPostPicsinDialogActivity.class, intent).setup().get();
		dialog.findViewById(R.id.just_social_linear).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertEquals("just_send", shadowOf(dialog).getResultIntent().getStringExtra("button"));
		// A fresh instance is needed because the first one's result has already been set.
		dialog = Robolectric.buildActivity(SaveExportPostPicsinDialogActivity.class, intent).setup().get();
		dialog.findViewById(R.id.picsin_linear).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
	}
}
