/*
 * Loads the shop catalogue once per process and sorts it into category lists for the shop screens.
 * On construction it reuses a cached JSON file when the cache checks pass; otherwise it asks the
 * server for the items. Cached data is parsed on the UI thread after a short delay through
 * ShopLoadRunnable and ShopParseRunnable, which fall back to the server if parsing throws. Server
 * data arrives through ShopResponseListener, which parses it and then writes the cache.
 * parseShopData rebuilds the lists, sorts them by level, notifies the listener and only then sets
 * loaded.
 */
package garteto.shop;

import android.os.Environment;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import garteto.api.ApiClient;
import garteto.database.GameDatabase;
import garteto.model.ParrotTemplate;
import garteto.model.ShopItem;
import garteto.util.GameConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopManager
{
  /**
   * Both loadFromFile and saveToFile use this path. saveToFile creates no directories, so if the
   * .cache directory is missing, FileOutputStream fails and the save returns false.
   */
  public static final String shopDataPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + "shopdata.txt";
  private static ShopManager instance = null;
  /**
   * Static and set only at the end of parseShopData. Until then findItemById returns null.
   */
  public static boolean loaded = false;
  /**
   * Set by billing when the store answers; the cage shows the shop button only while it is true.
   */
  public static boolean billingAvailable = false;
  /**
   * This list and the other item lists stay null until parseShopData runs, so getItemsByCategory
   * can return null before the first load.
   */
  public ArrayList backgroundItems;
  public ArrayList birds;
  public ArrayList decorativeItems;
  public ArrayList featuredItems;
  public ArrayList foodItems;
  /**
   * parseShopData notifies this listener when it finishes. setListener does not replay a load that
   * has already completed, so a listener set later never hears of it.
   */
  ShopLoadListener listener;
  /**
   * Holds ParrotTemplate and ShopItem objects together: new birds first, then new items in the
   * order they were parsed. It is never sorted.
   */
  public ArrayList newItems;
  
  private ShopManager()
  {
    int j = PreferenceStore.getInstance().getShopItemsVersion();
    // The file is read before the checks run. The cache is also rejected when the database is not
    // initialized or the cached status is "nok".
    JSONObject localJSONObject = loadFromFile();
    // The cached shop data is used only when language and shop version still match
    if ((Locale.getDefault().getLanguage().equals(PreferenceStore.getInstance().getShopLanguage())) && (GameDatabase.getInstance().isInitialized()) && (j == GameSession.getInstance().profile.config.shopItemsVersion) && (localJSONObject != null) && (!localJSONObject.optString("status").equals("nok")))
    {
      // Parsing is deferred on this path and asynchronous on the server path, so getInstance
      // always returns before the lists exist.
      BirdlandGame.getInstance().runOnUiThread(new ShopLoadRunnable(this, localJSONObject));
    }
    else
    {
      fetchFromServer();
    }
  }
  
  public static ShopManager getInstance()
  {
    if (instance == null) {
      instance = new ShopManager();
    }
    return instance;
  }
  
  public static JSONObject loadFromFile()
  {
    ObjectInputStream localObjectInputStream = null;
    FileInputStream localFileInputStream = null;
    try
    {
      // Any failure returns null: a missing file, a non-String object, which resolveClass rejects
      // as an IOException, or bad JSON. A null result makes the constructor fetch from the server.
      localFileInputStream = new FileInputStream(shopDataPath);
      localObjectInputStream = openStringInputStream(localFileInputStream);
      String str = (String)localObjectInputStream.readObject();
      return new JSONObject(str);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      localClassNotFoundException.printStackTrace();
      return null;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      return null;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      return null;
    }
    finally
    {
      try
      {
        // A stream left null by an earlier failure throws here. The empty catches swallow that and
        // any close error, so the value from try or catch is what gets returned.
        localObjectInputStream.close();
      }
      catch (Exception localException1) {}
      try
      {
        localFileInputStream.close();
      }
      catch (Exception localException2) {}
    }
  }
  
  private static ObjectInputStream openStringInputStream(InputStream paramInputStream)
    throws IOException
  {
    // The shop data file holds a single String, which needs no class lookup
    return new ObjectInputStream(paramInputStream)
    {
      @Override
      protected Class<?> resolveClass(ObjectStreamClass paramObjectStreamClass)
        throws IOException, ClassNotFoundException
      {
        throw new InvalidClassException(paramObjectStreamClass.getName(), "Unexpected class in shop data");
      }
      
      @Override
      protected Class<?> resolveProxyClass(String[] paramArrayOfString)
        throws IOException, ClassNotFoundException
      {
        throw new InvalidClassException("Unexpected proxy class in shop data");
      }
    };
  }
  
  final void fetchFromServer()
  {
    ApiClient.requestShopItems(new ShopResponseListener(this));
  }
  
  public ParrotTemplate findBirdById(String paramString)
  {
    // Unlike findItemById, this does not check loaded, so birds must already have been built by
    // parseShopData. It returns the first id match or null.
    for (int j = 0; j < this.birds.size(); j++)
    {
      ParrotTemplate localParrotTemplate = (ParrotTemplate)this.birds.get(j);
      if (localParrotTemplate.getParrotId().equals(paramString)) {
        return localParrotTemplate;
      }
    }
    return null;
  }
  
  public ShopItem findItemById(String paramString)
  {
    // Searches the food, decorative and background lists in that order and returns the first id
    // match. Birds are not searched. The new and featured lists hold the same item objects, so
    // skipping them loses nothing.
    if (!loaded) {
      return null;
    }
    ShopItem localShopItem;
    for (int j = 0; j < this.foodItems.size(); j++)
    {
      localShopItem = (ShopItem)this.foodItems.get(j);
      if (localShopItem.getItemId().equals(paramString)) {
        return localShopItem;
      }
    }
    for (int k = 0; k < this.decorativeItems.size(); k++)
    {
      localShopItem = (ShopItem)this.decorativeItems.get(k);
      if (localShopItem.getItemId().equals(paramString)) {
        return localShopItem;
      }
    }
    for (int m = 0; m < this.backgroundItems.size(); m++)
    {
      localShopItem = (ShopItem)this.backgroundItems.get(m);
      if (localShopItem.getItemId().equals(paramString)) {
        return localShopItem;
      }
    }
    return null;
  }
  
  public ArrayList getItemsByCategory(String paramString)
  {
    // Both "food" and "interraction" map to foodItems. That list also holds birdhouse, producer,
    // bubbler and grammophon items. Any unknown key returns null.
    if ((paramString.equals("food")) || (paramString.equals("interraction"))) {
      return this.foodItems;
    }
    if (paramString.equals("category.new")) {
      return this.newItems;
    }
    if (paramString.equals("decorative")) {
      return this.decorativeItems;
    }
    if (paramString.equals("background")) {
      return this.backgroundItems;
    }
    if (paramString.equals("category.birds")) {
      return this.birds;
    }
    return null;
  }
  
  public void parseShopData(JSONObject paramJSONObject, boolean paramBoolean)
    throws JSONException
  {
    // Every list is replaced with a fresh one, so a second parse discards the earlier contents. A
    // missing key throws from getJSONArray; on a later failure, such as a missing "items" key, the
    // fresh lists are left partly filled and loaded keeps its earlier value.
    JSONArray localJSONArray1 = paramJSONObject.getJSONArray("parrots");
    int j = localJSONArray1.length();
    this.birds = new ArrayList();
    this.foodItems = new ArrayList();
    this.decorativeItems = new ArrayList();
    this.backgroundItems = new ArrayList();
    this.featuredItems = new ArrayList();
    this.newItems = new ArrayList();
    for (int k = 0; k < j; k++)
    {
      JSONObject localJSONObject1 = localJSONArray1.getJSONObject(k);
      ParrotTemplate localParrotTemplate = new ParrotTemplate(localJSONObject1);
      // For example, bird id "7" gets GameConfig.shareTitle followed by "birds/7.jpg".
      localParrotTemplate.setFlingId(GameConfig.shareTitle + "birds/" + localParrotTemplate.getParrotId() + ".jpg");
      this.birds.add(localParrotTemplate);
      if (localParrotTemplate.isNew()) {
        this.newItems.add(localParrotTemplate);
      }
    }
    JSONArray localJSONArray2 = paramJSONObject.getJSONArray("items");
    int m = localJSONArray2.length();
    for (int n = 0; n < m; n++)
    {
      JSONObject localJSONObject2 = localJSONArray2.getJSONObject(n);
      ShopItem localShopItem = new ShopItem(localJSONObject2);
      // New items go into both featuredItems and newItems.
      if (localShopItem.isNew()) {
        this.featuredItems.add(localShopItem);
      }
      if (localShopItem.isNew()) {
        this.newItems.add(localShopItem);
      }
      // An item whose category matches none of these lists lands in no category list, though it
      // may still be in featuredItems and newItems.
      if ((localShopItem.getCategory().equals("food")) || (localShopItem.getCategory().equals("interraction")) || (localShopItem.getCategory().equals("birdhouse")) || (localShopItem.getCategory().equals("producer")) || (localShopItem.getCategory().equals("bubbler")) || (localShopItem.getCategory().equals("grammophon"))) {
        this.foodItems.add(localShopItem);
      }
      if (localShopItem.getCategory().equals("decorative")) {
        this.decorativeItems.add(localShopItem);
      }
      // Backgrounds get a .jpg URL and are marked owned when their id appears in themes. All
      // other items get a .png URL.
      if (localShopItem.getCategory().equals("background"))
      {
        // For example, item id "12" gets GameConfig.shareTitle followed by "backgrounds/12.jpg".
        localShopItem.setFileName(GameConfig.shareTitle + "backgrounds/" + localShopItem.getItemId() + ".jpg");
        this.backgroundItems.add(localShopItem);
        // The item is marked owned when any entry in the profile's themes equals its id. A null
        // themes array leaves every background unowned.
        if (GameSession.getInstance().profile.themes != null) {
          for (int i1 = 0; i1 < GameSession.getInstance().profile.themes.length; i1++) {
            if (GameSession.getInstance().profile.themes[i1].equals(localShopItem.getItemId())) {
              localShopItem.setHasItem(true);
            }
          }
        }
      }
      else
      {
        localShopItem.setFileName(GameConfig.shareTitle + "items/" + localShopItem.getItemId() + ".png");
      }
    }
    // Sorting is by ascending level and stable. newItems and featuredItems keep their parse order.
    Collections.sort(this.birds, new BirdComparator());
    Collections.sort(this.foodItems, new ItemComparator());
    Collections.sort(this.decorativeItems, new ItemComparator());
    Collections.sort(this.backgroundItems, new ItemComparator());
    // The listener runs before loaded is set, so a findItemById call from inside the listener
    // still returns null.
    if (this.listener != null) {
      this.listener.onShopLoaded();
    }
    loaded = true;
  }
  
  public boolean saveToFile(JSONObject paramJSONObject)
  {
    boolean bool = false;
    FileOutputStream localFileOutputStream = null;
    ObjectOutputStream localObjectOutputStream = null;
    try
    {
      localFileOutputStream = new FileOutputStream(shopDataPath);
      localObjectOutputStream = new ObjectOutputStream(localFileOutputStream);
      // Stored as a single Java-serialized String, which is the form loadFromFile reads back.
      localObjectOutputStream.writeObject(paramJSONObject.toString());
      bool = true;
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    finally
    {
      try
      {
        localObjectOutputStream.close();
      }
      catch (Exception localException1) {}
      try
      {
        localFileOutputStream.close();
      }
      catch (Exception localException2) {}
    }
    // True only when writeObject returned normally. An error while closing afterwards does not
    // change the result.
    return bool;
  }
  
  public void resetShopItemsVersion()
  {
    // With -1 stored, a later construction's version check fails unless the profile's
    // shopItemsVersion is also -1, so the shop is fetched from the server.
    PreferenceStore.getInstance().setShopItemsVersion(-1);
  }
  
  public void setListener(ShopLoadListener paramShopLoadListener)
  {
    this.listener = paramShopLoadListener;
  }
}
