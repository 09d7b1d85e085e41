/*
 * Receives the server's shop reply. onSuccess parses the reply first. Only if parsing succeeds
 * does it record the profile's shop version and the current language and write the cache. If
 * parsing fails, these cache markers are left as they were and an error dialog shows the raw
 * reply. onError only logs, leaving the lists as they were.
 */
package garteto.shop;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import java.util.Locale;

import garteto.api.ResponseListener;

import org.json.JSONObject;

class ShopResponseListener
  implements ResponseListener
{
  final ShopManager manager;
  
  ShopResponseListener(ShopManager paramShopManager)
  {
    this.manager = paramShopManager;
  }
  
  @Override
  public void onError(String paramString, Exception paramException)
  {
    Logger.log("error get_shop_items: response:" + paramString + " error: " + paramException);
  }
  
  @Override
  public void onSuccess(JSONObject paramJSONObject)
  {
    // The language is read before parsing, and the same value is stored below, where the next
    // constructor's cache check compares it.
    String language = Locale.getDefault().getLanguage();
    try
    {
      this.manager.parseShopData(paramJSONObject, true);
      PreferenceStore.getInstance().setShopItemsVersion(GameSession.getInstance().profile.config.shopItemsVersion);
      PreferenceStore.getInstance().setShopLanguage(language);
      this.manager.saveToFile(paramJSONObject);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      BirdlandGame.getInstance().showErrorDialog(1, paramJSONObject.toString(), true);
    }
  }
}
