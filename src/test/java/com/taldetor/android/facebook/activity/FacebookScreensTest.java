/*
 * Drives each Facebook screen through Robolectric against a local ShareServer. Before each test, a
 * freshly authorized session is saved to prefs and the server's address is put in the
 * birdland.share property; after each test, both the property and the server are removed. Each
 * test builds an activity with its extras, acts on its views or calls it directly, and waits
 * through waitFor for background work. It then checks the result code and the result intent. Tests
 * that change the signed-in user or the saved session either undo the change or leave it for the
 * next logIn to overwrite.
 */
package com.taldetor.android.facebook.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.taldetor.android.game.birdlandnew.GameTestRunner;
import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.game.birdlandnew.activity.FacebookActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import garteto.common.JsonStorage;
import garteto.facebook.FacebookGraphApi;
import garteto.facebook.FacebookSession;
import garteto.fbsupport.FacebookPrefs;
import garteto.fbsupport.SessionData;
import garteto.server.ShareServer;
import garteto.services.ServiceLocator;

@RunWith(GameTestRunner.class)
public class FacebookScreensTest {
	/**
	 * Passed as fbAppId to every screen and used for every session the tests build.
	 */
	static final String APP = "4711";
	Application app;
	ShareServer server;

	@Before
	public void logIn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Every test starts with an authorized session saved, so screens that restore it start
		// logged in; the hub test clears it to start logged out.
		FacebookSession session = new FacebookSession(APP);
		session.authorize();
		FacebookPrefs.save(session, app);
		server = new ShareServer();
		// Port 0 lets the server take any free port, and the returned base URL is what the screens
		// read from the property.
		System.setProperty("birdland.share", server.start(0));
	}

	@After
	public void stopServer() {
		System.clearProperty("birdland.share");
		server.stop();
	}

	/**
	 * Each try first drains the main looper so posted callbacks run, then sleeps 10 ms; 300 tries
	 * give about 3 s. The closing assert checks the condition once more and fails the test if it
	 * still does not hold.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	/**
	 * Writes a blank 200x150 PNG to cage.png in the cache dir and returns its path; each call
	 * overwrites the same file.
	 */
	String picture() throws Exception {
		File file = new File(app.getCacheDir(), "cage.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	@Test
	public void hubLogsInAndReturnsAPickedPhoto() throws Exception {
		FacebookPrefs.clear(app);
		final FacebookMainActivity a = Robolectric.buildActivity(FacebookMainActivity.class,
				new Intent(app, FacebookMainActivity.class).putExtra("fbAppId", APP)).setup().get();
		View page = a.getSupportFragmentManager().findFragmentByTag("mainFragment").getView();
		// The first Button found depth-first in the main fragment is the one clicked, and with no
		// saved session that click starts the login.
		find(page, Button.class).performClick();
		final ListView photos = find(page, ListView.class);
		waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() > 0);
		assertEquals("Bird Keeper", SessionData.getInstance().getUserName());
		// After the login exactly one account is stored in the fbAccounts array.
		assertEquals(1, new JsonStorage().getArray(app, "fbAccounts", new JSONArray()).length());
		shadowOf(photos).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The picked photo comes back as a graph URL in the path extra, not as a local file.
		assertTrue(shadowOf(a).getResultIntent().getStringExtra("path").startsWith("https://graph.facebook.com/"));
	}

	/**
	 * Depth-first search, root included, that returns the first view of the given type or null; a
	 * view that is not a ViewGroup ends the loop at once.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (find(((ViewGroup) v).getChildAt(i), type) != null)
				return find(((ViewGroup) v).getChildAt(i), type);
		return null;
	}

	@Test
	public void choosesAnAlbumCreatedOnTheSpot() throws Exception {
		final FacebookChooseAlbumActivity a = Robolectric.buildActivity(FacebookChooseAlbumActivity.class,
				new Intent(app, FacebookChooseAlbumActivity.class).putExtra("userId", "100001")
						.putExtra("fbAppName", "Bird Cage").putExtra("fbAppId", APP)).setup().get();
		// Album names load in the background; the first entry must be the album named after the
		// app.
		waitFor(() -> a.albumNames != null);
		assertEquals("Bird Cage", a.albumNames[0]);
		a.findViewById(R.id.btnCreateNewAlbum).performClick();
		// The create button opens a dialog, and the most recent dialog is taken to be that one.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edtAlbumName)).setText("Cage shots");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The new album appears only after the create request returns; its index in the refreshed
		// names is then clicked, and the activity finishes with that name.
		waitFor(() -> Arrays.asList(a.albumNames).contains("Cage shots"));
		ListView list = (ListView) a.findViewById(R.id.albumList);
		shadowOf(list).performItemClick(Arrays.asList(a.albumNames).indexOf("Cage shots"));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("Cage shots", shadowOf(a).getResultIntent().getStringExtra("currentAlbumName"));
	}

	@Test
	public void friendPickedOnThePageIsReturned() throws Exception {
		final FacebookFriendsActivity a = Robolectric.buildActivity(FacebookFriendsActivity.class,
				new Intent(app, FacebookFriendsActivity.class).putExtra("fbAppId", APP).putExtra("returnFriendId", true))
				.setup().get();
		// The friends page loads into the WebView only after the friend data is ready; the test
		// then calls the "obj" JavaScript interface directly, as the page would.
		waitFor(() -> "file:///android_asset/html/friends.html".equals(shadowOf(a.webView).getLastLoadedUrl()));
		FriendsJsInterface page = (FriendsJsInterface) shadowOf(a.webView).getJavascriptInterface("obj");
		assertTrue(page.getFriends().contains("Anna Finch"));
		// With returnFriendId set, selecting a friend ends the activity with that friend's id.
		page.selectFriend("100002", "Anna Finch");
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("100002", shadowOf(a).getResultIntent().getStringExtra("friendId"));
	}

	@Test
	public void logoutDropsTheSession() {
		// Just launching this activity logs out. Afterwards the saved session can no longer be
		// restored, and the logout event is recorded.
		Activity a = Robolectric.buildActivity(FacebookLogoutLocallyActivity.class).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertFalse(FacebookPrefs.restore(new FacebookSession(APP), app));
		assertTrue(GoogleAnalyticsTracker.getInstance().events.contains("event share/fb_logout_locally/null/0"));
	}

	@Test
	public void accountOfThePassedTokenIsListed() throws Exception {
		FacebookSession session = new FacebookSession(APP);
		// The token is taken from the session saved by logIn, so the listed account is that
		// user's.
		FacebookPrefs.restore(session, app);
		final FacebookShowAccountsActivity a = Robolectric.buildActivity(FacebookShowAccountsActivity.class,
				new Intent(app, FacebookShowAccountsActivity.class).putExtra("fbAppId", APP)
						.putExtra("accessToken", session.getAccessToken())).setup().get();
		// Waits for both the single row and the progress dialog to close, so the row text is
		// final.
		waitFor(() -> a.accountsLayout.getChildCount() == 1 && !a.progressDialog.isShowing());
		assertEquals("Bird Keeper", ((TextView) a.accountsLayout.getChildAt(0)).getText().toString());
	}

	@Test
	public void tagsAFriendAndReturnsTheTags() throws Exception {
		FacebookTagPhotoActivity a = Robolectric.buildActivity(FacebookTagPhotoActivity.class,
				new Intent(app, FacebookTagPhotoActivity.class).putExtra("fbAppId", APP).putExtra("path", picture()))
				.setup().get();
		// Setting a tag point starts the friend picker for a result, and the chosen friend is fed
		// back as that result.
		a.setTagPosition(25, 50);
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(FacebookFriendsActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("friendId", "100003").putExtra("friendName", "Ben Sparrow"));
		// The back key ends tagging and returns the tags as JSON; xCoord 25 is the point set
		// above.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		JSONArray tags = new JSONArray(shadowOf(a).getResultIntent().getStringExtra("photoTags"));
		assertEquals("100003", tags.getJSONObject(0).getString("friendId"));
		assertEquals(25, tags.getJSONObject(0).getDouble("xCoord"), 0.01);
	}

	@Test
	public void postsThePictureToTheWall() throws Exception {
		String path = picture();
		final FacebookWallPostActivity a = Robolectric.buildActivity(FacebookWallPostActivity.class,
				new Intent(app, FacebookWallPostActivity.class).putExtra("fbAppId", APP).putExtra("path", path)
						.putExtra("appName", "Bird Cage").putExtra("showPicsin", false)
						.putExtra("userId", "100001").putExtra("userName", "Bird Keeper")).setup().get();
		((EditText) a.findViewById(R.id.postTxt)).setText("My birds");
		a.findViewById(R.id.postButton).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		FacebookSession session = new FacebookSession(APP);
		FacebookPrefs.restore(session, app);
		// Reads the feed back through the graph API and takes the picture link of its first entry.
		String link = new JSONObject(new FacebookGraphApi(session).request("me/feed", new Bundle(), "GET"))
				.getJSONArray("data").getJSONObject(0).getString("picture");
		// Spaces are replaced by %20 because URL does not encode them. The downloaded picture must
		// match the posted file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(path).toPath()), new URL(link.replace(" ", "%20")).openStream().readAllBytes());
	}

	@Test
	public void aGalleryUserWithoutAUsernamePostsTheGalleryCopy() throws Exception {
		// Signs in a gallery user who has no username; with galleryBox checked, the post links to
		// the gallery copy instead of the local file.
		ServiceLocator.getInstance().getUser().signIn("500002", null, "Gallery Fan", "token-500002");
		final FacebookWallPostActivity a = Robolectric.buildActivity(FacebookWallPostActivity.class,
				new Intent(app, FacebookWallPostActivity.class).putExtra("fbAppId", APP).putExtra("path", picture())
						.putExtra("appName", "Bird Cage").putExtra("showPicsin", true)).setup().get();
		((CheckBox) a.findViewById(R.id.galleryBox)).setChecked(true);
		a.findViewById(R.id.postButton).performClick();
		waitFor(() -> a.isFinishing());
		// Signs the user out again so later tests do not run as this gallery user.
		ServiceLocator.getInstance().getUser().signIn(null, null, null, null);
		FacebookSession session = new FacebookSession(APP);
		FacebookPrefs.restore(session, app);
		JSONArray feed = new JSONObject(new FacebookGraphApi(session).request("me/feed", new Bundle(), "GET")).getJSONArray("data");
		// The last feed entry must link to this user's gallery item.
		assertTrue(feed.getJSONObject(feed.length() - 1).getString("link").contains("/user/500002/item/"));
	}

	@Test
	public void gamePostingScreenGivesUpOnARejectedLogin() throws Exception {
		FacebookSession stale = new FacebookSession(APP);
		stale.setAccessToken("stale");
		FacebookPrefs.save(stale, app);
		final FacebookActivity a = Robolectric.buildActivity(FacebookActivity.class,
				new Intent(app, FacebookActivity.class).putExtra("fbAppId", APP)).setup().get();
		waitFor(() -> a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	@Test
	public void uploadsThePictureWithTags() throws Exception {
		final UploadToFacebookActivity a = Robolectric.buildActivity(UploadToFacebookActivity.class,
				new Intent(app, UploadToFacebookActivity.class).putExtra("fbAppId", APP).putExtra("path", picture())
						.putExtra("fbAppName", "Bird Cage")).setup().get();
		// The owner id loads in the background; tags are only set after it arrives.
		waitFor(() -> "100001".equals(a.ownerId));
		// Tags are set directly as JSON, with one friend at point (10, 20), in place of the
		// tagging screen.
		a.photoTagsJson = "[{\"friendId\":\"100002\",\"friendName\":\"Anna Finch\",\"xCoord\":10,\"yCoord\":20}]";
		((EditText) a.findViewById(R.id.caption_edit_text)).setText("Feeding time");
		a.findViewById(R.id.upload_button).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}
}
