package garteto.shop;

import garteto.actors.CallResult;
import garteto.actors.ResultCallback;
import garteto.birdland.events.CageScreen;

/**
 * Sets the coin and feather counters to their end values once the flying label lands.
 */
class FeatherCallback implements ResultCallback {

   private final int endFeather;
   private final int endMoney;
   final GameScore owner;

   FeatherCallback(GameScore owner, int endMoney, int endFeather) {
      this.owner = owner;
      this.endMoney = endMoney;
      this.endFeather = endFeather;
   }

   @Override
   public void onResult(CallResult result) {
      CageScreen.instance.setCoinCount(this.endMoney);
      CageScreen.instance.setFeatherCount(this.endFeather);
   }
}
