/*
 * Runs a daemon worker that drains the shared ApiClient.requestQueue one request at a time,
 * blocking on the queue's monitor while it is empty. It looks at the head request without removing
 * it, sends it as a GET or POST with ApiClient.params, and parses the reply as JSON. It then hands
 * the reply to the listener and the session's event handler, removes the request and reports it
 * through ApiClient.notifyResponse. A failed request stays at the head unless removeOnFailure is
 * set. In that case a UI runnable is posted and the thread blocks until the queue is notified,
 * then sends the same request again.
 */
package garteto.api;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import java.io.IOException;

import garteto.http.ResponseReader;
import garteto.shop.GameSession;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ApiRequestThread extends Thread {
    /**
     * Created on the first request and reused for every later one.
     */
    private DefaultHttpClient client;

    public ApiRequestThread() {
        // A daemon thread does not keep the process alive once the non-daemon threads have
        // finished.
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            while (true) {
                synchronized (ApiClient.requestQueue) {
                    // Checked under the lock, so a request queued meanwhile is not missed.
                    if (ApiClient.requestQueue.size() == 0) {
                        ApiClient.requestQueue.wait();
                    }
                }

                // The request is only read here, not removed, so after a failure and a wake-up the
                // loop resends this same head entry.
                if (ApiClient.requestQueue.size() != 0) {
                    final ApiRequest request;
                    synchronized (ApiClient.requestQueue) {
                        request = (ApiRequest) ApiClient.requestQueue.get(0);
                    }

                    if (client == null) {
                        client = new DefaultHttpClient();
                    }

                    HttpRequestBase requestBase = null;
                    // Method 2 gives a GET and method 1 gives a POST that carries request.entity.
                    if (request.method == 2) {
                        requestBase = new HttpGet(request.url);
                    } else if (request.method == 1) {
                        requestBase = new HttpPost(request.url);

                        ((HttpPost) requestBase).setEntity(request.entity);
                    }

                    requestBase.setParams(ApiClient.params);

                    String body = null;

                    // Stays -1 until a response arrives.
                    int statusCode = -1;
                    try {
                        // Reports the request with no JSON before sending; the success path
                        // reports it again with the parsed object.
                        ApiClient.notifyResponse(request, null, request.tag);

                        try {
                            // Any exception from the analytics dispatch is swallowed so it cannot
                            // stop the API call.
                            GoogleAnalyticsTracker.getInstance().dispatch();
                        } catch (Exception e) {
                        }

                        HttpResponse resp = client.execute(requestBase);

                        statusCode = resp.getStatusLine().getStatusCode();

                        // A status of 500 or above counts as a server failure, while lower codes
                        // such as 404 go on to JSON parsing.
                        if (statusCode >= 500) {
                            // httpclient 4.5 keeps the connection allocated until the body is read.
                            EntityUtils.consumeQuietly(resp.getEntity());
                            // With removeOnFailure the request is dropped without any UI;
                            // otherwise the ServerDownException handler below shows the code and
                            // waits.
                            if (request.removeOnFailure) {
                                synchronized (ApiClient.requestQueue) {
                                    ApiClient.requestQueue.remove(request);
                                }
                                // Goes on to the next queued request.
                                continue;
                            } else {
                                throw new ServerDownException("Server is down, statusCode: " + statusCode);
                            }
                        }

                        body = ResponseReader.readBody(resp);

                        JSONObject json = null;

                        // For example, a body of [1,2] fails as an object, parses as an array and
                        // becomes {"values":[1,2]}. A body of abc fails both ways, and the
                        // JSONException goes to the handler below.
                        try {
                            json = new JSONObject(body);
                        } catch (JSONException t) {
                            // Maybe it is an Array
                            try {
                                JSONArray arr = new JSONArray(body);

                                json = new JSONObject();
                                json.put("values", arr);
                            } catch (JSONException t2) {
                                // Neither an object nor an array
                                throw t2;
                            }
                        }

                        // A maintenance reply shows a toast and returns from run, so this thread
                        // takes no further requests and the head entry stays queued.
                        if (json.has("message") && json.getString("message").equals("maintenance")) {
                            BirdlandGame.getInstance().runOnUiThread(new ToastRunnable(this));

                            return;
                        }

                        // Order on success: listener first, then session events, then removal from
                        // the queue, then the final notifyResponse with the JSON.
                        if (request.listener != null) {
                            request.listener.onSuccess(json);
                        }

                        if (json.has("events")) {
                            GameSession.getInstance().handleEvents(json.getJSONObject("events"));
                        }

                        synchronized (ApiClient.requestQueue) {
                            ApiClient.requestQueue.remove(request);
                        }

                        ApiClient.notifyResponse(request, json, request.tag);
                    } catch (ServerDownException t) {
                        // When the request is kept, the status dialog goes to the current
                        // activity's UI thread and this thread waits for the next notify before
                        // retrying.
                        t.printStackTrace();

                        if (!request.removeOnFailure) {
                            BirdlandGame.getInstance().currentActivity.runOnUiThread(new StatusCodeRunnable(this,
                                    statusCode));

                            // Wait until the queue is notified again
                            synchronized (ApiClient.requestQueue) {
                                ApiClient.requestQueue.wait();
                            }
                        } else {
                            synchronized (ApiClient.requestQueue) {
                                ApiClient.requestQueue.remove(request);
                            }
                        }
                    } catch (ClientProtocolException t) {
                        // This handler must come before the IOException one, because
                        // ClientProtocolException is its subclass.
                        t.printStackTrace();

                        if (!request.removeOnFailure) {
                            BirdlandGame.getInstance().currentActivity.runOnUiThread(new ProtocolErrorRunnable(this));

                            synchronized (ApiClient.requestQueue) {
                                ApiClient.requestQueue.wait();
                            }

                        } else {
                            synchronized (ApiClient.requestQueue) {
                                ApiClient.requestQueue.remove(request);
                            }
                        }
                    } catch (IOException t) {
                        // Covers failures of the HTTP call itself as well as failures while the
                        // body is read.
                        t.printStackTrace();

                        if (!request.removeOnFailure) {
                            BirdlandGame.getInstance().currentActivity.runOnUiThread(new NetworkErrorRunnable(this));

                            synchronized (ApiClient.requestQueue) {
                                ApiClient.requestQueue.wait();
                            }

                        } else {
                            synchronized (ApiClient.requestQueue) {
                                ApiClient.requestQueue.remove(request);
                            }
                        }
                    } catch (JSONException t) {
                        t.printStackTrace();

                        Logger.log("birdland_api", body);

                        if (!request.removeOnFailure) {
                            synchronized (ApiClient.requestQueue) {
                                // Unlike the other failures, a parse failure empties the whole
                                // queue, so no pending request is retried afterwards.
                                ApiClient.requestQueue.clear();
                            }

                            BirdlandGame.getInstance().runOnUiThread(new RequestFailedRunnable(this));

                            if (body != null) {
                                // it is possible for the body to be null
                                try {
                                    // At most 600 characters are logged: a 1500-character body
                                    // logs characters 0 to 599, and a 200-character body logs all
                                    // 200.
                                    int len = body.length() >= 600 ? 600 : body.length();
                                    ApiClient.logResponse(body.substring(0, len),
                                            BirdlandGame.getInstance().currentActivity);
                                } catch (Exception e) {
                                }
                            }

                            if (request.listener != null) {
                                request.listener.onError(body, t);
                            }

                            // Reports the request again with null JSON, since no result was
                            // parsed.
                            ApiClient.notifyResponse(request, null, request.tag);

                            synchronized (ApiClient.requestQueue) {
                                // The queue is now empty, so after the wake-up the loop only
                                // handles requests added later.
                                ApiClient.requestQueue.wait();
                            }

                        } else {
                            synchronized (ApiClient.requestQueue) {
                                ApiClient.requestQueue.remove(request);
                            }
                        }
                    }
                }

                // Thread.interrupted() clears the flag; an interrupt during any wait() instead
                // ends the loop through InterruptedException.
                if (Thread.interrupted()) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            // Reached when a wait() is interrupted, which ends the thread.
            Logger.log("api is interapted " + e);
        }
    }
}
