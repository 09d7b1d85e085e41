/*
 * Shop item listing parsed from server JSON, with sale pricing computed the same way as for bird
 * templates. For the fling view, its title is an image file name derived from the item id. Entries
 * in the background category skip the experience and sell-price keys, so those values stay 0.
 */
package garteto.model;

import com.taldetor.android.view.flingview.Titled;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopItem implements Titled{
    private String fileName;
    private String itemId;
    private String name;
    private int level;
    private int price;
    private String category;
    private boolean hasItem;

    private String description;
    private int unusedCount;

    private String maxValue;
    private String type;
    private boolean locked;
    private int buyPriceFeather;
    private int sale;

    private int buyExp;
    private int sellPriceCoins;
    private int sellPriceFeather;
    private boolean isNew;
    private boolean isSpecial;
    private boolean standalone;
    private String subcategory = null;

    public ShopItem(){
        isNew = false;
        isSpecial = false;
    }

    public ShopItem(JSONObject jsonObject) throws JSONException{
        isNew = false;
        isSpecial = false;
        // The file name is the item id plus ".png"; for example, item_id "12" gives "12.png".
        // setFileName can replace it later.
        fileName=jsonObject.getString("item_id")+".png";
        buyPriceFeather = jsonObject.getInt("buy_price_feather");

        // sale and special fall back to 0 when absent. The other keys read with get* are required
        // and throw JSONException if missing.
        sale = jsonObject.optInt("sale", 0);
        name=jsonObject.getString("name");
        maxValue=jsonObject.getString("max_value");
        itemId=jsonObject.getString("item_id");
        level = jsonObject.getInt("level");
        price = jsonObject.getInt("price");
        category = jsonObject.getString("category");

        // description, type, unused_count, has_item and standalone are optional; when absent, the
        // fields keep null, 0 or false.
        if(jsonObject.has("description"))
            description = jsonObject.getString("description");

        if(jsonObject.has("type"))
            type= jsonObject.getString("type");

        if(jsonObject.has("unused_count"))
            unusedCount = jsonObject.getInt("unused_count");

        locked = jsonObject.getInt("locked")==1;

        if(jsonObject.has("has_item"))
            hasItem = jsonObject.getInt("has_item")==1;

        isNew = jsonObject.getInt("is_new") == 1;
        isSpecial = jsonObject.optInt("special", 0) == 1;

        if (jsonObject.has("standalone"))
            standalone = jsonObject.getInt("standalone") == 1;

        // The category check ignores case, so "Background" also skips these three reads, leaving
        // buyExp, sellPriceCoins and sellPriceFeather at 0.
        if(category.equalsIgnoreCase("background") == false){
            buyExp = jsonObject.getInt("buy_exp");
        }

        if (category.equalsIgnoreCase("background") == false) {
            sellPriceCoins = jsonObject.getInt("sell_price_coins");
        }
        if (category.equalsIgnoreCase("background") == false) {
            sellPriceFeather = jsonObject.getInt("sell_price_feather");
        }

        subcategory = jsonObject.getString("subcategory");
    }

    public int getSale() {
        return sale;
    }

    /**
     * Uses the coin price when above 0, otherwise the feather price, less sale percent, truncated.
     * For example, price 0, feather price 50 and sale 30 gives 35.
     */
    public int getSalePrice() {
        return price > 0 ? (int)(price - price * ((double)sale/100)) : (int)(buyPriceFeather - buyPriceFeather * ((double)sale/100));
    }

    public boolean hasSale() {
        return sale > 0;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHasItem(boolean hasItem) {
        this.hasItem = hasItem;
    }

    @Override
    public String getTitle(){
        return fileName;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    /**
     * max_value is kept as a string and parsed on every call; a value that is not an integer
     * throws NumberFormatException.
     */
    public int getCapacity() {
        return Integer.parseInt(maxValue);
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

    public String getCategory() {
        return category;
    }

    public boolean hasItem() {
        return hasItem;
    }

    public String getDescription() {
        return description;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public int getSellPriceCoins() {
        return sellPriceCoins;
    }

    public int getBuyExp() {
        return buyExp;
    }
}
