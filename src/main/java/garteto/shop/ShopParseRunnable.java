/*
 * Parses the cached shop data into the manager's lists. If parsing throws any exception, the cache
 * is abandoned and the shop is requested from the server instead.
 */
package garteto.shop;

import org.json.JSONObject;

class ShopParseRunnable
  implements Runnable
{
  final ShopLoadRunnable loadRunnable;
  private final JSONObject data;
  
  ShopParseRunnable(ShopLoadRunnable paramShopLoadRunnable, JSONObject paramJSONObject)
  {
    this.loadRunnable = paramShopLoadRunnable;
    this.data = paramJSONObject;
  }
  
  @Override
  public void run()
  {
    try
    {
      this.loadRunnable.manager.parseShopData(this.data, false);
      return;
    }
    catch (Exception localException)
    {
      this.loadRunnable.manager.fetchFromServer();
    }
  }
}
