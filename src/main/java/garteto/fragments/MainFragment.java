/*
 * Builds its view in code and drives the login through FacebookSession and FacebookGraphApi. A
 * click runs the flow: authorize if needed and request "me"; onProfile then records the user in
 * SessionData and the stored account list before branching on the intent extras. Graph callbacks
 * are moved to the UI thread before they touch views. The host activity must implement
 * ResultListener, since every report casts getActivity(); the progress shown in onClick is hidden
 * by onProfile or by the IO error path.
 */
package garteto.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.facebook.activity.FacebookWallPostActivity;
import com.taldetor.android.facebook.activity.UploadToFacebookActivity;
import com.taldetor.android.game.birdlandnew.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import garteto.common.JsonStorage;
import garteto.common.ResultListener;
import garteto.facebook.FacebookGraphApi;
import garteto.facebook.FacebookRequestAdapter;
import garteto.facebook.FacebookSession;
import garteto.fbsupport.FacebookPrefs;
import garteto.fbsupport.SessionData;

/**
 * The Facebook main screen: logs in, keeps the account in the "fbAccounts" list, then hands the
 * picture of the "path" extra to the upload screen (method "upload", request 54) or the wall post
 * screen (request 49); without a picture it lists the user's photos: a tap returns the photo's
 * address, OK returns to the host.
 */
public class MainFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    TextView status;
    Button button;
    ListView photos;
    FacebookSession session;
    /**
     * Starts empty and is replaced by the "data" array of me/photos; list positions index into it.
     */
    JSONArray photoList = new JSONArray();
    /**
     * Becomes true only in loadPhotos; after that a click ends the screen with onResultOk(0)
     * instead of logging in.
     */
    boolean loggedIn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The session is rebuilt from the "fbAppId" extra and then filled from what FacebookPrefs
        // saved earlier.
        session = new FacebookSession(getActivity().getIntent().getStringExtra("fbAppId"));
        FacebookPrefs.restore(session, getActivity().getApplicationContext());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(getActivity());
        status.setText(R.string.acc_facebook);
        button = new Button(getActivity());
        // A valid restored session shows OK, yet the first click still runs the profile request,
        // because loggedIn starts false.
        button.setText(session.isSessionValid() ? android.R.string.ok : R.string.fb_login);
        button.setOnClickListener(this);
        photos = new ListView(getActivity());
        photos.setOnItemClickListener(this);
        layout.addView(status);
        layout.addView(button);
        layout.addView(photos);
        return layout;
    }

    public void onClick(View v) {
        if (loggedIn) {
            ((ResultListener) getActivity()).onResultOk(0);
            return;
        }
        // Only an invalid session is authorized; it is then saved to the same FacebookPrefs store
        // that onCreateView restores from.
        if (!session.isSessionValid()) {
            session.authorize();
            FacebookPrefs.save(session, getActivity().getApplicationContext());
        }
        ((ResultListener) getActivity()).showProgress("", getString(R.string.str_please_wait), false);
        new FacebookGraphApi(session).request("me", new FacebookRequestAdapter() {
            // Called off the UI thread, so the handling is posted back with runOnUiThread.
            public void onComplete(final String response, Object state) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        onProfile(response);
                    }
                });
            }

            public void onIOException(IOException e, Object state) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ((ResultListener) getActivity()).hideProgress();
                        ((ResultListener) getActivity()).showErrorDialog();
                    }
                });
            }
        });
    }

    void onProfile(String response) {
        ResultListener host = (ResultListener) getActivity();
        host.hideProgress();
        try {
            JSONObject me = new JSONObject(response);
            // Reuses the shared SessionData, or creates it on the first login.
            SessionData data = SessionData.getInstance() == null ? SessionData.create() : SessionData.getInstance();
            data.setUserId(me.getString("id"));
            data.setUserName(me.getString("name"));
            data.setProfileUrl("http://graph.facebook.com/" + me.getString("id") + "/picture");
            data.setEmail(me.optString("email", null));
            // Must run before setAccessToken, which would make the two tokens equal. Example:
            // stored "A" and new "B" give true; on a fresh SessionData the stored token is null,
            // equals returns false, and newToken is true.
            data.setNewToken(!session.getAccessToken().equals(data.getAccessToken()));
            data.setAccessToken(session.getAccessToken());
            saveAccount(me);
            status.setText(me.getString("name"));
        } catch (Exception e) {
            host.showErrorDialog();
            return;
        }
        Intent in = getActivity().getIntent();
        // Without a "path" extra there is nothing to share, so the screen lists the user's photos.
        if (in.getStringExtra("path") == null) {
            loadPhotos();
            return;
        }
        // Any method other than "upload", including none, goes to the wall post screen with
        // request 49.
        boolean upload = "upload".equals(in.getStringExtra("method"));
        Intent i = new Intent(getActivity(), upload ? UploadToFacebookActivity.class : FacebookWallPostActivity.class);
        // Every incoming extra, path and method included, is copied before the names and user
        // details are added.
        i.putExtras(in);
        i.putExtra("fbAppName", getString(R.string.album_name));
        i.putExtra("appName", getString(R.string.app_name_short));
        i.putExtra("userId", SessionData.getInstance().getUserId());
        i.putExtra("userName", SessionData.getInstance().getUserName());
        // Started from the activity, so the result comes back to the host activity with request 54
        // or 49.
        getActivity().startActivityForResult(i, upload ? 54 : 49);
    }

    void loadPhotos() {
        // Set before the photos arrive, so a click during loading already returns to the host.
        loggedIn = true;
        button.setText(android.R.string.ok);
        new FacebookGraphApi(session).request("me/photos", new FacebookRequestAdapter() {
            public void onComplete(final String response, Object state) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            photoList = new JSONObject(response).getJSONArray("data");
                        } catch (Exception e) {
                            ((ResultListener) getActivity()).showErrorDialog();
                        }
                        // Labels are built in photoList order, so list positions match the array
                        // indices that onItemClick uses.
                        String[] names = new String[photoList.length()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = photoList.optJSONObject(i).optString("message", photoList.optJSONObject(i).optString("id"));
                        }
                        photos.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
                    }
                });
            }
        });
    }

    /**
     * A photo without "source" gives an empty string; no service, tags or service id are passed.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ResultListener) getActivity()).onPathSelected(photoList.optJSONObject(position).optString("source"), false, null, null, 0);
    }

    /**
     * Drops any stored entry with the same id and appends the new one, so each id appears once and
     * the latest login comes last. Example: [{id 1}, {id 2}] with me id 1 becomes [{id 2}, {id 1,
     * name, token}].
     */
    void saveAccount(JSONObject me) throws Exception {
        JsonStorage cache = new JsonStorage();
        JSONArray accounts = cache.getArray(getActivity(), "fbAccounts", new JSONArray());
        JSONArray updated = new JSONArray();
        for (int i = 0; i < accounts.length(); i++) {
            if (!me.getString("id").equals(accounts.getJSONObject(i).optString("id"))) {
                updated.put(accounts.getJSONObject(i));
            }
        }
        updated.put(new JSONObject().put("id", me.getString("id")).put("name", me.getString("name"))
                .put("token", session.getAccessToken()));
        // The list is rewritten whole; because of getArray's default, a missing or broken list
        // starts empty.
        cache.putArray(getActivity(), "fbAccounts", updated);
    }
}
