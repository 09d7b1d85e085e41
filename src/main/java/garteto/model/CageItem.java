/*
 * Builds a cage item from a server JSON record, turning string-encoded fields into numbers, flags
 * and a slot position. It rescales stored coordinates to the current screen when the session is
 * visiting another user or preferences mark the cage's positions as converted. copy duplicates an
 * item field by field. getDiscountedPrice takes the sale percentage off the coin price, or off the
 * feather price when there is no coin price.
 */
package garteto.model;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import garteto.util.GameConfig;
import garteto.util.GameConstants;
import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public class CageItem {
   public boolean animated = false;
   public int buyExp;
   public int buyPriceFeather;
   public int claimTime = 0;
   public float currentValue;
   public String description;
   public int expireTime = 0;
   public boolean flipped = false;
   public boolean hasOnOff = false;
   public boolean isBirdhouse = false;
   public boolean isBubbler = false;
   public boolean isCollect = false;
   public boolean isEasterCollect = false;
   public boolean isFood = false;
   public boolean isGrammophon = false;
   public boolean isProducer = false;
   public int level;
   public int maxValue;
   public String name = "Untitled";
   public boolean on = false;
   public String packId;
   public String positionType;
   public int price;
   public int rotation;
   public float scaleX;
   public float scaleY;
   public int sellPriceCoins;
   public int sellPriceFeather;
   /**
    * Only copy sets this here; the JSON constructor leaves it at 0.
    */
   public int slot;
   public int slotPosition;
   public boolean standable = false;
   /**
    * Discount percentage read by getDiscountedPrice; 0 when the record has no sale key.
    */
   public int sale;
   public TextureAtlas texture;
   public String type;
   public String userCageId;
   public String userItemId;
   public String itemId;

   /**
    * Returns copy() instead of calling Object.clone, so no CloneNotSupportedException can arise
    * and only the fields copy lists are carried over.
    */
   @Override
   public Object clone() {
      return this.copy();
   }

   /**
    * Leaves every field at its declared default; copy starts from this before filling fields in.
    */
   public CageItem() {
   }

   public CageItem(JSONObject object) {
      // A missing required key throws JSONException, which is only printed. Fields assigned before
      // the failing key keep their values and the later ones stay at their defaults.
      try {
         this.userItemId = object.getString("user_item_id");
         this.itemId = object.getString("item_id");
         this.userCageId = object.getString("user_cage_id");
         this.currentValue = Float.parseFloat(object.getString("current_value"));
         this.maxValue = object.getInt("max_value");
         this.packId = object.getString("pack_id");
         this.level = Integer.parseInt(object.getString("level"));
         this.price = Integer.parseInt(object.getString("price"));
         this.sellPriceCoins = object.getInt("sell_price_coins");
         this.buyPriceFeather = object.getInt("buy_price_feather");
         this.sellPriceFeather = object.getInt("sell_price_feather");
         this.sale = object.optInt("sale", 0);
         this.buyExp = object.getInt("buy_exp");
         this.type = object.optString("type", "");
         this.name = object.getString("name");
         this.description = object.getString("description");
         this.claimTime = object.optInt("claim_time", 0);
         this.expireTime = object.optInt("expire_time", 0);
         // "position" holds three comma separated "key:value" pairs: flip flag, x and y
         String[] position = object.getString("position").split(",");
         // flipped is false only when the first pair's value is exactly "1"; any other value there
         // gives true.
         this.flipped = !position[0].split(":")[1].equals("1");
         this.scaleX = Float.parseFloat(position[1].split(":")[1]);
         this.scaleY = Float.parseFloat(position[2].split(":")[1]);
         int[] baseSize = GameConstants.SCREEN_SIZES[1];
         boolean visiting;
         // With no session the item is treated as the player's own, so only the stored preference
         // decides whether to rescale.
         if (GameSession.getInstance() != null) {
            visiting = GameSession.getInstance().profile.selectedUser != null
                  && !GameSession.getInstance().profile.selectedUser.userId.equals(GameSession.getInstance().profile.uid);
         } else {
            visiting = false;
         }
         // stored coordinates refer to the base resolution and are scaled to the current screen
         if (visiting || PreferenceStore.getInstance().isCageItemsPositionsConverted(this.userCageId)) {
            // Each coordinate is divided by the base size and multiplied by the current size at
            // the same index, e.g. 100 with baseSize[1] 800 and screenSize[1] 1600 becomes 200.
            this.scaleX = this.scaleX / baseSize[1] * GameConfig.screenSize[1];
            this.scaleY = this.scaleY / baseSize[0] * GameConfig.screenSize[0];
         }
         // type falls back to an empty string, so these equals checks never run on null when the
         // key is absent.
         this.isFood = this.type.equals("food");
         if (this.isFood) {
            // positionType is kept only for food, but the same key is still required below for
            // every item.
            this.positionType = object.getString("position_type");
         }
         // An unrecognised placement leaves slotPosition at 0.
         String placement = object.getString("position_type");
         if (placement.equals("bottom")) {
            this.slotPosition = 1;
         } else if (placement.equals("top")) {
            this.slotPosition = 2;
         } else if (placement.equals("side")) {
            this.slotPosition = 4;
         } else if (placement.equals("backwall")) {
            this.slotPosition = 3;
         }
         // -1 marks items without an on/off switch
         if (object.getInt("on_off") != -1) {
            this.hasOnOff = true;
            this.on = object.getInt("on_off") == 1;
         } else {
            this.hasOnOff = false;
         }
         // Any value other than "0" counts as true, for this flag and for is_animate.
         this.standable = !object.getString("standable").equals("0");
         this.animated = !object.getString("is_animate").equals("0");
         this.isBirdhouse = this.type.equals("birdhouse");
         this.isProducer = this.type.equals("producer");
         this.isBubbler = this.type.equals("bubbler");
         this.isGrammophon = this.type.equals("grammophon");
         this.isCollect = this.type.equals("collect");
         this.isEasterCollect = this.type.equals("easter_collect");
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * texture, positionType and sale are not copied, so the copy has a null texture and
    * positionType and a sale of 0.
    */
   public CageItem copy() {
      CageItem item = new CageItem();
      item.userItemId = this.userItemId;
      item.userCageId = this.userCageId;
      item.itemId = this.itemId;
      item.slotPosition = this.slotPosition;
      item.type = this.type;
      item.name = this.name;
      item.description = this.description;
      item.level = this.level;
      item.price = this.price;
      item.maxValue = this.maxValue;
      item.currentValue = this.currentValue;
      item.slot = this.slot;
      item.sellPriceCoins = this.sellPriceCoins;
      item.buyPriceFeather = this.buyPriceFeather;
      item.sellPriceFeather = this.sellPriceFeather;
      item.buyExp = this.buyExp;
      item.rotation = this.rotation;
      item.claimTime = this.claimTime;
      item.expireTime = this.expireTime;
      item.scaleX = this.scaleX;
      item.scaleY = this.scaleY;
      item.flipped = this.flipped;
      item.on = this.on;
      item.hasOnOff = this.hasOnOff;
      item.isFood = this.isFood;
      item.standable = this.standable;
      item.animated = this.animated;
      item.isBirdhouse = this.isBirdhouse;
      item.isProducer = this.isProducer;
      item.isCollect = this.isCollect;
      item.isBubbler = this.isBubbler;
      item.isGrammophon = this.isGrammophon;
      item.isEasterCollect = this.isEasterCollect;
      item.packId = this.packId;
      return item;
   }

   /**
    * Price 200 with sale 25 gives 200 - 50 = 150. With price 0 the feather price is used: 33
    * feathers at sale 10 gives 29.7, and the int cast truncates it to 29.
    */
   public int getDiscountedPrice() {
      if (this.price > 0) {
         return (int)(this.price - this.price * (this.sale / 100.0));
      } else {
         double fullPrice = this.buyPriceFeather;
         double discount = this.buyPriceFeather * (this.sale / 100.0);
         return (int)(fullPrice - discount);
      }
   }
}
