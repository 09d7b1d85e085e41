package garteto.birdland.events;

import garteto.actions.Action;
import garteto.actions.ActionCallback;

/**
 * Any completion callback disposes the stage's breed animation.
 */
class ShowCompleteListener implements ActionCallback
{
    final CageScreen stage;

    ShowCompleteListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onAction(final int n, final Action action) {
        this.stage.disposeBreedAnimation();
    }
}
