package garteto.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the sharing sites the share screens call: the picture upload ("/ups/upload.php",
 * files served back under "/ups/data/"), the link shortener ("/my_api.php", short links "/s/<n>"
 * redirect to the long one), the gallery item JSON ("/items/<id>/json") and the install referrer
 * report ("/analytics/referrer.php"). A small HTTP server on 127.0.0.1; point the client at it with
 * the system property "birdland.share" = start(0). Every request line is kept in {@link #requests}.
 */
public class ShareServer {
    private HttpServer http;
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final List<String> links = new ArrayList<String>();
    public final List<String> requests = new ArrayList<String>();

    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                reply(exchange, 500, String.valueOf(e).getBytes("UTF-8"));
            }
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        byte[] body = read(exchange.getRequestBody());
        if (path.equals("/ups/upload.php")) {
            String name = (uploads.size() + 1) + ".jpg";
            String app = query != null && query.contains("appName=") ? query.substring(query.indexOf("appName=") + 8) : "app";
            uploads.put("/ups/data/" + app + "/" + name, body);
            reply(exchange, 200, new JSONObject().put("status", "ok").put("imageUrl", name).toString().getBytes("UTF-8"));
        } else if (uploads.containsKey(path)) {
            reply(exchange, 200, uploads.get(path));
        } else if (path.equals("/my_api.php") && query != null && query.contains("url=")) {
            links.add(java.net.URLDecoder.decode(query.substring(query.indexOf("url=") + 4), "UTF-8"));
            String shortUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/s/" + links.size();
            reply(exchange, 200, new JSONObject().put("statusCode", 200).put("shorturl", shortUrl).toString().getBytes("UTF-8"));
        } else if (path.startsWith("/s/")) {
            exchange.getResponseHeaders().add("Location", links.get(Integer.parseInt(path.substring(3)) - 1));
            reply(exchange, 302, new byte[0]);
        } else if (path.startsWith("/items/") && path.endsWith("/json")) {
            String id = path.substring(7, path.length() - 5);
            reply(exchange, 200, new JSONObject().put("id", id).toString().getBytes("UTF-8"));
        } else if (path.equals("/analytics/referrer.php")) {
            reply(exchange, 200, "ok".getBytes("UTF-8"));
        } else {
            reply(exchange, 404, new byte[0]);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
