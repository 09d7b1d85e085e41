/*
 * Callback that ShopManager runs after parseShopData has filled its lists.
 */
package garteto.shop;

public abstract interface ShopLoadListener
{
  public abstract void onShopLoaded();
}
