/*
 * Shop listing for a bird type, filled from JSON, with the sale price worked out from a percentage
 * discount. It implements Titled, and its title for the fling view is the separate flingId set by
 * callers rather than the bird's display title.
 */
package garteto.model;

import com.taldetor.android.view.flingview.Titled;

import org.json.JSONException;
import org.json.JSONObject;

public class ParrotTemplate implements Titled{
    private String parrotId;
    private String title;
    private int level;
    private int price;
    private int sellPriceCoins;
    private int sellPriceFeather;
    private int buyPriceFeather;
    private boolean locked;
    private int specie;
    private int sale;
    private int maxValue;
    private int buyExp;
    private int currentCount;
    private int maxCount;
    private boolean isNew;
    private boolean special;
    private String subcategory = null;

    public ParrotTemplate(){
        special=false;
        isNew = false;
    }

    public ParrotTemplate(JSONObject jsonObject){
        special=false;
        isNew = false;
        populate(jsonObject);
    }

    /**
     * Reads keys in order inside one try block. A missing required key is caught and printed, so
     * fields before it are set while later ones keep their previous values. Calling this again on
     * an existing template overwrites only the fields the new JSON supplies before any failure.
     */
    public void populate(JSONObject jsonObject){
        try{
            parrotId= jsonObject.getString("parrot_id");
            title = jsonObject.getString("title");
            level = jsonObject.getInt("level");
            price = jsonObject.getInt("price");
            sellPriceCoins = jsonObject.getInt("sell_price_coins");
            buyPriceFeather = jsonObject.getInt("buy_price_feather");
            sellPriceFeather = jsonObject.getInt("sell_price_feather");
            sale = jsonObject.optInt("sale", 0);
            buyExp = jsonObject.getInt("buy_exp");
            locked = jsonObject.getInt("locked")==1;
            specie = jsonObject.getInt("specie");
            maxValue = jsonObject.getInt("max_value");

            // These two default to 0 when absent, but a missing subcategory right after them ends
            // the parse here.
            currentCount = jsonObject.optInt("current_count");
            maxCount = jsonObject.optInt("max_count");
            subcategory = jsonObject.getString("subcategory");

            isNew = jsonObject.getInt("is_new") == 1;
            special = jsonObject.optInt("special") == 1;

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the coin price when it is above 0, otherwise the feather price, minus sale percent,
     * with the fraction dropped by the int cast. For example, price 200 and sale 25 gives 150;
     * price 0, feather price 99 and sale 15 gives 99 - 14.85 = 84.15, which becomes 84.
     */
    public int getSalePrice() {
        return price > 0 ? (int)(price - price * ((double)sale/100)) : (int)(buyPriceFeather - buyPriceFeather * ((double)sale/100));
    }

    public boolean hasSale() {
        return sale > 0;
    }

    public int getSale() {
        return sale;
    }

    private String flingId;
    public void setFlingId(String flingId) {
        this.flingId= flingId;
    }

    @Override
    public String getTitle(){
        return flingId;
    }

    public String getParrotId(){
        return parrotId;
    }

    public String getParrotTitle(){
        return title;
    }

    /**
     * getItemId and getName are aliases for getParrotId and getParrotTitle, giving the same
     * accessor names as ShopItem.
     */
    public String getItemId(){
        return getParrotId();
    }

    public String getName(){
        return getParrotTitle();
    }

    /**
     * The capacity is the max_count value, which is 0 when the key was absent.
     */
    public int getCapacity() {
        return maxCount;
    }

    public int getLevel() {
        return level;
    }

    public int getPrice() {
        return price;
    }

    public int getBuyPriceFeather() {
        return buyPriceFeather;
    }

    public int getSellPriceCoins() {
        return sellPriceCoins;
    }

    public int getBuyExp() {
        return buyExp;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSpecial(){
        return special;
    }
}
