/*
 * Shows the ToastUtil toast for code 0 on the game activity. BirdDownloadTask posts it through
 * runOnUiThread when the response's resources fail to parse as JSON.
 */
package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

class BirdDownloadErrorToast implements Runnable {

   final BirdDownloadTask owner;


   BirdDownloadErrorToast(BirdDownloadTask owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      ToastUtil.makeText(BirdlandGame.getInstance().activity, 0).show();
   }
}
