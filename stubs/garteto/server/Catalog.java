package garteto.server;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in server data: the game config, the shop catalogue (items in pack "1" = items/p1, birds
 * 1 and 2) and the goals that GameServer hands out.
 */
class Catalog {
    static final int[] LEVELS = { 0, 50, 150, 300, 500, 800, 1200, 1700, 2300, 3000, 4000 };

    static final String CONFIG = """
        {"leveling":[0,50,150,300,500,800,1200,1700,2300,3000,4000],
         "chest_money":10,"chest_exp":5,"friend_chest_money":5,"friend_chest_exp":2,
         "happy_money":2,"happy_exp":1,"friend_happy_money":1,"friend_happy_exp":1,
         "hunger_money":2,"hunger_exp":1,"feeder_money":0.5,"feeder_fill_exp":1,
         "friend_feeder_money":0.25,"friend_feeder_fill_exp":1,"clean_cage_money":5,"clean_cage_exp":2,
         "breeding_exp":10,"max_type_count":7,"enable_cross_breeding":1,"buy_parrot_exp":5,"buy_item_exp":3,
         "happy_speed":1.0,"hunger_speed":1.0,"invite_bonus":50,"enable_easter":1,"friends_enabled":1,
         "specie":{"1":"Budgie","2":"Lovebird"},
         "elixir":[{"id":1,"name":"Blue elixir","price":5,"description":"Blue chicks"}],
         "walk_birds_species":[],"swimming_birds_species":[],"male_female_birds_species":[],
         "cages":[{"level":1,"price":0,"type":"coin","max_count":50},{"level":5,"price":1000,"type":"coin","max_count":50}],
         "payment_packages":{"coin":[[100,1,0],[250,2,0],[600,4,0],[1500,9,0]],"feather":[[10,1,0],[25,2,0],[60,4,0],[150,9,0]]},
         "easter_gifts":{"birds":[2],"items":[3],"coin":10,"feather":2},"easter_chickens":[1,2,3,4,5],
         "gifts_probability":{"birds":10,"items":30,"coin":40,"feather":20},
         "roulette_staff":[1,2,3,4,5,6,7,8,9,10,11,12],
         "roulette_combination":[{"reward":{"type":"item","value":2},"firstId":1,"firstCount":3,"secondId":2,"secondCount":1}],
         "halloween_candies_probabilites":[],"christmas_toys_probabilites":[],
         "christmas_mission_rewards":{"items":[2]},"package_stuff":{"birds":[2],"items":[2]},
         "shop_items_version":1,"items_data_version":1,"show_goals":1,"goal_list_version":1,"show_collections":1,"collections_version":1,"egg_time":60,"teenage_time":120,
         "update_breed_time":60,"instant_grow_feather":2,"theme_unlock_feather":4,"item_unlock_feather":5,"fish_unlock_feather":6,
         "show_fish_dialog":1,"update_dialog_url":"market://details?id=com.taldetor.android.game.fishadventure","show_ads":1,
         "wp_max_bird_count":10,"show_roulette":1,"roulette_free_spins":5,"roulette_spin_feather":2,"oyster_claim_feather":3,"wp_max_bird_color_count":7,"tutorial_flag":0,
         "show_promo":1,"enable_bonus":1,"enable_christmas1":1,"enable_package_dialog":1,"enable_gifts":1,"show_item_hint":1,
         "show_hu_dialog":1,"enable_extra_step":1,"remove_ad_after_show":1,"new_items_tab_name":"New",
         "newgame_playbutton_action":"market://details?id=com.taldetor.android.game.petgame","hatch_money":20,"hatch_feather":2,"chest_delay":24,
         "show_newgame_animatedplaybutton":1,"newgame_animatedplaybutton_action":"market://details?id=com.taldetor.android.game.puppy",
         "newgame_animatedplaybutton_pack":"puppy/pack","newgame_animatedplaybutton_icon":"puppy/puppy.png",
         "newgame_animatedplaybutton_package":"com.taldetor.android.game.birdlandnew"}
        """;

    static final String ITEMS = """
        [{"item_id":"1","name":"Seed feeder","description":"Fills with seeds","max_value":"100","level":"1","price":"30",
          "category":"food","type":"food","pack_id":"1","position_type":"bottom","on_off":-1,"standable":"0","is_animate":"1",
          "buy_price_feather":0,"sell_price_coins":10,"sell_price_feather":0,"buy_exp":3,"locked":0,"is_new":0,
          "subcategory":"feeders","unused_count":0,"has_item":0,"standalone":0},
         {"item_id":"2","name":"Perch","description":"A wooden perch","max_value":"0","level":"1","price":"40",
          "category":"decorative","type":"","pack_id":"1","position_type":"side","on_off":-1,"standable":"1","is_animate":"0",
          "buy_price_feather":0,"sell_price_coins":15,"sell_price_feather":0,"buy_exp":4,"locked":0,"is_new":1,
          "subcategory":"perches","unused_count":0,"has_item":0,"standalone":0},
         {"item_id":"3","name":"Swing","description":"Birds like to swing","max_value":"0","level":"2","price":"80",
          "category":"decorative","type":"","pack_id":"1","position_type":"top","on_off":-1,"standable":"1","is_animate":"1",
          "buy_price_feather":0,"sell_price_coins":30,"sell_price_feather":0,"buy_exp":6,"locked":0,"is_new":0,
          "subcategory":"toys","unused_count":0,"has_item":0,"standalone":0},
         {"item_id":"20","name":"Halloween","description":"A spooky night","max_value":"0","level":"1","price":"50",
          "category":"background","type":"","pack_id":"1","position_type":"bottom","on_off":-1,"standable":"0","is_animate":"0",
          "buy_price_feather":0,"sell_price_coins":0,"sell_price_feather":0,"buy_exp":2,"locked":0,"is_new":0,
          "subcategory":"themes","unused_count":0,"has_item":0,"standalone":0}]
        """;

