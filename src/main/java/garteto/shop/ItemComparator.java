/*
 * Orders ShopItem objects by ascending level. Equal levels compare as 0, so a stable sort keeps
 * their existing order. The raw compare casts both arguments to ShopItem first.
 */
package garteto.shop;

import java.util.Comparator;

import garteto.model.ShopItem;

class ItemComparator
  implements Comparator
{
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareItems((ShopItem)paramObject1, (ShopItem)paramObject2);
  }
  
  public int compareItems(ShopItem paramShopItem1, ShopItem paramShopItem2)
  {
    if (paramShopItem1.getLevel() < paramShopItem2.getLevel()) {
      return -1;
    }
    if (paramShopItem1.getLevel() > paramShopItem2.getLevel()) {
      return 1;
    }
    return 0;
  }
}
