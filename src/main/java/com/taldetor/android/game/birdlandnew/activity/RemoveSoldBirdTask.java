/*
 * Game-thread task that finishes a sale: it removes the bird from the cage screen and from the
 * session's cage data, then posts two goal events for it.
 */
package com.taldetor.android.game.birdlandnew.activity;

import garteto.actors.PlayerBird;
import garteto.birdland.events.CageScreen;
import garteto.shop.GameSession;
import garteto.shop.GoalManager;
import garteto.model.CageData;

class RemoveSoldBirdTask implements Runnable {

    final SellBirdRefreshTask owner;

    private final String birdId;

    RemoveSoldBirdTask(SellBirdRefreshTask owner, String birdId) {
        this.owner = owner;
        this.birdId = birdId;
    }

    @Override
    public void run() {
        PlayerBird bird = (PlayerBird) CageScreen.instance.findAndRemoveBird(birdId);

        // When the lookup returns null, no cage data or goal changes happen.
        if ( bird != null ) {

            CageData cageData = GameSession.getInstance().getCage();
            cageData.birds.remove(bird.config);

            // specie and parrotId must be numeric strings, or parseInt throws.
            int birdType = Integer.parseInt(bird.config.specie);
            int birdItemId = Integer.parseInt(bird.config.parrotId);
            // The slot is looked up after the bird's config has already left the cage's bird list.
            int slot = cageData.findSlot(birdType);
            // Both events carry the same slot and nextIndex + 1; event 10 carries the species
            // number and event 1 the item id, e.g. specie "3" and parrotId "12" give 3 and 12.
            GoalManager.getInstance().postEvent(10, slot,
                    birdType, cageData.nextIndex + 1, null);
            GoalManager.getInstance().postEvent(1, slot,
                    birdItemId, cageData.nextIndex + 1, null);
        }

    }
}
