/*
 * Models one bird with identity, stats, prices, breeding state and a life stage. It is built
 * either with placeholder defaults or from a server JSON object that first applies the same
 * defaults and then overwrites them. The stage is kept as a number (1 egg, 2 teenage, 3 adult) and
 * converted to and from those names. The two species checks look up lists in the GameSession
 * profile config, and copy produces a separate Parrot for code that must not share the original.
 */
package garteto.model;

import garteto.shop.GameSession;

import org.json.JSONException;
import org.json.JSONObject;

public class Parrot {
    public String userParrotId;
    public String parrotId;
    public String name;
    public long creationTime;

    /**
     * Declared as floats, but the JSON constructor fills happiness and hunger from integer values.
     */
    public float happiness;
    public float maxHappiness;
    public float hunger;

    public String title;
    public int level;
    public int price;
    public int sellPriceCoins;

    public int buyPriceFeather;
    public int sellPriceFeather;
    public int sale;

    public int maxValue;
    public int extra;
    public int age;
    public int gender;
    public boolean visible;
    public boolean fromEmbed;
    public boolean canBreed;

    public String birthdate;
    public int stage;
    public String specie;
    public String colors;

    /**
     * Filled from seconds by the JSON constructor, so the default of 300 seconds becomes 300000.
     */
    public long remainBreedMillis;
    public boolean hidden;
    public String tag;
    // Set while the bird lives as a swimmer, so it swims again when re-added at a new stage.
    public boolean swimming;

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Placeholder values. creationTime and remainBreedMillis both take the current clock time;
     * stage, gender and the feather prices stay 0.
     */
    public Parrot(){
        userParrotId="11";
        parrotId="111";
        name="birdName";
        creationTime = System.currentTimeMillis();
        happiness=3;
        maxHappiness=2;
        hunger=3;
        birthdate="fa";
        title="title";
        level=1;
        price=0;
        maxValue=100;
        age=128;
        canBreed = true;
        remainBreedMillis = System.currentTimeMillis();
        fromEmbed = false;
        hidden = false;
        visible = true;
    }

    /**
     * Keys read with get* are required and throw JSONException when missing; keys read with opt*
     * fall back to the given defaults.
     */
    public Parrot(JSONObject jsonObject) throws JSONException{
        userParrotId="11";
        parrotId="111";
        name="birdName";
        creationTime = System.currentTimeMillis();
        happiness=3;
        maxHappiness=2;
        hunger=3;
        birthdate="fa";
        title="title";
        level=1;
        price=0;
        maxValue=100;
        age=128;
        canBreed = true;
        remainBreedMillis = System.currentTimeMillis();
        fromEmbed = false;
        hidden = false;
        visible = true;

        userParrotId=jsonObject.getString("user_parrot_id");

        parrotId=jsonObject.getString("parrot_id");
        name=jsonObject.getString("name");
        gender= jsonObject.getInt("gender");

        maxValue= jsonObject.getInt("max_value");
        happiness= jsonObject.getInt("happiness");
        hunger= jsonObject.getInt("hunger");
        birthdate=jsonObject.getString("birthdate");
        // An unrecognised stage name leaves stage at 0, and getStageName then returns null.
        setStageFromName(jsonObject.getString("stage"));

        canBreed = jsonObject.optInt("can_breed", 0) != 0;
        // A missing level becomes 0 here, replacing the default of 1 set above.
        level = jsonObject.optInt("level", 0);

        price=jsonObject.getInt("price");
        sellPriceCoins= jsonObject.getInt("sell_price_coins");
        buyPriceFeather = jsonObject.optInt("buy_price_feather", 0);
        sellPriceFeather = jsonObject.optInt("sell_price_feather", 0);
        sale = jsonObject.optInt("sale", 0);

        specie= jsonObject.getString("specie");
        colors = jsonObject.getString("colors");

        // A colors value of "null" or "0", compared without case, is replaced by parrotId; for
        // example, parrot_id "42" with colors "0" gives colors "42".
        if(colors == null || colors.equalsIgnoreCase("null") || colors.equalsIgnoreCase("0")){
            colors = parrotId;
        }

        age=jsonObject.getInt("age");
        fromEmbed = jsonObject.optInt("from_embed", 0) != 0;

        // Seconds from the server times 1000; when the key is absent, 5*60 gives 300 seconds,
        // which is 300000.
        remainBreedMillis = jsonObject.optInt("remain_breed_seconds", 5*60)*1000;
    }

    /**
     * Inverse of setStageFromName: 1, 2 and 3 map to egg, teenage and adult, and any other value,
     * including the initial 0, returns null.
     */
    public String getStageName(){
        if(stage == 1)
            return "egg";
        else if(stage == 2)
            return "teenage";
        else if(stage == 3)
            return "adult";
        else
            return null;
    }

    /**
     * Matching is exact and case-sensitive, so "Adult" leaves stage unchanged.
     */
    public void setStageFromName(String name){
        if(name.equals("teenage")){
            stage = 2;
        }
        else if(name.equals("egg")){
            stage = 1;
        }
        else if(name.equals("adult")){
            stage = 3;
        }
    }

    /**
     * Only 1 means male; every other number, including 0 and negative values, gives female.
     */
    public static String genderName(int genderNumber){
        String genderName = "female";
        if(genderNumber == 1)
            genderName = "male";

        return genderName;
    }

    /**
     * Needs GameSession's profile and its config loaded.
     */
    public boolean isSpecieUnlocked() {
        return GameSession.getInstance().profile.config.swimmingBirdsSpecies.contains(specie);
    }

    /**
     * Without a session (the live wallpaper runs alone) no species counts as available.
     */
    public boolean isSpecieAvailable() {
        if (GameSession.getInstance() == null) return false;
        return GameSession.getInstance().profile.config.maleFemaleBirdsSpecies.contains(specie);
    }

    /**
     * The copy starts from the no-argument constructor, so sale, hidden and visible are not
     * carried over and stay at 0, false and true.
     */
    public Parrot copy(){
        Parrot p = new Parrot();
        p.userParrotId = userParrotId;
        p.parrotId = parrotId;
        p.name = name;
        p.stage = stage;
        p.happiness = happiness;
        p.maxHappiness = maxHappiness;
        p.hunger = hunger;
        p.birthdate = birthdate;
        p.title = title;
        p.level = level;
        p.price = price;
        p.sellPriceCoins = sellPriceCoins;
        p.buyPriceFeather = buyPriceFeather;
        p.sellPriceFeather = sellPriceFeather;
        p.extra = extra;
        p.maxValue = maxValue;
        p.age = age;
        p.canBreed = canBreed;
        p.specie = specie;
        p.tag = tag;
        p.gender = gender;
        p.colors = colors;
        p.fromEmbed = fromEmbed;
        p.creationTime = creationTime;
        p.remainBreedMillis = remainBreedMillis;
        p.swimming = swimming;
        return p;
    }
}
