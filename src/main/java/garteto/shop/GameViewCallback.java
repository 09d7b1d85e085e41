package garteto.shop;

import garteto.birdland.events.CageScreen;
import garteto.actors.CallResult;
import garteto.actors.ResultCallback;

/**
 * Ignores the call's result; when it arrives, the cage screen's exp bar gets the progress fixed
 * at construction.
 */
class GameViewCallback implements ResultCallback {

   private final int bottom;
   private final int left;
   private final int right;
   final GameScore owner;
   private final int top;


   GameViewCallback(GameScore owner, int left, int top, int right, int bottom) {
      this.owner = owner;
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   @Override
   public void onResult(CallResult result) {
      CageScreen.instance.updateProgress(this.left, this.top, this.right, this.bottom);
   }
}
