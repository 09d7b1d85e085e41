/*
 * Shows the ToastUtil toast for code 1 on the current activity. ItemCatalog posts it when merging
 * received goods fails.
 */
package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class InfoToast implements Runnable {

   final ItemCatalog catalog;


   InfoToast(ItemCatalog catalog) {
      this.catalog = catalog;
   }

   @Override
   public void run() {
      ToastUtil.makeText(BirdlandGame.getInstance().currentActivity, 1).show();
   }
}
