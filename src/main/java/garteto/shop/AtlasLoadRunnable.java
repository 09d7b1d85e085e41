/*
 * Loads the texture atlas for a newly bought item's pack, stores it in GameScreen's pack-atlas
 * map, and places the item in the cage using that atlas. ItemResponseHandler hands this task to
 * postToGameThread. Before doing so, it fills the ItemData and adds the pack to the session cage's
 * pack map.
 */
package garteto.shop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.taldetor.android.Logger;
import com.badlogic.gdx.Gdx;
import garteto.birdland.events.CageScreen;
import garteto.model.CageItem;
import garteto.model.ItemData;
import garteto.birdland.screens.GameScreen;
import garteto.util.GameConfig;

class AtlasLoadRunnable implements Runnable {

   final ItemResponseHandler owner;
   private final CageItem itemData;
   private final ItemData resources;


   AtlasLoadRunnable(ItemResponseHandler owner, ItemData resources, CageItem itemData) {
      this.owner = owner;
      this.resources = resources;
      this.itemData = itemData;
   }

   @Override
   public void run() {
      TextureAtlas atlas;
      // embedded packs are read relative to the game's path prefix, downloaded ones from the cache
      if(this.resources.fromEmbed) {
         StringBuilder message = new StringBuilder("path: ");
         String prefix = GameConfig.shareDescription;
         Logger.log(message.append(prefix).append(this.resources.path).append("/pack").toString());
         atlas = new TextureAtlas(Gdx.files.internal(new StringBuilder(String.valueOf(GameConfig.shareDescription)).append(this.resources.path).append("/pack").toString()));
      } else {
         atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + this.resources.path + "/pack"));
      }

      // Stored under the pack id so that ItemSceneRunnable can reuse it for later items. The
      // lookup below uses the item's pack id. ItemResponseHandler copies that id into
      // resources.packId, so both keys name the same entry.
      GameScreen.instance.packAtlases.put(this.resources.packId, atlas);
      CageScreen cageScreen = CageScreen.instance;
      CageItem item = this.itemData;
      TextureAtlas itemAtlas = (TextureAtlas)GameScreen.instance.packAtlases.get(this.itemData.packId);
      cageScreen.addItem(item, itemAtlas);
      CageScreen.instance.refreshDrawOrder();
   }
}
