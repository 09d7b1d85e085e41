/*
 * Reads coin, experience and unlock fields from a JSON object and keeps that object, so toString
 * returns its JSON text.
 */
package garteto.model;

import org.json.JSONObject;

public class PlayerState {
   public int coins = 0;
   public int exp = 0;
   public String bird;
   public String item;
   public String unlockBird;
   public String unlockItem;
   final Goal owner;
   JSONObject json;

   public PlayerState(Goal owner, JSONObject json) {
      this.owner = owner;
      // optInt yields 0 and optString yields an empty string for absent keys, so no key is
      // required.
      this.coins = json.optInt("Coin");
      this.exp = json.optInt("Exp");
      this.bird = json.optString("Bird");
      this.item = json.optString("Item");
      this.unlockBird = json.optString("UnlockBird");
      this.unlockItem = json.optString("UnlockItem");
      this.json = json;
   }

   @Override
   public String toString() {
      return this.json.toString();
   }
}
