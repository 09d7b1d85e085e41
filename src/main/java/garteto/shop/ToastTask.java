/*
 * Shows a ToastUtil toast, created with code 0, on the game's activity. The ItemResponseHandler
 * argument is ignored.
 */
package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.util.ToastUtil;

class ToastTask
  implements Runnable
{
  ToastTask(ItemResponseHandler paramItemResponseHandler) {}
  
  @Override
  public void run()
  {
    ToastUtil.makeText(BirdlandGame.getInstance().activity, 0).show();
  }
}
