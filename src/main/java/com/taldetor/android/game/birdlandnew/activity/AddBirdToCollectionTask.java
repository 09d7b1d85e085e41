/*
 * Runs on the game thread. BuyBirdResponseCallback posts it for a bought bird whose art is already
 * loaded or is embedded in the app. It draws the bird's sprite on the game screen and then appends
 * the bird to the session cage's bird list, which FlingItemSelectListener counts against its
 * 50-bird limit.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.model.Parrot;
import garteto.shop.GameSession;
import garteto.birdland.screens.GameScreen;

class AddBirdToCollectionTask implements Runnable {
    final BuyBirdResponseCallback callback;
    private final GameScreen library;
    private final Parrot bird;
    
    AddBirdToCollectionTask(final BuyBirdResponseCallback callback, final GameScreen library, final Parrot bird) {
        this.callback = callback;
        this.library = library;
        this.bird = bird;
    }
    
    @Override
    public void run() {
        this.library.addBirdSprite(this.bird);
        GameSession.getInstance().getCage().birds.add(this.bird);
    }
}
