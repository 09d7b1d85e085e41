/*
 * Runs on the game thread once DownloadBirdTask has copied a bought bird's resources into the
 * cache. Like AddBirdToCollectionTask, it adds the bird's sprite to the game screen first and then
 * appends the bird to the session cage's bird list.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.model.Parrot;
import garteto.shop.GameSession;
import garteto.birdland.screens.GameScreen;

class AddDownloadedBirdTask implements Runnable {
    final DownloadBirdTask callback;
    private final GameScreen library;
    private final Parrot bird;
    
    AddDownloadedBirdTask(final DownloadBirdTask callback, final GameScreen library, final Parrot bird) {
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
