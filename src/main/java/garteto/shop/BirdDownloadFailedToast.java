/*
 * Shows the ToastUtil toast for code 3 on the game activity. BirdDownloadTask posts it through
 * runOnUiThread after any non-JSON failure, once the cached files are deleted.
 */
package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class BirdDownloadFailedToast implements Runnable {

   final BirdDownloadTask owner;


   BirdDownloadFailedToast(BirdDownloadTask owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      ToastUtil.makeText(BirdlandGame.getInstance().activity, 3).show();
   }
}
