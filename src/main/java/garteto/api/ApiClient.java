/*
 * Builds the game server calls. newRequest turns an action and name/value pairs into an ApiRequest
 * that holds the full URL, the listener and either a form body or a query string. send puts it on
 * the shared requestQueue and wakes the worker thread, starting a new one if none is alive. Each
 * request carries user_id, lang and api_version, plus token when a session has one, ahead of the
 * call's own pairs. The public methods below only name the action and its fields; reportError
 * posts outside the queue.
 */
package garteto.api;

import android.app.Activity;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.TaldetorApplication;

import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;

/**
 * The game server's calls. Each one queues an ApiRequest that ApiRequestThread sends in order.
 * The server address comes from the system property "birdland.server" (e.g. "http://127.0.0.1:8080/"),
 * set by the start command or a test; calls go to its "api/" path.
 */
public class ApiClient {
    /**
     * getBaseUrl appends "api/" straight to this property's value, so the value needs its trailing
     * slash.
     */
    public static final String SERVER_PROPERTY = "birdland.server";

    /**
     * Shared between callers and the worker: each access here locks on the list itself, and notify
     * wakes a thread waiting on its monitor.
     */
    static ArrayList requestQueue = new ArrayList();
    /**
     * Connection timeout 20 s and read timeout 30 s, set once in the static block below;
     * reportError's posts use them.
     */
    static HttpParams params = new BasicHttpParams();
    private static ApiRequestThread worker;

    public static String ownerId;
    /**
     * Sent as user_cage_id by fetchThemeResources and buyParrot; while it is null it goes out as
     * an empty value.
     */
    public static String cageId;

