/*
 * Passed to postToGameThread by ItemResponseHandler for a bought bird whose art needs no download.
 * It adds the bird's sprite to the scene, then appends the bird to the session cage's bird list.
 */
package garteto.shop;

import garteto.model.Parrot;
import garteto.birdland.screens.GameScreen;

class BirdAddRunnable implements Runnable {

   private final Parrot bird;
   final ItemResponseHandler owner;
   private final GameScreen scene;


   BirdAddRunnable(ItemResponseHandler owner, GameScreen scene, Parrot bird) {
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
