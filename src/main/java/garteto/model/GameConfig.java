/*
 * Parses the server's game configuration JSON into public fields and finds the next cage the
 * current player may take. The constructor reads keys in a fixed order: required keys use get* and
 * throw JSONException at the first missing or mistyped one, while optional keys use opt* with
 * defaults. It builds Cage objects that keep a reference back to this config, and at its very end
 * it writes the static packageDialogEnabled flag shared by all instances. findAvailableCage reads
 * the player's level and bird list from GameSession, so a session profile must exist when it runs.
 */
package garteto.model;

import android.util.SparseArray;

import java.util.ArrayList;

import garteto.shop.GameSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig {	
	
	/**
	 * Static, so the most recent config to finish parsing decides it for the whole process; it
	 * stays false until one sets it.
	 */
	public static boolean packageDialogEnabled = false;
	
	public GameConfig(JSONObject gameConfigMap) throws JSONException {
		
		JSONArray levelingArray = gameConfigMap.getJSONArray("leveling");
		// The table copies "leveling" in order; an empty array gives a zero-length table.
		levelings = new int[levelingArray.length()];		
		for(int i = 0; i < levelingArray.length(); ++i) {
			levelings[i] = levelingArray.getInt(i);
		}		
		
		// optInt yields 0 for an absent key, so this replaces the field's initial true with false
		// unless send_notifications is exactly 1.
		sendNotifications = gameConfigMap.optInt("send_notifications") == 1;		
		chestMoney = gameConfigMap.getInt("chest_money");
		chestExp = gameConfigMap.getInt("chest_exp");
		friendChestMoney = gameConfigMap.getInt("friend_chest_money");
		friendChestExp = gameConfigMap.getInt("friend_chest_exp");
		happyMoney = gameConfigMap.getInt("happy_money");
		happyExp = gameConfigMap.getInt("happy_exp");
		friendHappyMoney = gameConfigMap.getInt("friend_happy_money");
		friendHappyExp = gameConfigMap.getInt("friend_happy_exp");
		hungerMoney = gameConfigMap.getInt("hunger_money");
		hungerExp = gameConfigMap.getInt("hunger_exp");
		// Feeder rewards are read as doubles and narrowed to float, so fractional amounts are
		// kept.
		feederMoney = (float) gameConfigMap.getDouble("feeder_money");
		feederFillExp = gameConfigMap.getInt("feeder_fill_exp");
		friendFeederMoney = (float) gameConfigMap.getDouble("friend_feeder_money");
		friendFeederFillExp = gameConfigMap.getInt("friend_feeder_fill_exp");
		cleanCageMoney = gameConfigMap.getInt("clean_cage_money");
		cleanCageExp = gameConfigMap.getInt("clean_cage_exp");
		// These read the same clean_cage_money and clean_cage_exp keys as the two lines above, so
		// the Again values equal the first ones.
		cleanCageMoneyAgain = gameConfigMap.getInt("clean_cage_money");
		cleanCageExpAgain = gameConfigMap.getInt("clean_cage_exp");
		breedingExp = gameConfigMap.getInt("breeding_exp");
		maxTypeCount = gameConfigMap.getInt("max_type_count");
		
		// Kept as the raw int, unlike the boolean flags further on.
		enableCrossBreeding = gameConfigMap.getInt("enable_cross_breeding");

		buyParrotExp = gameConfigMap.getInt("buy_parrot_exp");
		buyItemExp = gameConfigMap.getInt("buy_item_exp");
		
		JSONObject speciesJson = gameConfigMap.getJSONObject("specie");
		// names() lists the object's keys. Each key is read back as an int and mapped to its
		// string value, e.g. {"3":"Macaw"} puts 3 -> "Macaw", and a non-numeric key throws
		// JSONException. An empty object makes names() null, but the loop bound is the object's
		// length, 0, so it is never touched.
		JSONArray speciesJsonArray = speciesJson.names();
		for(int i = 0; i < speciesJson.length(); i++){
			speciesNames.put(speciesJsonArray.getInt(i), speciesJson.getString(speciesJsonArray.getString(i)));
		}

		JSONArray elixirMap = gameConfigMap.getJSONArray("elixir");
		for(int i = 0; i < elixirMap.length(); i++) {
			Elixir elixir = new Elixir();
			// Every elixir entry must carry id, name, price and description; one missing key
			// aborts the whole config.
			JSONObject elixirJson = (JSONObject)elixirMap.get(i);	
			elixir.itemId = elixirJson.getInt("id");
			elixir.name = elixirJson.getString("name");
			elixir.price = elixirJson.getInt("price");
			elixir.description = elixirJson.getString("description");
			elixirs.add(elixir);
		}
		
		// The three species lists keep their entries as strings, whereas speciesNames is keyed by
		// int.
		JSONArray walkBirdsSpeciesJson = gameConfigMap.getJSONArray("walk_birds_species");
		for(int i = 0; i < walkBirdsSpeciesJson.length(); i++) {
			walkBirdsSpecies.add(walkBirdsSpeciesJson.getString(i));
		}

		JSONArray swimmingBirdsSpeciesJson = gameConfigMap.getJSONArray("swimming_birds_species");
		for(int i = 0; i < swimmingBirdsSpeciesJson.length(); i++) {
			swimmingBirdsSpecies.add(swimmingBirdsSpeciesJson.getString(i));
		}
		
		JSONArray maleFemaleBirdsSpeciesJson = gameConfigMap.getJSONArray("male_female_birds_species");
		for(int i = 0; i < maleFemaleBirdsSpeciesJson.length(); i++) {
			maleFemaleBirdsSpecies.add(maleFemaleBirdsSpeciesJson.getString(i));
			
		}	
		
		happySpeed = (float) gameConfigMap.getDouble("happy_speed");
		hungerSpeed = (float) gameConfigMap.getDouble("hunger_speed");		
		inviteBonus = gameConfigMap.getInt("invite_bonus");
		
		JSONArray cagesJson = gameConfigMap.getJSONArray("cages");				
		for(int i = 0; i < cagesJson.length(); i++) {
			JSONObject cageMap = cagesJson.getJSONObject(i);
			// Each Cage gets this config as owner. index records the list position, the same i
			// that findAvailableCage compares with the bird count.
			Cage cage = new Cage(this, cageMap);
			cage.index = i;
			cages.add(cage);
		}
		
		// These three flags turn on for any nonzero value, unlike the == 1 tests elsewhere; a
		// missing key means off.
		showDiscountOnFeatherPackage = gameConfigMap.optInt("show_discount_on_feather_package", 0) == 0 ? false : true;
		showDiscountOnCoinPackage = gameConfigMap.optInt("show_discount_on_coin_package", 0) == 0 ? false : true;
		showDiscountBadge = gameConfigMap.optInt("show_discount_badge", 0) == 0 ? false : true;
		discountBadgeValue = gameConfigMap.optInt("discount_badge_value", 0);
		
		// The payment_packages object is required, but each list inside it is optional. A missing
		// feather or coin list leaves that table null, and a missing SKU list keeps the field's
		// default names.
		JSONObject packagesJsonMap = gameConfigMap.getJSONObject("payment_packages");
		
		if (packagesJsonMap.has("feather")) {
			JSONArray featherPackageJsonArray = packagesJsonMap.getJSONArray("feather");
			// Each package entry is an array of at least three ints, stored with its first two
			// swapped: [100, 5, 10] becomes {5, 100, 10}. The coin table below uses the same
			// layout.
			featherPackages = new int[featherPackageJsonArray.length()][3];				
			for(int i = 0; i < featherPackageJsonArray.length(); ++i)  {
				featherPackages[i][0] = featherPackageJsonArray.getJSONArray(i).getInt(1);
				featherPackages[i][1] = featherPackageJsonArray.getJSONArray(i).getInt(0);
				featherPackages[i][2] = featherPackageJsonArray.getJSONArray(i).getInt(2);
			}
		}
		
		if (packagesJsonMap.has("coin")){
			JSONArray coinPackageJsonArray = packagesJsonMap.getJSONArray("coin");
			coinPackages = new int[coinPackageJsonArray.length()][3];				
			for (int i = 0; i < coinPackageJsonArray.length(); ++i) {
				coinPackages[i][0] = coinPackageJsonArray.getJSONArray(i).getInt(1);
				coinPackages[i][1] = coinPackageJsonArray.getJSONArray(i).getInt(0);
				coinPackages[i][2] = coinPackageJsonArray.getJSONArray(i).getInt(2);
			}
		}
		
		if (packagesJsonMap.has("coin_skus")){
			JSONArray packageCoinSkusJsonArray = packagesJsonMap.getJSONArray("coin_skus");
			// A fresh four-slot array replaces the defaults, so any slot past the JSON list's
			// length is null: a two-name list leaves slots 2 and 3 null. feather_skus below
			// behaves the same.
			coinSkus = new String[4];				
			for (int i = 0; i < packageCoinSkusJsonArray.length(); ++i) {
				coinSkus[i] = packageCoinSkusJsonArray.getString(i);					
			}
		}
				
		if (packagesJsonMap.has("feather_skus")){
			JSONArray packageCoinSkusJsonArray = packagesJsonMap.getJSONArray("feather_skus");
			featherSkus = new String[4];				
			for (int i = 0; i < packageCoinSkusJsonArray.length(); ++i) {
				featherSkus[i] = packageCoinSkusJsonArray.getString(i);					
			}
		}
		
		// easter_gifts must exist, but each key inside is optional; a missing one leaves its array
		// null or its amount 0.
		JSONObject easterGiftsMap = gameConfigMap.getJSONObject("easter_gifts");
		
		if(easterGiftsMap.has("birds")) {
			JSONArray easterGiftsBirdsJsonArray = easterGiftsMap.getJSONArray("birds");			
			easterBirds = new int[easterGiftsBirdsJsonArray.length()];
			for(int i = 0; i < easterGiftsBirdsJsonArray.length(); ++i) {
				easterBirds[i] = easterGiftsBirdsJsonArray.getInt(i);
			}	
		}
		
		if(easterGiftsMap.has("items")) {
			JSONArray easterGiftsItemsJsonArray = easterGiftsMap.getJSONArray("items");				
			easterItems = new int[easterGiftsItemsJsonArray.length()];
			for(int i = 0; i < easterGiftsItemsJsonArray.length(); ++i) {
				easterItems[i] = easterGiftsItemsJsonArray.getInt(i);
			}	
		}
		
		if(easterGiftsMap.has("coin")) {
			easterCoin = easterGiftsMap.getInt("coin");
		}
		
		if(easterGiftsMap.has("feather")) {
			easterFeather = easterGiftsMap.getInt("feather");
		}
		// enable_easter is required and read with getInt, so its absence aborts the parse, unlike
		// friends_enabled on the next line.
		enableEaster = (gameConfigMap.getInt("enable_easter") == 1);
		friendsEnabled = gameConfigMap.optInt("friends_enabled") == 1;
				
		final JSONArray easterChickensJsonArray = gameConfigMap.getJSONArray("easter_chickens");				
		// This array is also published as giftTypes below; both fields refer to the same array
		// object, so a write through one shows through the other.
		easterChickens = new int[easterChickensJsonArray.length()];		
		for(int i = 0; i < easterChickensJsonArray.length(); ++i) {
			easterChickens[i] = easterChickensJsonArray.getInt(i);
		}	
		// A gift's egg picture is its good id's place among these (BirdChoiceDialog sends them).
		giftTypes = easterChickens;
		
		final JSONObject giftsProbabilityMap = gameConfigMap.getJSONObject("gifts_probability");
		// The slots are fixed: 0 birds, 1 items, 2 coin, 3 feather. The length is at least four,
		// so every slot exists even when keys are absent, and absent keys stay 0.
		giftsProbability = new int[Math.max(4, giftsProbabilityMap.length())]; 
		// Example: {"birds":50,"coin":30} gives max(4, 2) = 4 slots holding {50, 0, 30, 0}. Keys
		// other than these four still raise the length, but their extra slots stay 0.
		if(giftsProbabilityMap.has("birds")) {
			giftsProbability[0] = giftsProbabilityMap.getInt("birds");
		}
		if(giftsProbabilityMap.has("items")) {
			giftsProbability[1] = giftsProbabilityMap.getInt("items");
		}
		if(giftsProbabilityMap.has("coin")) {
			giftsProbability[2] = giftsProbabilityMap.getInt("coin");
		}
		if(giftsProbabilityMap.has("feather")) {
			giftsProbability[3] = giftsProbabilityMap.getInt("feather");
		}
		
		final JSONArray rouletteStaffJsonArray = gameConfigMap.getJSONArray("roulette_staff");		
		// rouletteStaff is preallocated with 12 slots and filled from index 0; a shorter list
		// leaves the remaining slots 0.
		for (int i = 0; i < rouletteStaffJsonArray.length(); i++) {
			rouletteStaff[i] = rouletteStaffJsonArray.getInt(i);
		}
		
		final JSONArray rouletteCombinationJsonArray = gameConfigMap.getJSONArray("roulette_combination");	
		for (int i = 0; i < rouletteCombinationJsonArray.length(); ++i) {
		    // Each combination element is cast to JSONObject and wrapped in a RewardData, kept in
		    // server order.
		    rouletteCombination.add(new RewardData((JSONObject)rouletteCombinationJsonArray.get(i)));
		}
		
		allowSharing = gameConfigMap.optInt("allow_sharing") == 1;
		
		shopItemsVersion = gameConfigMap.optInt("shop_items_version");
		
		// A missing or zero goal_limit falls back to 5; any other value, negatives included, is
		// used as given, e.g. 0 -> 5 and 8 -> 8.
		goalLimit = (gameConfigMap.optInt("goal_limit") == 0) ? 5 : gameConfigMap.optInt("goal_limit");

		goalListVersion = gameConfigMap.optInt("goal_list_version");
		showGoals = gameConfigMap.optInt("show_goals") == 1; 
		
		collectionsVersion = gameConfigMap.optInt("collections_version");
		showCollections = gameConfigMap.optInt("show_collections") == 1;
		
		showRoulette = gameConfigMap.optInt("show_roulette") == 1;
		rouletteFreeSpins = gameConfigMap.optInt("roulette_free_spins");
		rouletteSpinFeather = gameConfigMap.optInt("roulette_spin_feather");
		
		showFishDialog = gameConfigMap.optInt("show_fish_dialog") == 1; 
		fishUrl = gameConfigMap.optString("fish_url");		
		showPromo = gameConfigMap.optInt("show_promo") == 1;
		showAds = gameConfigMap.optInt("show_ads") == 1;
		removeAdAfterShow = gameConfigMap.optInt("remove_ad_after_show") == 1;
		showItemHint = gameConfigMap.optInt("show_item_hint") == 1;
		bonusEnabled = gameConfigMap.optInt("enable_bonus") == 1;
		huDialogEnabled = gameConfigMap.optInt("show_hu_dialog") == 1;
		extraStepEnabled = gameConfigMap.optInt("enable_extra_step") == 1;
		
		
		// tutorial_flag defaults to 1, so the tutorial stays on unless the key is present with
		// another value; show_banner and clear_local_cache below work the same way.
		tutorialFlag = gameConfigMap.optInt("tutorial_flag", 1) == 1;
		
		sendHandledErrors = gameConfigMap.optInt("send_handled_errors") == 1;
		
		wpMaxBirdCount = gameConfigMap.optInt("wp_max_bird_count", 10);
		wpMaxBirdColorCount = gameConfigMap.optInt("wp_max_bird_color_count", 7);
		showBanner = gameConfigMap.optInt("show_banner", 1) == 1;
		
		clearLocalCache = gameConfigMap.optInt("clear_local_cache", 1) == 1;
		
		enableGifts = gameConfigMap.optInt("enable_gifts", 0) == 1;
		
		easterGiftDelayForFriend = gameConfigMap.optInt("easter_gift_delay_for_friend", 1);
		
		newEasterGiftDelayForFriend = gameConfigMap.optInt("new_easter_gift_delay_for_friend", 1);
		
		itemsDataVersion = gameConfigMap.optInt("items_data_version", 4);
		
		// The breed time is scaled by 60, so the default 4 gives 240.
		updateBreedTime = gameConfigMap.optInt("update_breed_time", 4) * 60;
		final int eggLivingTime = gameConfigMap.optInt("egg_time", 10);
		// egg_time and teenage_time are minutes, turned into milliseconds in int arithmetic before
		// widening to long: the defaults 10 and 5 give 600000 and 300000.
		eggTime = eggLivingTime * 60 * 1000; 
		final int teenageLivingTime = gameConfigMap.optInt("teenage_time", 5);
		teenageTime = teenageLivingTime * 60 * 1000;
		
		// showUpdateDialog stays an int, 0 when the key is absent; optString returns empty text
		// for the missing string keys here.
		showUpdateDialog = gameConfigMap.optInt("show_update_dialog");
		updateVersion = gameConfigMap.optInt("update_version");
		updateDialogText = gameConfigMap.optString("update_dialog_text");
		updateDialogUrl = gameConfigMap.optString("update_dialog_url");
		privacyPolicyUrl = gameConfigMap.optString("privacy_policy_url");
		
		instantGrowFeather = gameConfigMap.optInt("instant_grow_feather", 1);
		paypalApiKey = gameConfigMap.optInt("paypal_api_key", 1);		
		
		oysterClaimFeather = gameConfigMap.optInt("oyster_claim_feather");
		oysterProduceTime = gameConfigMap.optInt("oyster_produce_time");
		
		fishUnlockFeather = gameConfigMap.optInt("fish_unlock_feather", 0);
		itemUnlockFeather = gameConfigMap.optInt("item_unlock_feather", 0);
		themeUnlockFeather = gameConfigMap.optInt("theme_unlock_feather", 0);
		
		setNotificationAlarm = gameConfigMap.optInt("set_notification_alarm") == 1;
		// The key read is alarm_repeate_interval, spelled exactly as here; an absent key gives 0.
		alarmRepeatInterval = gameConfigMap.optInt("alarm_repeate_interval");
		
		newItemsTabName = gameConfigMap.optString("new_items_tab_name");
		
		easterClaimFeather = gameConfigMap.optInt("easter_claim_feather");
		
		showNewgamePlaybutton = gameConfigMap.optInt("show_newgame_playbutton") == 1;
		newgamePlaybuttonAction = gameConfigMap.optString("newgame_playbutton_action");
		newgameTitle = gameConfigMap.optString("newgame_title");
		
		showPetgamePlaybutton = gameConfigMap.optInt("show_petgame_playbutton") == 1;
		petgamePlaybuttonAction = gameConfigMap.optString("petgame_playbutton_action");
		petgameTitle = gameConfigMap.optString("petgame_title");
		petgamePackage = gameConfigMap.optString("petgame_package");
		
		showNewgameAnimatedPlaybutton = gameConfigMap.optInt("show_newgame_animatedplaybutton") == 1;
		newgameAnimatedPlaybuttonAction = gameConfigMap.optString("newgame_animatedplaybutton_action");
		newgameAnimatedPlaybuttonPack = gameConfigMap.optString("newgame_animatedplaybutton_pack");
		newgameAnimatedPlaybuttonIcon = gameConfigMap.optString("newgame_animatedplaybutton_icon");
		newgameAnimatedPlaybuttonPackage = gameConfigMap.optString("newgame_animatedplaybutton_package");
		
		enableHalloween = gameConfigMap.optInt("enable_halloween", 0) == 1;
		hallowenCandyDelay = gameConfigMap.optInt("hallowen_candy_delay", 1);
		// The Christmas switch is read from the key enable_christmas1.
		enableChristmas = gameConfigMap.optInt("enable_christmas1", 0) == 1;
		christmasToyDelay = gameConfigMap.optInt("christmas_toy_delay", 1);
		
		showGiftMessageBox = gameConfigMap.optInt("show_gift_message_box", 0) == 1;
		
		// Both probability arrays are required and copied in server order; the key spelling
		// "probabilites" must match what the server sends.
		JSONArray halloweenCandiesProbabilitesArray = gameConfigMap.getJSONArray("halloween_candies_probabilites");
		halloweenCandiesProbabilities = new int[halloweenCandiesProbabilitesArray.length()];
		for (int i = 0; i < halloweenCandiesProbabilitesArray.length(); ++i){
			halloweenCandiesProbabilities[i] = halloweenCandiesProbabilitesArray.getInt(i);
		}
		
		JSONArray christmasToysProbabilitesArray = gameConfigMap.getJSONArray("christmas_toys_probabilites");
		christmasToysProbabilities = new int[christmasToysProbabilitesArray.length()];
		for (int i = 0; i < christmasToysProbabilitesArray.length(); ++i){
			christmasToysProbabilities[i] = christmasToysProbabilitesArray.getInt(i);
		}
		
		JSONObject christmasMissionRewardsMap = gameConfigMap.getJSONObject("christmas_mission_rewards");
		if(christmasMissionRewardsMap.has("items")) {
			// Each bare item id is wrapped in a one-key object {"Item": id} before becoming a
			// ChristmasReward; a missing items key leaves the reward list empty.
			JSONArray christmasRewardsJsonArray = christmasMissionRewardsMap.getJSONArray("items");				
			for(int i = 0; i < christmasRewardsJsonArray.length(); ++i) {
				JSONObject data = new JSONObject();
				data.put("Item", christmasRewardsJsonArray.getInt(i));				
				final ChristmasReward reward = new ChristmasReward(data);
				christmasMissionRewards.add(reward);
			}	
		}	
		
		final JSONObject packageStuffMap = gameConfigMap.getJSONObject("package_stuff");
		// Birds, items and themes are flattened into one packageItems list in that order, each
		// tagged "bird", "item" or "theme". For example, birds [4] and items [7, 8] give
		// (4,"bird"), (7,"item"), (8,"item").
		PackageItem packageItem;
		if(packageStuffMap.has("birds")) {
			JSONArray packageItemsJsonArray = packageStuffMap.getJSONArray("birds");				
			for(int i = 0; i < packageItemsJsonArray.length(); ++i) {
				packageItem = new PackageItem(packageItemsJsonArray.getInt(i), "bird");
				packageItems.add(packageItem);
			}	
		}		
		if(packageStuffMap.has("items")) {
			JSONArray packageItemsJsonArray = packageStuffMap.getJSONArray("items");				
			for(int i = 0; i < packageItemsJsonArray.length(); ++i) {
				packageItem = new PackageItem(packageItemsJsonArray.getInt(i), "item");
				packageItems.add(packageItem);
			}	
		}
		if(packageStuffMap.has("themes")) {
			JSONArray packageItemsJsonArray = packageStuffMap.getJSONArray("themes");				
			for(int i = 0; i < packageItemsJsonArray.length(); ++i) {
				packageItem = new PackageItem(packageItemsJsonArray.getInt(i), "theme");
				packageItems.add(packageItem);
			}	
		}
		
		if(packageStuffMap.has("background")) {
			// The value is cast to String, so a non-string background throws ClassCastException
			// rather than JSONException; a missing key keeps the empty default.
			packageBackground = (String) packageStuffMap.get("background");
		}	
		
		// Written last, so the static flag changes only after every required key above has parsed.
		packageDialogEnabled = gameConfigMap.optInt("enable_package_dialog", 0) == 1 ? true : false; 
	}
	
	/**
	 * Starts at index 1, so the first config cage is never returned. A cage qualifies when the
	 * player's level reaches its level and i exceeds the last bird's index, that is, i >= bird
	 * count. Example: level 5, two birds, cage levels [0, 1, 3, 8]: i=1 fails 1 > 1, then i=2
	 * passes 3 <= 5 and 2 > 1, so cage 2 is returned. Returns null when none qualifies.
	 */
	public Cage findAvailableCage(){
		int level = GameSession.getInstance().profile.level;
		for (int i = 1; i < cages.size(); i++){
			Cage cage = ((Cage)cages.get(i));
			if (cage.level <= level && i > GameSession.getInstance().profile.birds.size() - 1){
				return cage;
			}
		}
		return null;
	}
	
	public int[] levelings;
	public int chestMoney;
	public int chestExp;
	public int friendChestMoney;
	public int friendChestExp;
	public int happyMoney;
	public int happyExp;
	public int friendHappyMoney;
	public int friendHappyExp;
	public int hungerMoney;
	public int hungerExp;
	public float feederMoney;
	public int feederFillExp;
	public float friendFeederMoney;
	public int friendFeederFillExp;
	public int cleanCageMoney;
	public int cleanCageExp;
	public int cleanCageMoneyAgain;
	public int cleanCageExpAgain;
	public int breedingExp;
	public int buyParrotExp;
	public int buyItemExp;
	public int inviteBonus;
	/**
	 * Cage objects in config order; findAvailableCage skips element 0.
	 */
	public ArrayList cages = new ArrayList();
	public int instantGrowFeather;
	public int showUpdateDialog;
	public int updateVersion;
	public String updateDialogText;
	public String updateDialogUrl;
	public String privacyPolicyUrl = "";
	
	public String newItemsTabName;
	
	public float happySpeed;
	public float hungerSpeed;
	public int maxTypeCount;
	public int enableCrossBreeding;
	public boolean setNotificationAlarm;
	public int alarmRepeatInterval;
	// coin packages
	public boolean showDiscountOnFeatherPackage;
	public boolean showDiscountOnCoinPackage;
	public boolean showDiscountBadge;
	public int discountBadgeValue;
	/**
	 * One row of {entry[1], entry[0], entry[2]} per package; null when payment_packages has no
	 * such list.
	 */
	public int[][] featherPackages;
	public int[][] coinPackages;
	/**
	 * Used only when payment_packages has no coin_skus or feather_skus list; a present list
	 * replaces the whole array.
	 */
	public String[] coinSkus = new String[]{"coin_opt_1", "coin_opt_2", "coin_opt_3", "coin_opt_4"};
	public String[] featherSkus = new String[]{"feather_opt_1", "feather_opt_2", "feather_op_3", "feather_opt_4"};
	// easter gifts 
	public int[] easterBirds;
	public int[] easterItems;
	public int easterCoin;
	public int easterFeather;
	public boolean enableEaster;
	public boolean friendsEnabled;
	public boolean enableChristmas;
	public boolean enableHalloween;
	// easter chickens
	public int[] easterChickens;	
	
	public int easterClaimFeather;
	
	public int oysterClaimFeather;
	public int oysterProduceTime;
	
	/**
	 * Fixed at 12 slots before the constructor runs; the roulette_staff list fills it from index
	 * 0.
	 */
	public int[] rouletteStaff = new int[12];	
	public ArrayList rouletteCombination = new ArrayList();
	
	public int itemsDataVersion;
	public int updateBreedTime;
		
	public int fishUnlockFeather;
	public int itemUnlockFeather;
	public int themeUnlockFeather;
	public int paypalApiKey;
	
	public int wpMaxBirdCount;
	public int wpMaxBirdColorCount;
	
	/** время "созревания" ребенка в миллисекундах; 10мин*/
	public long eggTime;
	/** время "подрастания" ребенка в миллисекундах; 5мин*/
	public long teenageTime;
	
	public boolean showNewgamePlaybutton;
	public String newgamePlaybuttonAction;
	public String newgameTitle;
	
	public boolean showPetgamePlaybutton;
	public String petgamePlaybuttonAction;
	public String petgameTitle;
	public String petgamePackage;
	
	public boolean showNewgameAnimatedPlaybutton;
	public String newgameAnimatedPlaybuttonAction;
	public String newgameAnimatedPlaybuttonPack;
	public String newgameAnimatedPlaybuttonIcon;
	public String newgameAnimatedPlaybuttonPackage;
		
	public int[] giftsProbability;
	public int easterGiftDelayForFriend;
	public int newEasterGiftDelayForFriend;
	public boolean clearLocalCache;
	public int hallowenCandyDelay;
	public int[] halloweenCandiesProbabilities;
	
	public int christmasToyDelay;
	public int[] christmasToysProbabilities;
	
	public ArrayList packageItems = new ArrayList();
	public ArrayList christmasMissionRewards = new ArrayList();
	
	/**
	 * Stays empty unless package_stuff has a background entry.
	 */
	public String packageBackground = "";
	
	public boolean showFishDialog;
	public String fishUrl;
	public boolean showCollections;
	public int collectionsVersion;
	public boolean showGoals;
	public int shopItemsVersion;
	public int goalLimit;
	public int goalListVersion;
	public boolean showRoulette;
	public int rouletteFreeSpins;
	public int rouletteSpinFeather;
	public boolean allowSharing;
	
	public ArrayList elixirs = new ArrayList();
	
	/**
	 * The constructor always overwrites this initial true; the field ends true only when
	 * send_notifications is 1.
	 */
	public boolean sendNotifications = true;
	
	public boolean showPromo;
	public boolean showAds;
	
	public boolean tutorialFlag;
	
	public boolean sendHandledErrors;
	public boolean showBanner;
	public boolean enableGifts;
	
	/**
	 * Maps species id to display name, built from the keys of "specie"; get returns null for an
	 * unknown id.
	 */
	public SparseArray speciesNames = new SparseArray();
	
	public ArrayList walkBirdsSpecies = new ArrayList();
	public ArrayList swimmingBirdsSpecies = new ArrayList();
	public ArrayList maleFemaleBirdsSpecies = new ArrayList();
	public boolean showGiftMessageBox;

	public boolean removeAdAfterShow;
	public boolean showItemHint;
	public boolean bonusEnabled;
	public boolean huDialogEnabled;
	public boolean extraStepEnabled;
	/**
	 * Same array object as easterChickens.
	 */
	public int[] giftTypes;
	
}
