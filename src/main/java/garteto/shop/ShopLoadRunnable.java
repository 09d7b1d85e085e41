/*
 * Posted to the UI thread with cached shop data. It schedules a ShopParseRunnable on a new Handler
 * to run 500 ms later.
 */
package garteto.shop;

import android.os.Handler;

import org.json.JSONObject;

class ShopLoadRunnable
  implements Runnable
{
  final ShopManager manager;
  private final JSONObject data;
  
  ShopLoadRunnable(ShopManager paramShopManager, JSONObject paramJSONObject)
  {
    this.manager = paramShopManager;
    this.data = paramJSONObject;
  }
  
  @Override
  public void run()
  {
    new Handler().postDelayed(new ShopParseRunnable(this, this.data), 500L);
  }
}
