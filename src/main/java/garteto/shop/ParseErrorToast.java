package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.ToastUtil;

/**
 * Runs on the UI thread and shows ToastUtil message 0 when a reply cannot be parsed.
 */
class ParseErrorToast implements Runnable {

   final ItemResponseHandler owner;


   ParseErrorToast(ItemResponseHandler owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      ToastUtil.makeText(BirdlandGame.getInstance().activity, 0).show();
   }
}
