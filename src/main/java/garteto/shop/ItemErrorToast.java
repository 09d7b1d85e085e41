/*
 * Shows the ToastUtil toast for code 0 on the game activity. ItemResponseHandler posts it when
 * setting up a new item's pack resources fails.
 */
package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class ItemErrorToast implements Runnable {

   final ItemResponseHandler owner;


   ItemErrorToast(ItemResponseHandler owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      ToastUtil.makeText(BirdlandGame.getInstance().activity, 0).show();
   }
}
