package garteto.shop;

import android.provider.Settings;

import java.util.ArrayList;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.api.ApiClient;
import garteto.api.NoOpCallback;
import garteto.api.ResponseListener;
import garteto.birdland.screens.GameScreen;
import garteto.cagecache.FileUtils;
import garteto.model.Advertisement;
import garteto.model.BreedRecord;
import garteto.model.CageData;
import garteto.model.Parrot;
import garteto.model.UserProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in player's session. getInstance stays null until a login reply has been parsed.
 */
public class GameSession {
    private static GameSession instance;

    public static boolean offlineMode = false;
    public static boolean locked = false;
    public static boolean restoreInProgress = false;
    public static boolean birdsTabDefault = false;

    public UserProfile profile;
    public String token;
    public BreedRecord breedRecord;
    public boolean busy;
    private int rewardCoins;
    private int rewardFeathers;
    private ArrayList listeners = new ArrayList();

    public static GameSession getInstance() {
        return instance;
    }

    /**
     * Asks the server whether this device played before; the reply carries "status" ("0" = nothing).
     */
    public static void checkRestore(ResponseListener listener) {
        ApiClient.send(2, "check_restore", listener, false, "device_id", getDeviceId());
    }

    /**
     * Logs in with the stored birdland id (none on a new game) and builds the session from the reply.
     */
    public static void login(String taldetorId, boolean newGame, final ResponseListener listener) {
        ApiClient.send(1, "login", new ResponseListener() {
            @Override
            public void onSuccess(JSONObject json) throws JSONException {
                GameSession session = new GameSession();
                session.profile = new UserProfile(json);
                session.profile.userName = json.getJSONObject("user_info").optString("name", session.profile.firstName);
                session.token = json.optString("token", null);
                instance = session;
                PreferenceStore.getInstance().setBirdlandUserId(session.profile.uid);
                listener.onSuccess(json);
                // After the listener, which clears the previous session's ads.
                JSONArray ads = json.optJSONArray("ads");
                for (int i = 0; ads != null && i < ads.length(); i++) {
                    ResourceCache.getInstance().getAds().add(new Advertisement(ads.getJSONObject(i)));
                }
            }

            @Override
            public void onError(String body, Exception e) {
                listener.onError(body, e);
            }
        }, false, "taldetor_id", taldetorId, "new_game", newGame ? "1" : "0",
                "device_id", getDeviceId());
    }

    private static String getDeviceId() {
        return Settings.Secure.getString(BirdlandGame.getInstance().activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public CageData getCage() {
        return (CageData) profile.birds.get(profile.selectedIndex);
    }

    public void setUserName(String name) {
        profile.userName = name;
    }

    /**
     * Applies server-pushed counters ("money", "feather", "experience"), each plus what GameScore
     * still holds for the next sync, then redraws the cage's counters and refreshes the listeners.
     */
    public void handleEvents(JSONObject events) {
        GameScore score = GameScore.getInstance();
        profile.money = events.optInt("money", profile.money - score.gems) + score.gems;
        profile.feather = events.optInt("feather", profile.feather - score.turns) + score.turns;
        profile.experience = events.optInt("experience", profile.experience - score.coins) + score.coins;
        BirdlandGame.getInstance().postToGameThread(new Runnable() {
            @Override
            public void run() {
                GameScore.getInstance().applyEffect(0);
            }
        });
        for (int i = 0; i < listeners.size(); i++) {
            ((ShopUpdateListener) listeners.get(i)).refreshStats();
        }
    }

    public void startSession() {
        ApiClient.send(1, "start_session", null, true);
    }

    /**
     * Breeds two birds, optionally with an elixir; the hatched bird joins the current cage.
     */
    public void breed(Parrot first, Parrot second, Object elixirSource) {
        // Only the pet lab passes its item; its record carries the elixir and gets the child.
        final BreedRecord record = elixirSource == null ? null : breedRecord;
        String elixirId = record == null ? "0" : String.valueOf(record.elixirId);
        final CageData cage = getCage();
        ApiClient.send(1, "breed", new NoOpCallback() {
            @Override
            public void onSuccess(JSONObject json) throws JSONException {
                if (json.has("resources")) {
                    try {
                        FileUtils.copyResources(json.getJSONObject("resources"));
                    } catch (java.io.IOException e) {
                        Logger.error("breed resources", e);
                    }
                }
                final Parrot child = new Parrot(json.getJSONObject("parrot"));
                cage.birds.add(child);
                // what the server paid for the hatch (dialog 8 tells it)
                rewardCoins = json.getJSONObject("reward").getInt("money");
                rewardFeathers = json.getJSONObject("reward").getInt("feather");
                // the egg joins the cage on screen
                BirdlandGame.getInstance().postToGameThread(new Runnable() {
                    @Override
                    public void run() {
                        GameScreen.instance.addBirdSprite(child);
                    }
                });
                if (record != null) {
                    record.childId = Integer.parseInt(child.userParrotId);
                    record.childType = Integer.parseInt(child.parrotId);
                }
            }
        }, false, "first_user_parrot_id", first.userParrotId, "second_user_parrot_id", second.userParrotId, "elixir_id",
                elixirId, "user_cage_id", cage.userCageId);
    }

    public int getRewardCoins() {
        return rewardCoins;
    }

    public int getRewardFeathers() {
        return rewardFeathers;
    }

    public void addListener(ShopUpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ShopUpdateListener listener) {
        listeners.remove(listener);
    }
}
