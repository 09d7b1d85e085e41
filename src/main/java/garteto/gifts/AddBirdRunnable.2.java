package garteto.gifts;

import garteto.model.Parrot;
import garteto.birdland.screens.GameScreen;
import garteto.shop.GameSession;

/**
 * Posted to the game thread by LoadBirdRunnable. Draws the bird's sprite, then adds the bird to
 * the session cage list.
 */
class AddBirdRunnable implements Runnable {
    
    final LoadBirdRunnable parent;
    private final GameScreen screen;
    private final Parrot bird;

    AddBirdRunnable(LoadBirdRunnable loadBirdRunnable, GameScreen screen, Parrot bird){
        this.parent = loadBirdRunnable;
        this.screen =  screen;
        this.bird = bird;
    }
    
    @Override
    public void run() {
        screen.addBirdSprite(bird);
        GameSession.getInstance().getCage().birds.add(bird);
    }
}
