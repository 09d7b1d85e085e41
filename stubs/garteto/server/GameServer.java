package garteto.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's server: a small HTTP server on 127.0.0.1. "/api/<action>" answers the
 * client's calls (ApiClient, GameSession) from per-player state kept in memory; "/files/<path>"
 * serves the files the client downloads from a folder of the project. Point the client at it with
 * the system property "birdland.server" = baseUrl().
 */
public class GameServer {
    private final File files;
    private HttpServer http;
    private final Map<String, Player> players = new HashMap<String, Player>();
    private int nextId = 1000;
    private boolean maintenance;
    private int failStatus;
    private final JSONArray ads = new JSONArray();
    /** The messages of the error reports received (report_error). */
    public final List<String> reports = new java.util.Vector<String>();
    private final java.util.Set<String> orders = new java.util.HashSet<String>();
    private static final List<String> PAYING = java.util.Arrays.asList("get_item", "buy_parrot", "buy_background", "unlock");

    static class Player {
        String uid, name, deviceId;
        int money = 500, feather = 20, experience = 0, level = 1;
        boolean firstTime = true;
        List<JSONObject> cages = new ArrayList<JSONObject>();
        List<String> themes = new ArrayList<String>();
        JSONArray unlocked = new JSONArray();
        JSONObject gifts = new JSONObject();
        JSONArray collections, roulette;
        java.util.Set<String> offers = new java.util.HashSet<String>(); // start-up offer items taken
        Map<String, Long> chests = new HashMap<String, Long>(); // per cage: when its next chest is due
    }

    public GameServer(File files) {
        this.files = files;
    }

    /** Starts on the given port (0 = any free port) and returns the base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                reply(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            }
        });
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** While on, every call answers {"message":"maintenance"}. */
    public synchronized void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Makes a new player (a friend of every other player); returns the user id. */
    public synchronized String addPlayer() throws JSONException {
        return newPlayer("").uid;
    }

    /** Gives the player one more cage (with a feeder, no birds); returns its user_cage_id. */
    public synchronized String addCage(String uid) throws JSONException {
        Player player = players.get(uid);
        JSONObject cage = new JSONObject(player.cages.get(0).toString()).put("user_cage_id", String.valueOf(nextId++))
                .put("name", "Cage " + (player.cages.size() + 1)).put("parrots", new JSONArray()).put("items", new JSONArray())
                .put("max_count", Catalog.maxCount(player.cages.size()));
        cage.getJSONArray("items").put(newItem(Catalog.item("1"), cage.getString("user_cage_id"), "dir:1,x:400,y:300"));
        player.cages.add(cage);
        return cage.getString("user_cage_id");
    }

    /** Puts an item of Catalog.CAGE_ITEMS into the player's first cage. */
    public synchronized void addItem(String uid, String itemId, String position) throws JSONException {
        JSONObject cage = players.get(uid).cages.get(0);
        cage.getJSONArray("items").put(newItem(Catalog.cageItem(itemId), cage.getString("user_cage_id"), position));
    }

    /** A gift (e.g. a coloured egg) from one player into the other's easter basket (Catalog item 8). */
    public synchronized void sendGift(String fromUid, String toUid, String goodId) throws JSONException {
        sendGift(players.get(fromUid), players.get(toUid), goodId, "bird");
    }

    private void sendGift(Player from, Player to, String goodId, String type) throws JSONException {
        JSONObject gift = new JSONObject().put("id", String.valueOf(nextId++)).put("good_id", goodId).put("type", type)
                .put("claim_time", 3600).put("expire_time", 86400).put("sender_id", from.uid).put("sender_name", from.name);
        if (!to.gifts.has("8")) {
            to.gifts.put("8", new JSONArray());
        }
        to.gifts.getJSONArray("8").put(gift);
    }

    /** Every later login also hands out this cross-promotion ad (Advertisement's fields). */
    public synchronized void addAd(JSONObject ad) {
        ads.put(ad);
    }

