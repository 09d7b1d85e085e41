package garteto.shop;

import garteto.util.GameConfig;

/**
 * Builds the download URL of a goal item icon under the remote resource base.
 */
public class NetworkSettings {

   public static boolean enabled = true;
   private static final NetworkSettings client = new NetworkSettings();
   private String url;

   public static NetworkSettings getClient() {
      return client;
   }

   public NetworkSettings buildUrl(String itemId) {
      this.url = GameConfig.shareTitle + "items/" + itemId + ".png";
      return this;
   }

   public String fetch() {
      return this.url;
   }
}