    static final String PARROTS = """
        [{"parrot_id":"1","title":"Budgie","level":1,"price":100,"sell_price_coins":40,"buy_price_feather":2,
          "sell_price_feather":0,"buy_exp":5,"locked":0,"specie":1,"max_value":100,"subcategory":"birds","is_new":0},
         {"parrot_id":"2","title":"Lovebird","level":1,"price":150,"sell_price_coins":60,"buy_price_feather":3,
          "sell_price_feather":0,"buy_exp":6,"locked":0,"specie":2,"max_value":100,"subcategory":"birds","is_new":0}]
        """;

    static final String GOALS = """
        [{"goal_id":1,"title":"Buy a perch","description":"Buy %d perch","goal_type":2,"value":2,"count":1,
          "reward":"{\\"Coin\\":20,\\"Exp\\":5}","released":1,"position":1,"min_level":1,"max_level":10,"cage":0},
         {"goal_id":2,"title":"Pet a bird","description":"Pet %d bird","goal_type":14,"value":0,"count":1,
          "reward":"{\\"Coin\\":15,\\"Exp\\":3}","released":1,"position":2,"min_level":1,"max_level":10,"cage":0}]
        """;

    static JSONObject config() throws JSONException {
        return new JSONObject(CONFIG);
    }

    static JSONArray items() throws JSONException {
        return new JSONArray(ITEMS);
    }

    static JSONArray parrots() throws JSONException {
        return new JSONArray(PARROTS);
    }

    /** One collection of five pieces (gfx/collectibles/collectible1-5.png), nothing owned yet. */
    static JSONArray collections() throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 1; i <= 5; i++) {
            items.put(new JSONObject().put("id", i).put("name", "Feather " + i).put("collection_id", 1).put("count", 0)
                    .put("max_count", 10).put("position", i).put("probability", 20).put("released", 1));
        }
        return new JSONArray().put(new JSONObject().put("id", 1).put("name", "Feathers").put("reward", new JSONObject().put("money", 100))
                .put("released", 1).put("position", 1).put("min_level", 0).put("max_level", 100).put("items", items));
    }

    /** How many birds the player's cage at this index holds: its entry in the config's cages. */
    static int maxCount(int index) throws JSONException {
        JSONArray cages = config().getJSONArray("cages");
        return cages.getJSONObject(Math.min(index, cages.length() - 1)).getInt("max_count");
    }

    /** The roulette's goods, one per slot of roulette_staff, each a shop item (no theme) in turn; nothing won yet. */
    static JSONArray rouletteGoods() throws JSONException {
        JSONArray staff = config().getJSONArray("roulette_staff");
        List<String> goods = new java.util.ArrayList<String>();
        for (int i = 0; i < items().length(); i++) {
            if (!"background".equals(items().getJSONObject(i).getString("category"))) {
                goods.add(items().getJSONObject(i).getString("item_id"));
            }
        }
        JSONArray values = new JSONArray();
        for (int i = 0; i < staff.length(); i++) {
            values.put(new JSONObject().put("id", staff.getInt(i)).put("good_id", Integer.parseInt(goods.get(i % goods.size())))
                    .put("type", "item").put("probability", 100 / staff.length()).put("count", 0));
        }
        return values;
    }

    static JSONArray goals() throws JSONException {
        return new JSONArray(GOALS);
    }

    static JSONObject item(String itemId) throws JSONException {
        JSONObject item = find(items(), "item_id", itemId);
        // the start-up offers (dialogs 1-4) give a perch under their own item id
        return item != null || !PROMOS.contains(itemId) ? item : find(items(), "item_id", "2").put("item_id", itemId);
    }

    /** Items of the living and reward kinds, not sold in the shop; GameServer.addItem puts one in a cage. */
    static final String CAGE_ITEMS = """
        [{"item_id":"4","type":"bubbler","on_off":0},{"item_id":"5","type":"grammophon","on_off":0},
         {"item_id":"6","type":"collect","on_off":-1},{"item_id":"7","type":"producer","on_off":-1,"expire_time":2592000},
         {"item_id":"8","type":"easter_collect","on_off":-1},{"item_id":"9","type":"bonus","on_off":-1}]
        """;

    static JSONObject cageItem(String itemId) throws JSONException {
        JSONObject kind = find(new JSONArray(CAGE_ITEMS), "item_id", itemId);
        JSONObject item = find(items(), "item_id", "2");
        for (String key : new String[] { "item_id", "type", "on_off" }) {
            item.put(key, kind.get(key));
        }
        item.put("expire_time", kind.optInt("expire_time"));
        return item.put("standable", "0");
    }

    static final List<String> PROMOS = Arrays.asList("398", "419", "461", "481");

    static JSONObject parrot(String parrotId) throws JSONException {
        JSONObject parrot = find(parrots(), "parrot_id", parrotId);
        return parrot == null ? parrots().getJSONObject(0) : parrot;
    }

    static JSONArray packs() throws JSONException {
        return new JSONArray().put(new JSONObject().put("pack_id", "1").put("path", packPath("1")).put("from_embed", 1));
    }

    static String packPath(String packId) {
        return "items/p" + packId;
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }
}