    /** The next call answers with this HTTP status and no body. */
    public synchronized void failNext(int status) {
        failStatus = status;
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(files, path.substring(7));
            if (file.isFile() && file.getCanonicalPath().startsWith(files.getCanonicalPath())) {
                reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
        Object answer;
        synchronized (this) {
            if (failStatus != 0) {
                int status = failStatus;
                failStatus = 0;
                reply(exchange, status, "text/plain", new byte[0]);
                return;
            }
            String action = path.substring(path.lastIndexOf('/') + 1);
            answer = maintenance ? new JSONObject().put("message", "maintenance") : call(action, params);
            Player player = players.get(str(params, "user_id"));
            if (player != null && answer instanceof JSONObject && PAYING.contains(action) && !"1".equals(params.get("free"))) {
                // a purchase answers with the player's new counters
                ((JSONObject) answer).put("events", counters(player));
            }
        }
        reply(exchange, 200, "application/json", answer.toString().getBytes("UTF-8"));
    }

    private Object call(String action, Map<String, String> p) throws JSONException {
        Player player = players.get(str(p, "user_id"));
        switch (action) {
        case "check_restore": {
            for (Player known : players.values()) {
                if (known.deviceId != null && !known.deviceId.isEmpty() && known.deviceId.equals(p.get("device_id"))) {
                    return new JSONObject().put("status", "1").put("user_id", known.uid).put("taldetor_id", str(p, "taldetor_id"));
                }
            }
            return new JSONObject().put("status", "0");
        }
        case "login":
            if (player == null || "1".equals(p.get("new_game"))) {
                player = newPlayer(str(p, "device_id"));
            }
            return login(player);
        case "get_shop_items":
            return new JSONObject().put("status", "ok").put("parrots", Catalog.parrots()).put("items", Catalog.items());
        case "get_roulette_goods":
            return player == null ? new JSONArray() : player.roulette;
        case "get_collections":
            return player == null ? new JSONArray() : player.collections;
        case "get_goals":
            return Catalog.goals();
        case "report_error":
            reports.add(str(p, "message"));
            return ok();
        case "start_session":
        case "special_offer":
            return ok();
        case "purchase":
            return new JSONObject().put("exist", orders.add(str(p, "order_id")) ? 0 : 1);
        }
        if (player == null) {
            return new JSONObject().put("status", "nok").put("error", "unknown user");
        }
        JSONObject cage = currentCage(player);
        switch (action) {
        case "send_easter_egg":
            sendGift(player, players.get(str(p, "friend_id")), str(p, "color_id"), str(p, "type"));
            return ok();
        case "get_item":
        case "claim_reward": {
            for (Iterator<String> kinds = player.gifts.keys(); kinds.hasNext();) {
                JSONArray gifts = player.gifts.getJSONArray(kinds.next());
                for (int i = 0; i < gifts.length(); i++) {
                    if (gifts.getJSONObject(i).getString("id").equals(p.get("gift_id"))) {
                        gifts.remove(i);
                        break;
                    }
                }
            }
            if ("coin".equals(p.get("type")) || "feather".equals(p.get("type"))) { // good_id is the amount
                player.money += "coin".equals(p.get("type")) ? Integer.parseInt(p.get("good_id")) : 0;
                player.feather += "feather".equals(p.get("type")) ? Integer.parseInt(p.get("good_id")) : 0;
                return ok();
            }
            if ("bird".equals(p.get("type"))) {
                JSONObject parrot = newParrot(Catalog.parrot(str(p, "good_id")), "adult");
                cage.getJSONArray("parrots").put(parrot);
                return new JSONObject().put("parrot", parrot).put("resources", birdResources(parrot));
            }
            JSONObject template = Catalog.item(p.containsKey("item_id") ? p.get("item_id") : str(p, "good_id"));
            if (template == null) {
                return new JSONObject().put("status", "nok");
            }
            if ("get_item".equals(action) && !"1".equals(p.get("free"))) {
                player.money -= template.getInt("price");
                player.experience += template.getInt("buy_exp");
            } else if ("get_item".equals(action) && Catalog.PROMOS.contains(p.get("item_id"))) {
                player.offers.add(p.get("item_id"));
            }
            JSONObject item = newItem(template, cage.getString("user_cage_id"), str(p, "position"));
            cage.getJSONArray("items").put(item);
            JSONObject resources = new JSONObject().put("item", new JSONObject().put("from_embed", 1)
                    .put("images", new JSONArray().put(Catalog.packPath(item.getString("pack_id")) + "/pack")));
            return new JSONObject().put("item", item).put("resources", resources);
        }
        case "buy_background": {
            JSONObject template = Catalog.item(str(p, "item_id"));
            player.money -= template == null ? 0 : template.getInt("price");
            player.themes.add(str(p, "item_id"));
            return new JSONObject().put("from_embed", 1);
        }
        case "set_theme":
            cage.put("current_theme", str(p, "theme_id")).put("theme_path", "backgrounds/" + str(p, "theme_id") + ".png");
            return new JSONObject().put("from_embed", 1);
        case "buy_parrot": {
            JSONObject template = Catalog.parrot(str(p, "parrot_id"));
            int count = Math.max(1, Integer.parseInt(p.containsKey("count") ? p.get("count") : "1"));
            JSONArray bought = new JSONArray();
            for (int i = 0; i < count; i++) {
                JSONObject parrot = newParrot(template, "adult");
                bought.put(parrot);
                if (p.get("name") != null && p.get("name").length() > 0) {
                    parrot.put("name", p.get("name"));
                }
                cage.getJSONArray("parrots").put(parrot);
                if ("2".equals(p.get("currency"))) {
                    player.money -= template.getInt("price");
                } else {
                    player.feather -= template.getInt("buy_price_feather");
                }
            }
            player.experience += template.getInt("buy_exp") * count;
            return new JSONObject().put("parrots", bought).put("resources", birdResources(bought.getJSONObject(0)));
        }
        case "breed": {
            JSONObject first = findParrot(player, str(p, "first_user_parrot_id"));
            JSONObject egg = newParrot(Catalog.parrot(first == null ? "1" : first.getString("parrot_id")), "egg");
            cage.getJSONArray("parrots").put(egg);
            // a breed in the cage (the pet lab's brings an elixir) pays the hatch reward that dialog 8 tells
            boolean paid = "0".equals(p.get("elixir_id"));
            JSONObject reward = new JSONObject().put("money", paid ? Catalog.config().getInt("hatch_money") : 0)
                    .put("feather", paid ? Catalog.config().getInt("hatch_feather") : 0);
            player.money += reward.getInt("money");
            player.feather += reward.getInt("feather");
            JSONObject answer = new JSONObject().put("parrot", egg).put("resources", birdResources(egg)).put("reward", reward);
            return paid ? answer.put("events", counters(player)) : answer;
        }
        case "unlock":
            player.feather -= Catalog.config().getInt(str(p, "type") + "_unlock_feather");
            player.unlocked.put(new JSONObject().put("id", nextId).put("type", str(p, "type")).put("good_id", Integer.parseInt(str(p, "good_id"))));
            return new JSONObject().put("unlock_id", nextId++);
        case "sell_parrot":
            for (JSONObject each : player.cages) {
                JSONArray parrots = each.getJSONArray("parrots");
                for (int i = 0; i < parrots.length(); i++) {
                    if (parrots.getJSONObject(i).getString("user_parrot_id").equals(p.get("user_parrot_id"))) {
                        player.money += parrots.getJSONObject(i).getInt("sell_price_coins");
                        parrots.remove(i);
                        return ok();
                    }
                }
            }
            return new JSONObject().put("status", "nok");
        case "rename_parrot": {
            JSONObject parrot = findParrot(player, str(p, "user_parrot_id"));
            if (parrot != null) {
                parrot.put("name", str(p, "name"));
            }
            return ok();
        }
        case "change_name":
            for (Player other : players.values()) {
                if (other != player && str(p, "name").equals(other.name)) {
                    return new JSONObject().put("name", player.name);
                }
            }
            player.name = str(p, "name");
            player.firstTime = false;
            return new JSONObject().put("name", player.name);
        case "sync":
            player.money += Integer.parseInt(str(p, "money").isEmpty() ? "0" : p.get("money"));
            player.experience += Integer.parseInt(str(p, "exp").isEmpty() ? "0" : p.get("exp"));
            player.feather += Integer.parseInt(str(p, "feather").isEmpty() ? "0" : p.get("feather"));
            if (!str(p, "parrots").isEmpty()) {
                JSONArray changes = new JSONArray(p.get("parrots"));
                for (int i = 0; i < changes.length(); i++) {
                    JSONObject change = changes.getJSONObject(i);
                    JSONObject parrot = findParrot(player, change.optString("user_parrot_id"));
                    if (parrot != null) {
                        parrot.put("happiness", change.optInt("happiness", parrot.getInt("happiness")))
                                .put("hunger", change.optInt("hunger", parrot.getInt("hunger")));
                    }
                }
            }
            JSONArray accepted = new JSONArray(str(p, "gifts").isEmpty() ? "[]" : p.get("gifts"));
            for (int a = 0; a < accepted.length(); a++) {
                for (Iterator<String> kinds = player.gifts.keys(); kinds.hasNext();) {
                    JSONArray gifts = player.gifts.getJSONArray(kinds.next());
                    for (int i = gifts.length() - 1; i >= 0; i--) {
                        if (gifts.getJSONObject(i).getString("id").equals(String.valueOf(accepted.get(a)))) {
                            gifts.remove(i);
                        }
                    }
                }
            }
            JSONArray foods = new JSONArray(str(p, "items").isEmpty() ? "[]" : p.get("items"));
            for (int i = 0; i < foods.length(); i++) {
                for (JSONObject each : player.cages) {
                    JSONArray items = each.getJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        if (items.getJSONObject(j).getString("user_item_id").equals(foods.getJSONObject(i).optString("user_item_id"))) {
                            items.getJSONObject(j).put("current_value", String.valueOf(foods.getJSONObject(i).getInt("value")));
                        }
                    }
                }
            }
            while (player.level < Catalog.LEVELS.length - 1 && player.experience >= Catalog.LEVELS[player.level]) {
                player.level++;
            }
            return ok();
        case "save_item_positions": {
            JSONArray positions = new JSONArray(str(p, "positions").isEmpty() ? "[]" : p.get("positions"));
            for (int i = 0; i < positions.length(); i++) {
                JSONObject position = positions.getJSONObject(i);
                for (JSONObject each : player.cages) {
                    JSONArray items = each.getJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        if (items.getJSONObject(j).getString("user_item_id").equals(position.optString("user_item_id"))) {
                            items.getJSONObject(j).put("position", position.getString("position"));
                        }
                    }
                }
            }
            return ok();
        }
        case "clear_cage":
            for (JSONObject each : player.cages) {
                if (each.getString("user_cage_id").equals(p.get("user_cage_id"))) {
                    each.put("dirty", 0);
                    player.money += Catalog.config().getInt("clean_cage_money");
                    player.experience += Catalog.config().getInt("clean_cage_exp");
                }
            }
            return ok();
        case "save_item":
            for (JSONObject each : player.cages) {
                JSONArray items = each.getJSONArray("items");
                for (int j = 0; j < items.length(); j++) {
                    if (items.getJSONObject(j).getString("user_item_id").equals(p.get("user_item_id"))) {
                        items.getJSONObject(j).put("claim_time", Catalog.config().getInt("egg_time") * 60);
                    }
                }
            }
            return ok();
        case "get_cage_info": {
            Player owner = players.get(str(p, "owner_id"));
            if (owner == null) {
                return new JSONObject().put("status", "nok");
            }
            if (owner != player) {
                JSONArray headers = new JSONArray();
                for (JSONObject each : owner.cages) {
                    headers.put(header(each));
                }
                JSONObject first = owner.cages.get(0);
                return new JSONObject(first.toString()).put("cages", headers);
            }
            for (JSONObject each : owner.cages) {
                if (each.getString("user_cage_id").equals(p.get("user_cage_id"))) {
                    return each;
                }
            }
            return cage;
        }
        }
        return new JSONObject().put("status", "nok").put("error", "unknown action " + action);
    }

    private Player newPlayer(String deviceId) throws JSONException {
        Player player = new Player();
        player.uid = String.valueOf(nextId++);
        player.name = "Player " + player.uid;
        player.deviceId = deviceId;
        player.themes.add("1");
        player.collections = Catalog.collections();
        player.roulette = Catalog.rouletteGoods();
        JSONObject cage = new JSONObject().put("user_cage_id", String.valueOf(nextId++)).put("user_id", player.uid)
                .put("name", "My cage").put("current_theme", "1").put("theme_path", "backgrounds/1.png").put("theme_embed", 1)
                .put("open_chest", 1).put("dirty", 0).put("max_count", Catalog.maxCount(0)).put("items", new JSONArray()).put("parrots", new JSONArray())
                .put("packs", Catalog.packs());
        cage.getJSONArray("items").put(newItem(Catalog.item("1"), cage.getString("user_cage_id"), "dir:1,x:400,y:300"))
                .put(newItem(Catalog.item("2"), cage.getString("user_cage_id"), "dir:1,x:20,y:260"));
        JSONObject male = newParrot(Catalog.parrot("1"), "adult").put("gender", 1);
        JSONObject female = newParrot(Catalog.parrot("1"), "adult").put("gender", 0);
        cage.getJSONArray("parrots").put(male).put(female);
        player.cages.add(cage);
        players.put(player.uid, player);
        return player;
    }

    private JSONObject login(Player player) throws JSONException {
        JSONArray userCages = new JSONArray();
        for (JSONObject each : player.cages) {
            userCages.put(header(each).put("open_chest", chest(player, each.getString("user_cage_id"))));
        }
        JSONObject current = new JSONObject(currentCage(player).toString()).put("open_chest", userCages.getJSONObject(0).get("open_chest"));
        JSONArray themes = new JSONArray();
        for (String theme : player.themes) {
            themes.put(new JSONObject().put("theme_id", theme));
        }
        JSONObject info = new JSONObject().put("uid", player.uid).put("name", player.name).put("first_name", player.name)
                .put("last_name", "").put("pic_square", "").put("level", player.level).put("experience", player.experience)
                .put("money", player.money).put("feather", player.feather).put("first_time", player.firstTime ? 1 : 0)
                .put("open_chest", current.get("open_chest")).put("has_gift_box", 0).put("user_cages", userCages).put("rewarded_ads", new JSONArray())
                .put("user_themes", themes).put("user_gifts", player.gifts).put("unlocked_goods", player.unlocked)
                .put("roulette_goods", player.roulette).put("completed_goals", "").put("promo_shown", player.offers.contains("398") ? 1 : 0)
                .put("bonus_claimed", player.offers.contains("461") ? 1 : 0).put("special_collection_shown", player.offers.contains("481") ? 1 : 0);
        JSONArray friends = new JSONArray();
        for (Player other : players.values()) {
            if (other != player) {
                friends.put(new JSONObject().put("user_id", other.uid).put("name", other.name).put("experience", other.experience).put("level", other.level));
            }
        }
        return new JSONObject().put("user_info", info).put("current_cage", current).put("friends", friends)
                .put("config", Catalog.config()).put("token", "t" + player.uid).put("ads", ads);
    }

    /** 0 (a chest) when the cage's chest is due, then the next one chest_delay hours later; else 1. */
    private static int chest(Player player, String cageId) throws JSONException {
        Long due = player.chests.get(cageId);
        if (due != null && due > System.currentTimeMillis()) {
            return 1;
        }
        player.chests.put(cageId, System.currentTimeMillis() + Catalog.config().getLong("chest_delay") * 3600000L);
        return 0;
    }

    private static JSONObject counters(Player player) throws JSONException {
        return new JSONObject().put("money", player.money).put("feather", player.feather).put("experience", player.experience);
    }

    private JSONObject currentCage(Player player) {
        return player.cages.get(0);
    }

    private static JSONObject header(JSONObject cage) throws JSONException {
        JSONObject header = new JSONObject();
        for (String key : new String[] { "user_cage_id", "user_id", "name", "current_theme", "theme_path", "theme_embed", "open_chest", "dirty", "max_count" }) {
            header.put(key, cage.get(key));
        }
        return header;
    }

    private JSONObject findParrot(Player player, String userParrotId) throws JSONException {
        for (JSONObject each : player.cages) {
            JSONArray parrots = each.getJSONArray("parrots");
            for (int i = 0; i < parrots.length(); i++) {
                if (parrots.getJSONObject(i).getString("user_parrot_id").equals(userParrotId)) {
                    return parrots.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private JSONObject newItem(JSONObject template, String cageId, String position) throws JSONException {
        JSONObject item = new JSONObject(template.toString());
        item.put("user_item_id", String.valueOf(nextId++)).put("user_cage_id", cageId).put("current_value", template.getString("max_value"))
                .put("position", position.isEmpty() ? "dir:1,x:400,y:300" : position);
        return item;
    }

    private JSONObject newParrot(JSONObject template, String stage) throws JSONException {
        return new JSONObject().put("user_parrot_id", String.valueOf(nextId++)).put("parrot_id", template.getString("parrot_id"))
                .put("name", template.getString("title")).put("gender", nextId % 2).put("max_value", template.getInt("max_value"))
                .put("happiness", 80).put("hunger", 80).put("birthdate", "2026-01-01").put("stage", stage)
                .put("price", template.getInt("price")).put("sell_price_coins", template.getInt("sell_price_coins"))
                .put("specie", String.valueOf(template.getInt("specie"))).put("colors", template.getString("parrot_id"))
                .put("age", 128).put("can_breed", 1).put("level", 1).put("from_embed", 1);
    }

    private static JSONObject birdResources(JSONObject parrot) throws JSONException {
        return new JSONObject().put("from_embed", 1).put("bird_xml", "birds_xml/" + parrot.getString("specie") + ".xml");
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "ok");
    }

    private static String str(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
