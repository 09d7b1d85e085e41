package garteto.gifts;

import garteto.shop.GameSession;
import garteto.model.Parrot;
import garteto.birdland.screens.GameScreen;

class AddBirdRunnable implements Runnable {
    final BirdFetchListener listener;
    private final GameScreen callback;
    private final Parrot bird;

    AddBirdRunnable(BirdFetchListener listener, GameScreen callback, Parrot bird) {
        this.listener = listener;
        this.callback = callback;
        this.bird = bird;
    }

    /**
     * Runs on the game thread; the sprite is added before the bird joins the player's parrot list.
     */
    public void run() {
        this.callback.addBirdSprite(this.bird);
        GameSession.getInstance().getCage().birds.add(this.bird);
    }
}