    static {
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 30000);
    }

    public static String getBaseUrl() {
        return System.getProperty(SERVER_PROPERTY) + "api/";
    }

    /**
     * Queues a call; keyValues are name, value pairs. Method 1 posts them as a form, 2 sends them in the query.
     */
    public static void send(int method, String action, ResponseListener listener, boolean removeOnFailure, String... keyValues) {
        // The request is built outside the lock; only adding it, starting the worker and notify
        // hold the lock.
        ApiRequest request = newRequest(method, action, listener, removeOnFailure, keyValues);
        synchronized (requestQueue) {
            requestQueue.add(request);
            // send and sendSilently both call startWorker under the lock, so two callers cannot
            // each see a dead worker and start two threads.
            startWorker();
            requestQueue.notify();
        }
    }

    private static ApiRequest newRequest(int method, String action, ResponseListener listener, boolean removeOnFailure, String... keyValues) {
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        String userId = PreferenceStore.getInstance().getBirdlandUserId();
        // user_id is always the first pair; a missing id is sent as an empty string.
        pairs.add(new BasicNameValuePair("user_id", userId == null ? "" : userId));
        if (GameSession.getInstance() != null && GameSession.getInstance().token != null) {
            pairs.add(new BasicNameValuePair("token", GameSession.getInstance().token));
        }
        pairs.add(new BasicNameValuePair("lang", Locale.getDefault().getLanguage()));
        pairs.add(new BasicNameValuePair("api_version", String.valueOf(TaldetorApplication.apiVersion)));
        // Pairs are read two at a time. An odd trailing key with no value is dropped, and a null
        // value becomes "": ("a", "1", "b") adds only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            pairs.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]));
        }
        ApiRequest request = new ApiRequest();
        request.method = method;
        request.listener = listener;
        request.removeOnFailure = removeOnFailure;
        request.url = getBaseUrl() + action;
        try {
            // Method 1 posts a UTF-8 form body. Any other value appends the pairs to the URL, the
            // first after '?' and the rest after '&'; values are URL-encoded but names are not, so
            // a=x y gives "?a=x+y".
            if (method == 1) {
                request.entity = new UrlEncodedFormEntity(pairs, "UTF-8");
            } else {
                StringBuilder query = new StringBuilder();
                for (NameValuePair pair : pairs) {
                    query.append(query.length() == 0 ? '?' : '&').append(pair.getName()).append('=')
                            .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
                request.url += query;
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this only turns the checked exception into an
            // unchecked one.
            throw new RuntimeException(e);
        }
        return request;
    }

    // The worker returns on maintenance, so a dead one is replaced.
    private static void startWorker() {
        // While a worker is alive, calls only notify it; one that has returned is replaced.
        if (worker == null || !worker.isAlive()) {
            worker = new ApiRequestThread();
            worker.start();
        }
    }

    /**
     * The tag is the listener that sendSilently gave the request: it hears the reply, or an error once a
     * failure has taken the request off the queue (the null before the send tells it nothing).
     */
    static void notifyResponse(ApiRequest request, JSONObject json, Object tag) {
        // Only a ResponseListener tag is told; the request's own listener is not called here.
        if (tag instanceof ResponseListener) {
            try {
                // A null reply reaches onError only once the request is off the queue; while it is
                // still queued nothing is said. A JSONException from onSuccess is passed to
                // onError with the reply's text.
                if (json != null) {
                    ((ResponseListener) tag).onSuccess(json);
                } else if (!requestQueue.contains(request)) {
                    ((ResponseListener) tag).onError(null, null);
                }
            } catch (JSONException e) {
                ((ResponseListener) tag).onError(json.toString(), e);
            }
        }
    }

    /** Sends the request at the head of the queue again; the listener hears how it ends. */
    public static void sendSilently(ResponseListener listener) {
        synchronized (requestQueue) {
            // With an empty queue no tag is set, but the worker is still started and woken.
            if (requestQueue.size() != 0) {
                ((ApiRequest) requestQueue.get(0)).tag = listener;
            }
            startWorker();
            requestQueue.notify();
        }
    }

    /**
     * Posted at once on a thread of its own, not queued: the worker that reports an unreadable reply
     * waits on the queue right after, so a queued report would wait for the next request.
     */
    public static void reportError(String message, Context context) {
        // Any failure while building or starting the report is swallowed, so reportError never
        // throws to its caller.
        try {
            // Built with a null listener and removeOnFailure true but never queued; only its url
            // and form body are used.
            final ApiRequest report = newRequest(1, "report_error", null, true, "message", message);
            new Thread() {
                @Override
                public void run() {
                    try {
                        HttpPost post = new HttpPost(report.url);
                        post.setEntity(report.entity);
                        post.setParams(params);
                        // The reply body is read and thrown away; any error in the post is
                        // ignored.
                        EntityUtils.consume(new DefaultHttpClient().execute(post).getEntity());
                    } catch (Exception e) {
                    }
                }
            }.start();
        } catch (Exception e) {
        }
    }

    /**
     * The unreadable body goes to reportError with "unparsed response: " in front.
     */
    public static void logResponse(String body, Activity activity) {
        reportError("unparsed response: " + body, activity);
    }

    public static void requestShopItems(ResponseListener listener) {
        // Method 2 with no fields of its own, so only the common pairs go, in the query string.
        send(2, "get_shop_items", listener, false);
    }

    public static void getItem(String itemId, String position, boolean free, String size, ResponseListener listener) {
        // free is sent as "1" or "0".
        send(1, "get_item", listener, false, "item_id", itemId, "position", position, "free", free ? "1" : "0", "size", size);
    }

    public static void request(String goodValue, String rewardType, String position, boolean free, String size, String anim,
            int inventoryPosition, ResponseListener listener) {
        // inventory_position is sent as its decimal text, like every numeric field here.
        send(1, "claim_reward", listener, false, "good_id", goodValue, "type", rewardType, "position", position,
                "size", size, "anim", anim, "inventory_position", String.valueOf(inventoryPosition));
    }

    public static void request(String giftId, String goodId, String category, String position, boolean free, String size,
            String anim, int inventoryPosition, ResponseListener listener) {
        // Same action as the overload above, with gift_id first to name the gift being claimed.
        send(1, "claim_reward", listener, false, "gift_id", giftId, "good_id", goodId, "type", category, "position",
                position, "size", size, "anim", anim, "inventory_position", String.valueOf(inventoryPosition));
    }

    public static void getBackgroundItem(String itemId, String itemType, String size, ResponseListener listener) {
        send(1, "buy_background", listener, false, "item_id", itemId, "type", itemType, "size", size);
    }

    /** getBackgroundItem under the name the slot chooser's buy calls it by. */
    public static void post(String itemId, String itemType, String size, ResponseListener listener) {
        getBackgroundItem(itemId, itemType, size, listener);
    }

    /** getItem under the name the slot chooser's buy calls it by. */
    public static void get(String itemId, String position, boolean free, String size, ResponseListener listener) {
        getItem(itemId, position, free, size, listener);
    }

    public static void fetchThemeResources(String themeId, ResponseListener listener) {
        // The cage comes from the static cageId, not from an argument.
        send(1, "set_theme", listener, false, "theme_id", themeId, "user_cage_id", cageId);
    }

    public static void buyParrot(String userId, String parrotId, String name, int count, int currency, String size, String anim,
            ResponseListener listener) {
        // count and currency are sent as decimal text; the cage again comes from cageId.
        send(1, "buy_parrot", listener, false, "parrot_id", parrotId, "name", name, "count", String.valueOf(count),
                "currency", String.valueOf(currency), "size", size, "anim", anim, "user_cage_id", cageId);
    }

    public static void purchaseItem(String id, String itemType, ResponseListener listener) {
        send(1, "unlock", listener, false, "good_id", id, "type", itemType);
    }

    public static void sellBird(String userParrotId, ResponseListener listener) {
        send(1, "sell_parrot", listener, false, "user_parrot_id", userParrotId);
    }

    public static void renameBird(String userParrotId, String name, ResponseListener listener) {
        send(1, "rename_parrot", listener, false, "user_parrot_id", userParrotId, "name", name);
    }

    public static void clearCage(String userCageId, ResponseListener listener) {
        send(1, "clear_cage", listener, false, "user_cage_id", userCageId);
    }

    public static void changeName(String name, ResponseListener listener) {
        // Sends the name as given; updateName decodes it first.
        send(1, "change_name", listener, false, "name", name);
    }

    // The name comes URL-encoded from its callers.
    public static void updateName(String userId, String encodedName, ResponseListener listener) {
        // send encodes the value again, so the name is decoded first: sent as it came, "a%20b"
        // would reach the server as "a%2520b". If decoding fails, the name goes unchanged.
        String name = encodedName;
        try {
            name = java.net.URLDecoder.decode(encodedName, "UTF-8");
        } catch (Exception e) {
        }
        send(1, "change_name", listener, false, "name", name);
    }

    public static void sendRequest(int colorId, String kind, String fromUserId, String friendId, String message,
            ResponseListener listener) {
        send(1, "send_easter_egg", listener, false, "color_id", String.valueOf(colorId), "type", kind, "friend_id", friendId,
                "message", message);
    }

    public static void loadInventory(ResponseListener listener) {
        send(2, "get_roulette_goods", listener, false);
    }

    public static void requestCollections(ResponseListener listener) {
        send(2, "get_collections", listener, false);
    }

    public static void requestGoals(ResponseListener listener) {
        send(2, "get_goals", listener, false);
    }

    /**
     * money, exp and feather are deltas since the last sync.
     */
    public static void sync(int money, int exp, int feather, JSONArray items, JSONArray parrots, JSONArray gifts,
            ResponseListener listener) {
        // A null array is sent as an empty string, any other as its JSON text.
        send(1, "sync", listener, false, "money", String.valueOf(money), "exp", String.valueOf(exp), "feather",
                String.valueOf(feather), "items", items == null ? "" : items.toString(), "parrots",
                parrots == null ? "" : parrots.toString(), "gifts", gifts == null ? "" : gifts.toString());
    }

    public static void saveItemPositions(String positions, ResponseListener listener) {
        // Of the calls queued through send, only this one passes removeOnFailure true.
        send(1, "save_item_positions", listener, true, "positions", positions);
    }

    /**
     * Stores that a producing item was claimed (its production starts again).
     */
    public static void saveItem(String userItemId, ResponseListener listener) {
        send(1, "save_item", listener, false, "user_item_id", userItemId);
    }

    public static void loadCage(String userId, String userCageId, ResponseListener listener) {
        // Method 2, so owner_id and user_cage_id travel in the query string.
        send(2, "get_cage_info", listener, false, "owner_id", userId, "user_cage_id", userCageId);
    }

    public static void sendPurchase(String orderId, String itemType, String sku, long purchaseTime, String signature,
            String data, ResponseListener listener) {
        // purchaseTime goes as its decimal text; signature and data are sent as given.
        send(1, "purchase", listener, false, "order_id", orderId, "type", itemType, "sku", sku, "time",
                String.valueOf(purchaseTime), "signature", signature, "data", data);
    }
}
