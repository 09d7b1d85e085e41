package garteto.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph API runner (Facebook.request / AsyncFacebookRunner): no
 * network; the Graph calls are answered from one in-memory account (profile, friends, albums,
 * photos, feed). Every call needs a valid session, which {@link FacebookSession#authorize()} grants.
 */
public class FacebookGraphApi {
    private static final String ME = "100001";
    private static final JSONObject profile = new JSONObject();
    private static final JSONArray friends = new JSONArray();
    private static final JSONArray albums = new JSONArray();
    private static final JSONArray posts = new JSONArray();
    private static String token;
    private static int nextId = 1000;

    static {
        try {
            profile.put("id", ME).put("name", "Bird Keeper").put("link", "http://www.facebook.com/" + ME)
                    .put("email", "keeper@localhost");
            friends.put(new JSONObject().put("id", "100002").put("name", "Anna Finch"));
            friends.put(new JSONObject().put("id", "100003").put("name", "Ben Sparrow"));
            albums.put(new JSONObject().put("id", "200001").put("name", "Profile Pictures")
                    .put("photos", new JSONArray().put(photo("300001", "My cage"))));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private final FacebookSession session;

    public FacebookGraphApi(FacebookSession session) {
        this.session = session;
    }

    static synchronized String grantToken(String appId) {
        if (token == null) {
            token = "token-" + appId + "-" + ME;
        }
        return token;
    }

    public void request(String graphPath, FacebookRequestListener listener) {
        request(graphPath, new Bundle(), "GET", listener, null);
    }

    public void request(final String graphPath, final Bundle params, final String httpMethod,
            final FacebookRequestListener listener, final Object state) {
        // Unlike AsyncFacebookRunner, which catches IO failures and passes them to onIOException,
        // onFileNotFoundException or onMalformedURLException, this thread only ever calls
        // onComplete, and a RuntimeException from the JSON handling ends the thread with no
        // callback at all.
        new Thread() {
            public void run() {
                listener.onComplete(request(graphPath, params, httpMethod), state);
            }
        }.start();
    }

    /** Blocking call, like Facebook.request(path, params, method). */
    public String request(String graphPath, Bundle params, String httpMethod) {
        synchronized (FacebookGraphApi.class) {
            try {
                // token is static and starts as null in each process, so a token restored from
                // preferences fails here until authorize() runs again in this process, whereas
                // Facebook accepts a saved token until it expires.
                if (!session.isSessionValid() || !session.getAccessToken().equals(token)) {
                    return error("OAuthException", "An active access token must be used");
                }
                String[] parts = graphPath.split("/");
                String node = "me".equals(parts[0]) ? ME : parts[0];
                String edge = parts.length > 1 ? parts[1] : "";
                boolean post = "POST".equals(httpMethod);
                // Only the signed-in account's own node answers here: a friend's id, even with no
                // edge, falls through to the GraphMethodException below, where Facebook would
                // return that user's public data.
                if (edge.equals("") && node.equals(ME)) {
                    return profile.toString();
                }
                if (edge.equals("friends") && node.equals(ME)) {
                    return new JSONObject().put("data", friends).toString();
                }
                if (edge.equals("albums") && node.equals(ME)) {
                    if (!post) {
                        return new JSONObject().put("data", albums).toString();
                    }
                    JSONObject album = new JSONObject().put("id", String.valueOf(nextId++))
                            .put("name", params.getString("name")).put("photos", new JSONArray());
                    if (params.containsKey("message")) {
                        album.put("description", params.getString("message"));
                    }
                    albums.put(album);
                    return new JSONObject().put("id", album.getString("id")).toString();
                }
                if (!post && edge.equals("photos") && (node.equals(ME) || findAlbum(node) != null)) {
                    JSONArray photos = new JSONArray();
                    for (int i = 0; i < albums.length(); i++) {
                        JSONArray some = albums.getJSONObject(i).optJSONArray("photos");
                        for (int j = 0; some != null && (node.equals(ME) || node.equals(albums.getJSONObject(i).getString("id"))) && j < some.length(); j++) {
                            photos.put(some.getJSONObject(j));
                        }
                    }
                    return new JSONObject().put("data", photos).toString();
                }
                if (post && edge.equals("photos") && (node.equals(ME) || findAlbum(node) != null)) {
                    JSONObject album = node.equals(ME) ? albums.getJSONObject(0) : findAlbum(node);
                    JSONObject photo = photo(String.valueOf(nextId++), params.getString("message"))
                            .put("tags", params.getString("tags"));
                    if (!album.has("photos")) {
                        album.put("photos", new JSONArray());
                    }
                    album.getJSONArray("photos").put(photo);
                    return new JSONObject().put("id", photo.getString("id")).toString();
                }
                if (post && edge.equals("feed") && (node.equals(ME) || isFriend(node))) {
                    JSONObject item = new JSONObject().put("id", node + "_" + (nextId++)).put("to", node);
                    for (String key : params.keySet()) {
                        item.put(key, String.valueOf(params.get(key)));
                    }
                    posts.put(item);
                    return new JSONObject().put("id", item.getString("id")).toString();
                }
                if (!post && edge.equals("feed") && node.equals(ME)) {
                    return new JSONObject().put("data", posts).toString();
                }
                return error("GraphMethodException", "Unsupported request " + httpMethod + " " + graphPath);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static JSONObject photo(String id, String message) throws JSONException {
        return new JSONObject().put("id", id).put("message", message)
                .put("source", "https://graph.facebook.com/" + id + "/picture");
    }

    private static JSONObject findAlbum(String id) throws JSONException {
        for (int i = 0; i < albums.length(); i++) {
            if (albums.getJSONObject(i).getString("id").equals(id)) {
                return albums.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean isFriend(String id) throws JSONException {
        for (int i = 0; i < friends.length(); i++) {
            if (friends.getJSONObject(i).getString("id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static String error(String type, String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("type", type).put("message", message)).toString();
    }
}
