/*
 * Game-thread task queued after a breed starts; it plays the cage screen's breed animation.
 */
package garteto.gifts;

import garteto.birdland.events.CageScreen;

class PurchaseFinishedRunnable implements Runnable {
    final BirdPurchaseListener parent;

    PurchaseFinishedRunnable(BirdPurchaseListener parent) {
        this.parent = parent;
    }

    public void run() {
        CageScreen.instance.showBreedAnimation();
    }
}
