package garteto.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.http.ResponseReader;

/**
 * The HTTP calls of the share and Facebook screens. The sharing sites' hosts ("*.example") are
 * reached through the base URL in the system property "birdland.share" when it is set. The network
 * check is the request layer's ({@link ResponseReader#isNetworkAvailable}).
 */
public class HttpUtils extends ResponseReader {

    public interface Callback {
        void onComplete(String body);

        void onError(Exception e);
    }

    static String locate(String url) {
        String base = System.getProperty("birdland.share");
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start) < 0 ? url.length() : url.indexOf('/', start);
        if (base == null || !url.substring(start, end).endsWith(".example")) {
            return url;
        }
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + url.substring(end);
    }

    static String read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        try {
            return new String(readAll(in), "UTF-8");
        } finally {
            in.close();
            connection.disconnect();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String getString(String url) throws IOException {
        return read((HttpURLConnection) new URL(locate(url)).openConnection());
    }

    /** Blocking GET of a JSON reply; null when the call or the reply fails. */
    public static JSONObject getJson(String url) {
        try {
            return new JSONObject(getString(url));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Asynchronous GET; the callback runs on the worker thread. */
    public static void get(final String url, final Callback callback) {
        new Thread() {
            public void run() {
                try {
                    callback.onComplete(getString(url));
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
        }.start();
    }

    /**
     * Blocking multipart POST of the file; the query string arrives as "=1&appName=..." and gets
     * its field name "upload" here, its values URL-encoded. Returns the reply body.
     */
    public static String uploadFile(InputStream in, String url, String query, String ext) throws IOException {
        String boundary = "----birdland" + System.currentTimeMillis();
        StringBuilder encoded = new StringBuilder("?upload");
        for (String pair : query.split("&")) {
            encoded.append(encoded.length() > 7 ? "&" : "").append(pair, 0, pair.indexOf('=') + 1)
                    .append(URLEncoder.encode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(locate(url) + encoded).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out;
        try {
            out = connection.getOutputStream();
        } catch (IOException e) {
            connection.disconnect();
            in.close();
            throw e;
        }
        try {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image" + ext
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            out.write(readAll(in));
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        } finally {
            in.close();
            out.close();
        }
        return read(connection);
    }
}
