/*
 * Passed to postToGameThread by BirdDownloadTask once a bought bird's files are cached. It adds
 * the bird's sprite to the scene, then appends the bird to the session cage's bird list.
 */
package garteto.shop;

import garteto.model.Parrot;
import garteto.birdland.screens.GameScreen;

class BirdReadyRunnable implements Runnable {

   final BirdDownloadTask owner;
   private final Parrot bird;
   private final GameScreen scene;


   BirdReadyRunnable(BirdDownloadTask owner, GameScreen scene, Parrot bird) {
      this.owner = owner;
      this.scene = scene;
      this.bird = bird;
   }

   @Override
   public void run() {
      this.scene.addBirdSprite(this.bird);
      GameSession.getInstance().getCage().birds.add(this.bird);
   }
}
