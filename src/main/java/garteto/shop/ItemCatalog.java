/*
 * Keeps the roulette goods in a SparseArray keyed by good id, backed by rows in GameDatabase. The
 * lazy singleton starts from the stored rows, and loadItems replaces the array with the server's
 * list merged into those rows. removeItems marks goods unsynched and then sends a reward request
 * whose reply ItemResponseHandler handles. flush clears the synched preference and, once a load
 * has run, rebuilds the table.
 */
package garteto.shop;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ApiClient;
import garteto.database.GameDatabase;
import garteto.model.GoodEntry;
import garteto.model.GridCell;
import garteto.model.RewardData;
import garteto.util.GameConfig;

public class ItemCatalog {

   private static ItemCatalog instance;
   private SparseArray items;
   public boolean busy;
   public boolean loaded;
   public int revision;
   public boolean synced;


   private ItemCatalog() {
      this.loaded = false;
      this.synced = false;
      this.items = null;
      this.busy = false;
      this.revision = 0;

      // If reading the stored goods throws JSONException, items stays null, and getItems returns
      // null until loadItems runs.
      try {
         SparseArray stored = GameDatabase.getInstance().getAllRouletteGoods();
         this.items = stored;
         if(this.items == null) {
            stored = new SparseArray();
            this.items = stored;
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   public static ItemCatalog getInstance() {
      if(instance == null) {
         instance = new ItemCatalog();
      }

      return instance;
   }

   // Merges the received goods with the stored ones and saves every entry.
   public void loadItems(JSONArray entries) {
      try {
         // Set before parsing, so flush rebuilds the table even if this load then fails.
         this.loaded = true;
         // The array is rebuilt from the response alone. Goods that are stored but absent from the
         // response stay in the database but drop out of items.
         this.items = new SparseArray(entries.length());
         SparseArray stored = GameDatabase.getInstance().getAllRouletteGoods();

         for(int i = 0; i < entries.length(); ++i) {
            GoodEntry entry = new GoodEntry(entries.getJSONObject(i));
            boolean merged = false;
            if(stored != null && stored.size() > 0) {
               // Looks for a stored good with the same id. A match keeps the stored object,
               // updated by copyFrom, so the database row and items both hold the merged entry.
               for(int j = 0; j < stored.size(); ++j) {
                  int key = stored.keyAt(j);
                  GoodEntry existing = (GoodEntry)stored.get(key);
                  if(existing.id == entry.id) {
                     existing.copyFrom(entry);
                     GameDatabase.getInstance().insertRouletteGood(existing);
                     this.items.put(entry.id, existing);
                     merged = true;
                     break;
                  }
               }
            }

            if(!merged) {
               GameDatabase.getInstance().insertRouletteGood(entry);
               this.items.put(entry.id, entry);
            }
         }

         PreferenceStore.getInstance().setRouletteGoodsSynched(true);
      } catch (Exception e) {
         e.printStackTrace();
         BirdlandGame.getInstance().currentActivity.runOnUiThread(new InfoToast(this));
      }

   }

   public SparseArray getItems() {
      return this.items;
   }

   public void resetItem(GoodEntry entry) {
      try {
         entry.synched = 0;
         GameDatabase.getInstance().insertRouletteGood(entry);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void removeItems(RewardData reward) {
      for(int i = 0; i < reward.rewards.size(); ++i) {
         // Each reward cell's row is used as the good id. A missing id gives null, and resetItem
         // catches and prints the resulting NullPointerException.
         GoodEntry entry = (GoodEntry)this.items.get(((GridCell)reward.rewards.get(i)).row);
         this.resetItem(entry);
      }

      BirdlandGame.getInstance().activity.setStatus("");
      StringBuilder value = new StringBuilder(String.valueOf(reward.rewardValue));
      ApiClient.request(value.toString(), reward.rewardType, "dir:1,x:55,y:189", true, GameConfig.shareSource, GameConfig.sessionId, 0, new ItemResponseHandler(this, reward));
   }

   public void flush() {
      PreferenceStore.getInstance().setRouletteGoodsSynched(false);
      if(this.loaded) {
         GameDatabase.getInstance().recreateRouletteGoodTable();
      }

   }
}
