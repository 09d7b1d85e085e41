/*
 * Packs the bird's userParrotId into a Bundle under the key "user.bird.id" and hands it to the
 * activity's showBundle; the bird is fixed at construction.
 */
package garteto.birdland.events;

import android.os.Bundle;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.actors.BirdActor;

class PutBirdIdTask implements Runnable
{
    final CageScreen stage;
    private final BirdActor bird;

    PutBirdIdTask(final CageScreen stage, final BirdActor bird) {
        super();
        this.stage = stage;
        this.bird = bird;
    }

    @Override
    public void run() {
        final Bundle bundle = new Bundle();
        bundle.putString("user.bird.id", this.bird.config.userParrotId);
        BirdlandGame.getInstance().activity.showBundle(bundle);
    }
}
