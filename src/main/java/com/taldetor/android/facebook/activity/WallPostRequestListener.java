/*
 * Handles the wall-post reply. It always closes the wait dialog, then finishes with RESULT_OK when
 * the reply has an id and shows the network-error toast otherwise.
 */
package com.taldetor.android.facebook.activity;

import org.json.JSONObject;

import com.taldetor.android.game.birdlandnew.R;

import garteto.common.DialogUtils;
import garteto.facebook.FacebookRequestAdapter;
import garteto.util.AppUtils;

/**
 * A post with an id closes the screen with RESULT_OK; otherwise an error toast.
 */
class WallPostRequestListener extends FacebookRequestAdapter {
    final FacebookWallPostActivity activity;

    WallPostRequestListener(FacebookWallPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        // Runs before parsing, so the dialog closes on every outcome.
        DialogUtils.dismiss(activity, activity.progressDialog);
        try {
            // Success means the reply has an "id" key; an unparseable reply throws and falls
            // through to the toast.
            if (new JSONObject(response).has("id")) {
                activity.setResult(FacebookWallPostActivity.RESULT_OK);
                activity.finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showToast(activity, R.string.error_network);
    }
}
