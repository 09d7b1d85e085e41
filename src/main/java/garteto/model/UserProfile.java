/*
 * Builds the player's state from the server's login JSON: user info, cages, themes, config,
 * friends, gifts, rewarded ads and completed goals. The current cage goes first in birds, followed
 * by the other cages. selfUser mirrors the player and shares the birds list as its cages, and it
 * is appended to friends, which is kept sorted by level, highest first. parse also passes unlocked
 * and roulette goods to the shop singletons, depending on PreferenceStore flags, and it ends by
 * registering a timer that counts down gift claim times. After that, the lookup methods search
 * birds and friends by id, and levelUp and reset change the parsed state.
 */
package garteto.model;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.shop.ItemCatalog;
import garteto.shop.OwnedItems;
import garteto.shop.PreferenceStore;
import garteto.util.TimedTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
    public String firstName;
    public String lastName;
    public String uid;
    public String userName;
    public String fbId = "";
    public String googlePlusId = "";

    public String picSquare;
    public String currentTheme;
    /**
     * Left unchanged by parse when user_themes is null, so on a new profile it stays null.
     */
    public String themes[];

    public boolean firstTime;
    public int level;
    public int experience;
    public int money;
    public int startMoney;
    public int feather;
    public boolean hasGiftBox = false;

    public boolean hasHalloweenVase = false;
    public boolean hasHalloweenTheme = false;
    public boolean hasChristmasBag = false;
    public boolean hasEasterBasket = false;
    public boolean chestAvailable;
    public int rewardedAds[];
    public long completedGoals[];

    /**
     * Holds CageData objects; index 0 is always the current cage when parse succeeds.
     */
    public ArrayList birds = new ArrayList();
    public ArrayList<FriendProfile> friends = new ArrayList<FriendProfile>();
    public int selectedIndex = 0;

    public GameConfig config;

    public ArrayList pendingCages = null;

    /**
     * Maps the integer gift kind, taken from the JSON key name, to an ArrayList of Gift objects.
     */
    public SparseArray giftsByKind=new SparseArray();

    public FriendProfile selfUser;

    public FriendProfile selectedUser = null;

    public boolean cageReady;
    public boolean promoShown;
    public boolean bonusShown;
    public boolean bonusClaimed;
    public boolean specialCollectionShown;
    public boolean bonusDisabled;
    public String lastCageKey;
    public ArrayList itemList = new ArrayList();
    public ArrayList collectionList = new ArrayList();

    public UserProfile() {
    }

    public UserProfile(JSONObject jsonObject) throws JSONException{
        parse(jsonObject);
    }

    public void parse(JSONObject jsonObject)throws JSONException{
        uid=jsonObject.getJSONObject("user_info").getString("uid");
        firstName=jsonObject.getJSONObject("user_info").getString("first_name");
        lastName=jsonObject.getJSONObject("user_info").getString("last_name");
        picSquare=jsonObject.getJSONObject("user_info").getString("pic_square");
        level=jsonObject.getJSONObject("user_info").getInt("level");
        experience = jsonObject.getJSONObject("user_info").getInt("experience");
        money=jsonObject.getJSONObject("user_info").getInt("money");
        // startMoney records the money value at parse time, so later changes to money can be
        // compared against it.
        startMoney=money;
        feather=jsonObject.getJSONObject("user_info").getInt("feather");
        firstTime=jsonObject.getJSONObject("user_info").getInt("first_time") != 0;
        // The value is inverted: open_chest 0 means a chest is available.
        chestAvailable = jsonObject.getJSONObject("user_info").getInt("open_chest") == 0;
        hasGiftBox = jsonObject.getJSONObject("user_info").getInt("has_gift_box") != 0;

        hasHalloweenVase = jsonObject.getJSONObject("user_info").optInt("has_halloween_vase", 0) != 0;
        hasHalloweenTheme = jsonObject.getJSONObject("user_info").optInt("has_halloween_theme", 0) != 0;
        hasChristmasBag = jsonObject.getJSONObject("user_info").optInt("has_chrismtas_bag", 0) != 0;
        hasEasterBasket = jsonObject.getJSONObject("user_info").optInt("has_easter_basket", 0) != 0;
        // The start-up offers the player already took (dialogs 1, 3 and 4).
        promoShown = jsonObject.getJSONObject("user_info").optInt("promo_shown", 0) != 0;
        bonusClaimed = jsonObject.getJSONObject("user_info").optInt("bonus_claimed", 0) != 0;
        specialCollectionShown = jsonObject.getJSONObject("user_info").optInt("special_collection_shown", 0) != 0;

        currentTheme=jsonObject.getJSONObject("current_cage").getString("current_theme");
        fbId = jsonObject.getJSONObject("user_info").optString("fb_id", "");
        googlePlusId = jsonObject.getJSONObject("user_info").optString("google_plus_id", "");

        // selfUser.cages refers to the same list as birds, so cages added below also show up
        // there.
        selfUser = new FriendProfile();
        selfUser.userId = uid;
        selfUser.level = level;
        selfUser.firstName = this.firstName;
        selfUser.lastName = this.lastName;
        selfUser.experience = this.experience;
        selfUser.picSquare = this.picSquare;
        selfUser.cages=this.birds;

        JSONObject defaultCageObject = jsonObject.getJSONObject("current_cage");
        // The current cage is given index 0, and its loaded flag decides cageReady.
        CageData defaultCage = new CageData(defaultCageObject, 0);
        birds.add(defaultCage);
        cageReady = defaultCage.loaded;
        // Goal types 5 and 25 count the player's cages and friends (the friends list ends with selfUser).
        itemList = birds;
        collectionList = friends;

        JSONArray userCages = jsonObject.getJSONObject("user_info").getJSONArray("user_cages");
        // Every user_cages entry is read, starting at 0. A skipped duplicate leaves a
        // gap in the indices given to CageData, which receives the array position.
        for(int i = 0; i < userCages.length(); i++){
            JSONObject cageOBject = userCages.getJSONObject(i);
            String currentCageId = cageOBject.getString("user_cage_id");

            // the current cage was already added above
            if (currentCageId.equals(defaultCage.userCageId)) {
                continue;
            }

            // i is the position in user_cages, so a skipped duplicate at position 1 makes the next
            // cage receive index 2.
            CageData cage=new CageData(cageOBject,i);
            birds.add(cage);
        }

        // themes
        if(jsonObject.getJSONObject("user_info").isNull("user_themes") == false){
            JSONArray userThemes = jsonObject.getJSONObject("user_info").getJSONArray("user_themes");
            themes = new String[userThemes.length()];

            for(int i = 0; i < userThemes.length(); i++){
                JSONObject themeObject = userThemes.getJSONObject(i);
                // A theme object without theme_id gives "1".
                themes[i] = themeObject.optString("theme_id", "1");
            }
        }


        // config must be built before the roulette step below, which reads config.showRoulette.
        config = new GameConfig(jsonObject.getJSONObject("config"));

        // Without a friends key, the list holds only selfUser and is not sorted; otherwise
        // selfUser is added after the friends and the whole list is sorted by level.
        if(jsonObject.has("friends") == false){
            friends.add(selfUser);
        }
        else{
            JSONArray friendsArray = jsonObject.getJSONArray("friends");
            int count = friendsArray.length();
            for(int i = 0; i < count; i++){
                JSONObject friendJsonObject = friendsArray.getJSONObject(i);
                FriendProfile friendProfile = new FriendProfile(friendJsonObject);
                friends.add(friendProfile);
            }

            friends.add(selfUser);

            sortFriends();
        }

        try{
            JSONObject giftsObject = jsonObject.getJSONObject("user_info").getJSONObject("user_gifts");
            JSONArray keys=giftsObject.names();

            if(keys!=null){
                for(int i=0; i<keys.length();i++){
                    ArrayList giftList=new ArrayList();

                    JSONArray giftsArray=giftsObject.getJSONArray(keys.getString(i));

                    for(int j=0; j<giftsArray.length();j++){
                        JSONObject giftObject= giftsArray.getJSONObject(j);
                        Gift gift=new Gift(giftObject);
                        giftList.add(gift);
                    }

                    // keys.getInt parses the key name, so key "3" stores its gifts under kind 3. A
                    // non-numeric key or a malformed gift throws, and the catch below ends gift
                    // parsing silently, keeping the kinds already stored.
                    giftsByKind.put(keys.getInt(i), giftList);
                }
            }
        }catch (Exception e){

        }

        try {
            JSONArray items = jsonObject.getJSONObject("user_info").getJSONArray("unlocked_goods");
            // Owned goods are passed on only while isUnlockedConnected is false. A missing key is
            // caught and printed, and parsing continues.
            if (items != null && PreferenceStore.getInstance().isUnlockedConnected() == false) {
                OwnedItems.getInstance().syncOwnedItems(items);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            JSONArray rouletteGoods = jsonObject.getJSONObject("user_info").getJSONArray("roulette_goods");
            // Roulette goods load only when not yet synched and the config shows the roulette.
            if (rouletteGoods != null && PreferenceStore.getInstance().isRouletteGoodsSynched() == false && config.showRoulette) {
                ItemCatalog.getInstance().loadItems(rouletteGoods);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        //parse rewarded ads
        JSONArray rewardedAdsArray = jsonObject.getJSONObject("user_info").getJSONArray("rewarded_ads");
        this.rewardedAds = new int[rewardedAdsArray.length()];
        for(int i = 0; i < rewardedAdsArray.length(); i++){
            this.rewardedAds[i] = rewardedAdsArray.getInt(i);
        }

        // Completed goals are read only right after connecting; otherwise completedGoals keeps its
        // previous value, which is null on a new profile.
        if(PreferenceStore.getInstance().isJustConnected()){
            String completedGoalsStr = jsonObject.getJSONObject("user_info").optString("completed_goals");
            if(completedGoalsStr != null && completedGoalsStr.equals("") == false) {
                // A comma-separated string such as "4,17,30" becomes {4, 17, 30}. Each part goes
                // through Integer.parseInt, so a non-numeric part throws NumberFormatException out
                // of parse.
                String[] goalsStr = completedGoalsStr.split(",");
                completedGoals = new long[goalsStr.length];
                for (int i = 0; i < goalsStr.length; i++) {
                    completedGoals[i] = Integer.parseInt(goalsStr[i]);
                }
            }
        }

        //timer for gifts
        startTimer();
    }

    /**
     * Has no break, so the last cage with a matching id wins. If nothing matches, selectedIndex is
     * left unchanged.
     */
    public void selectCage(String cageId){
        for(int i = 0; i < birds.size(); i++){
            CageData cageData = (CageData) birds.get(i);
            if(cageId.equals(cageData.userCageId)){
                selectedIndex = i;
            }
        }
    }
    private TimedTask timer;
    /**
     * Each call creates a new TimedTask with a ProfileTimerListener and hands it to the game's
     * update list. Nothing here removes a timer registered by an earlier call.
     */
    public void startTimer(){
        timer = new TimedTask(1, true, true, new ProfileTimerListener(this));
        BirdlandGame.getInstance().addUpdateable(timer);
    }

    /**
     * Returns the first cage whose userCageId equals cageId, or null if none matches.
     */
    public CageData findCage(String cageId){
        CageData cage = null;
        for(int i = 0; i < birds.size(); i++){
            CageData cageData = (CageData) birds.get(i);
            if(cageId.equals(cageData.userCageId)){
                cage = (CageData) birds.get(i);
                break;
            }
        }
        return cage;
    }

    public void sortFriends() {
        Collections.sort(friends, new ProfileFriendComparator(this));
    }

    /**
     * Returns the first friend with a matching userId, or null if there is none.
     */
    public FriendProfile findFriend(String userId){
        FriendProfile friendProfile = null;
        if(friends != null){
            for(int i = 0; i < friends.size(); i++){
                FriendProfile profile = friends.get(i);
                if(userId.equals(profile.userId)){
                    friendProfile = friends.get(i);
                    break;
                }
            }
        }
        return friendProfile;
    }

    /**
     * Returns 0 when the player is not found, which looks the same as the player being first in
     * the list.
     */
    public int findSelfIndex(){
        int selfIndex = 0;
        for(int i = 0; i < friends.size(); i++){
            FriendProfile profile = friends.get(i);
            if(profile.userId.equals(this.uid)){
                selfIndex = i;
                break;
            }
        }
        return selfIndex;
    }

    /**
     * The friend found at the player's index is normally selfUser itself, because parse appends it
     * to friends. The list is then re-sorted because the player's level changed.
     */
    public void levelUp(){
        this.level++;
        selfUser.level = this.level;
        FriendProfile friendProfile = friends.get(findSelfIndex());
        friendProfile.level = level;

        sortFriends();
    }

    /**
     * Clears the identity fields, sets the numeric stats to -1, and gives birds a new empty list.
     * googlePlusId, friends, config, themes, gifts and selfUser are left as they are, and
     * selfUser.cages and itemList still point to the old list.
     */
    public void reset(){
        firstName = null;
        lastName = null;
        uid = null;
        picSquare = null;
        fbId = "";

        firstTime = false;
        level = -1;
        experience = -1;
        money = startMoney = -1;
        feather = -1;
        chestAvailable = true;

        this.birds = new ArrayList();
    }
}
