package garteto.gifts;

import garteto.shop.GameSession;
import garteto.model.Parrot;
import garteto.birdland.screens.GameScreen;

class AddBirdRunnable implements Runnable {
    final BirdFetchListener listener;
    final LoadBirdRunnable parent;
    private final GameScreen callback;
    private final Parrot bird;

    AddBirdRunnable(BirdFetchListener listener, GameScreen callback, Parrot bird) {
        this.listener = listener;
        this.parent = null;
        this.callback = callback;
        this.bird = bird;
    }

    AddBirdRunnable(LoadBirdRunnable loadBirdRunnable, GameScreen callback, Parrot bird) {
        this.listener = null;
        this.parent = loadBirdRunnable;
        this.callback = callback;
        this.bird = bird;
    }

    /**
     * Posted to the game thread by BirdFetchListener or LoadBirdRunnable; the sprite is added
     * before the bird joins the player's parrot list.
     */
    public void run() {
        this.callback.addBirdSprite(this.bird);
        GameSession.getInstance().getCage().birds.add(this.bird);
    }
}
