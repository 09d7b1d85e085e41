/*
 * Shows a ToastUtil toast, created with code 1, on the current activity. The OwnedItems argument
 * is ignored.
 */
package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.util.ToastUtil;

class SyncErrorToastTask
  implements Runnable
{
  SyncErrorToastTask(OwnedItems paramOwnedItems) {}
  
  @Override
  public void run()
  {
    ToastUtil.makeText(BirdlandGame.getInstance().currentActivity, 1).show();
  }
}
