/*
 * Passed to postToGameThread for an item whose pack is already in the cage's pack map. It takes
 * the pack's atlas from GameScreen.packAtlases, adds the item to the cage screen with it, and
 * refreshes the draw order.
 */
package garteto.shop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.birdland.events.CageScreen;
import garteto.model.CageItem;
import garteto.birdland.screens.GameScreen;

class ItemSceneRunnable implements Runnable {

   final ItemResponseHandler owner;
   private final CageItem itemData;


   ItemSceneRunnable(ItemResponseHandler owner, CageItem itemData) {
      this.owner = owner;
      this.itemData = itemData;
   }

   @Override
   public void run() {
      CageItem item = this.itemData;
      TextureAtlas atlas = (TextureAtlas)GameScreen.instance.packAtlases.get(this.itemData.packId);
      CageScreen.instance.addItem(item, atlas);
      CageScreen.instance.refreshDrawOrder();
   }
}
