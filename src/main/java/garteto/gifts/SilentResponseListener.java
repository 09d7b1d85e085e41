/*
 * Listener for the request sent from SpinPromptDialog; both success and error results are ignored.
 */
package garteto.gifts;

import org.json.JSONObject;

import garteto.api.ResponseListener;

class SilentResponseListener implements ResponseListener {
    final SpinPromptDialog dialog;

    SilentResponseListener(SpinPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onError(String error, Exception ex) {
    }
}
