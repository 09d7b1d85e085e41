package garteto.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the parsed reply of one ApiClient request, or the body and cause of its failure.
 */
public interface ResponseListener {
    void onSuccess(JSONObject json) throws JSONException;

    void onError(String body, Exception e);
}
