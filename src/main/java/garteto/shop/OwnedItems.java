/*
 * Keeps one process-wide record of owned store goods, loaded once from the game database. It
 * splits them into id lists for fish, items and themes, so hasFish, hasItem and hasTheme are
 * simple list lookups. addOwnedItem and syncOwnedItems both write a new good to the database, then
 * to the full list, then to its type list. syncOwnedItems merges a server array, sets synced and
 * marks the connected preference. commitChanges acts only after such a sync has run.
 */
package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import java.util.ArrayList;

import garteto.database.GameDatabase;
import garteto.model.StoreItemRef;

import org.json.JSONArray;
import org.json.JSONException;

public class OwnedItems
{
  private static OwnedItems instance = null;
  private ArrayList fishIds = new ArrayList();
  private ArrayList itemIds = new ArrayList();
  private ArrayList ownedItems = new ArrayList();
  public boolean synced = false;
  private ArrayList themeIds = new ArrayList();
  
  private OwnedItems()
  {
    try
    {
      // If getUnlockedGoods throws JSONException, this assignment never happens, so ownedItems
      // keeps its empty initial list and no type list is filled.
      this.ownedItems = GameDatabase.getInstance().getUnlockedGoods();
      if (this.ownedItems == null)
      {
        this.ownedItems = new ArrayList();
      }
      else
      {
        for (int i = 0; i < this.ownedItems.size(); i++) {
          registerOwnedItem((StoreItemRef)this.ownedItems.get(i));
        }
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  public static OwnedItems getInstance()
  {
    if (instance == null) {
      instance = new OwnedItems();
    }
    return instance;
  }
  
  private void registerOwnedItem(StoreItemRef paramStoreItemRef)
  {
    // The type match ignores case. A good of any other type stays in ownedItems but enters no id
    // list, so no has-check finds it.
    if (paramStoreItemRef.type.equalsIgnoreCase("fish"))
    {
      this.fishIds.add(Integer.valueOf(paramStoreItemRef.goodId));
      return;
    }
    if (paramStoreItemRef.type.equalsIgnoreCase("item"))
    {
      this.itemIds.add(Integer.valueOf(paramStoreItemRef.goodId));
      return;
    }
    if (paramStoreItemRef.type.equalsIgnoreCase("theme"))
    {
      this.themeIds.add(Integer.valueOf(paramStoreItemRef.goodId));
      return;
    }
  }
  
  /**
   * The arguments pass to StoreItemRef in the same order. Nothing checks for duplicates, so adding
   * the same good twice stores it twice in the database and in both lists.
   */
  public void addOwnedItem(String paramString, int paramInt1, int paramInt2)
  {
    StoreItemRef localStoreItemRef = new StoreItemRef(paramString, paramInt1, paramInt2);
    GameDatabase.getInstance().insertUnlockedGood(localStoreItemRef);
    this.ownedItems.add(localStoreItemRef);
    registerOwnedItem(localStoreItemRef);
  }
  
  public void commitChanges()
  {
    if (this.synced)
    {
      // Runs only after syncOwnedItems has set synced. It recreates the unlocked-goods table and
      // clears the connected flag that a successful sync set.
      GameDatabase.getInstance().recreateUnlockedGoodTable();
      PreferenceStore.getInstance().setUnlockedConnected(false);
    }
  }
  
  public boolean hasFish(int paramInt)
  {
    return this.fishIds.contains(Integer.valueOf(paramInt));
  }
  
  public boolean hasItem(int paramInt)
  {
    return this.itemIds.contains(Integer.valueOf(paramInt));
  }
  
  public boolean hasTheme(int paramInt)
  {
    return this.themeIds.contains(Integer.valueOf(paramInt));
  }
  
  public void syncOwnedItems(JSONArray paramJSONArray)
  {
    try
    {
      // synced is set before any entry is parsed, so it stays true even when a later entry fails.
      this.synced = true;
      if (paramJSONArray != null)
      {
        for (int i = 0; i < paramJSONArray.length(); i++)
        {
          StoreItemRef localStoreItemRef = new StoreItemRef(paramJSONArray.getJSONObject(i));
          boolean bool = false;
          if ((this.ownedItems != null) && (this.ownedItems.size() > 0)) {
            for (int j = 0; j < this.ownedItems.size(); j++) {
              // Duplicates are matched on StoreItemRef.id against every held good, not on goodId.
              // For example, a server entry whose id equals a held good's id is skipped, even if
              // its type differs.
              if (((StoreItemRef)this.ownedItems.get(j)).id == localStoreItemRef.id)
              {
                bool = true;
                break;
              }
            }
          }
          if (!bool)
          {
            GameDatabase.getInstance().insertUnlockedGood(localStoreItemRef);
            this.ownedItems.add(localStoreItemRef);
            registerOwnedItem(localStoreItemRef);
          }
        }
      }
      // This line is reached only when every entry parsed. On an exception the connected flag is
      // left as it was, and a toast is posted to the UI thread. Goods added before the failure
      // stay added.
      PreferenceStore.getInstance().setUnlockedConnected(true);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      BirdlandGame.getInstance().currentActivity.runOnUiThread(new SyncErrorToastTask(this));
    }
  }
}
