package garteto.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the sharing sites the share screens call: the picture upload ("/ups/upload.php",
 * the multipart form's file part served back under "/ups/data/<appName>/"), the link shortener
 * ("/my_api.php" answers "http://short.example/s/<n>"; "/s/<n>" redirects to the long link's path
 * here), the short links' picture page ("/pic.php?url=<link>" serves the uploaded picture of the
 * link), the gallery item JSON ("/items/<id>/json") and the install referrer report
 * ("/analytics/referrer.php"). A small HTTP server on 127.0.0.1 standing for every "*.example" host;
 * point the client at it with the system property "birdland.share" = start(0). Every request line is
 * kept in {@link #requests}.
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
            String app = param(query, "appName") != null ? param(query, "appName") : "app";
            uploads.put("/ups/data/" + app + "/" + name, filePart(body, exchange.getRequestHeaders().getFirst("Content-Type")));
            reply(exchange, 200, new JSONObject().put("status", "ok").put("imageUrl", name).toString().getBytes("UTF-8"));
        } else if (uploads.containsKey(path)) {
            reply(exchange, 200, uploads.get(path));
        } else if (path.equals("/my_api.php") && param(query, "url") != null) {
            links.add(param(query, "url"));
            String shortUrl = "http://short.example/s/" + links.size();
            reply(exchange, 200, new JSONObject().put("statusCode", 200).put("shorturl", shortUrl).toString().getBytes("UTF-8"));
        } else if (path.startsWith("/s/")) {
            URL link = new URL(links.get(Integer.parseInt(path.substring(3)) - 1));
            exchange.getResponseHeaders().add("Location", link.getFile());
            reply(exchange, 302, new byte[0]);
        } else if (path.equals("/pic.php") && uploads.containsKey(new URL(param(query, "url")).getPath())) {
            reply(exchange, 200, uploads.get(new URL(param(query, "url")).getPath()));
        } else if (path.startsWith("/items/") && path.endsWith("/json")) {
            String id = path.substring(7, path.length() - 5);
            reply(exchange, 200, new JSONObject().put("id", id).toString().getBytes("UTF-8"));
        } else if (path.equals("/analytics/referrer.php")) {
            reply(exchange, 200, "ok".getBytes("UTF-8"));
        } else {
            reply(exchange, 404, new byte[0]);
        }
    }

    /** The decoded value of a query parameter, null when absent. */
    private static String param(String query, String name) throws IOException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    /** The content of a multipart form's first part (the file), without its boundary and headers. */
    private static byte[] filePart(byte[] body, String contentType) throws IOException {
        byte[] end = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes("UTF-8");
        int start = indexOf(body, "\r\n\r\n".getBytes("UTF-8"), 0) + 4;
        return Arrays.copyOfRange(body, start, indexOf(body, end, start));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        search:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue search;
                }
            }
            return i;
        }
        return -1;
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
