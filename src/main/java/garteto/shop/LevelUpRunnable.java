package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

/**
 * Shows the level-up dialog (7) on the UI thread.
 */
class LevelUpRunnable implements Runnable {

   final GameScore owner;

   LevelUpRunnable(GameScore owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      BirdlandGame.getInstance().activity.showDialog(7);
   }
}
