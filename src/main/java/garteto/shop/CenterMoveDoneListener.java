/*
 * Timer callback that, when the center-move timer fires, gives each tutorial bird the move action
 * passed in for it and starts its walk. The birds are read from the shared TutorialController
 * fields.
 */
package garteto.shop;

import garteto.scene.ActionEvent;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

class CenterMoveDoneListener implements TimerListener {
    final TutorialController controller;
    private final ActionEvent leftAction;
    private final ActionEvent rightAction;

    CenterMoveDoneListener(TutorialController controller, ActionEvent leftAction, ActionEvent rightAction) {
        this.controller = controller;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
    }

    @Override
    public void onTick(TimedTask timer) {
        // Both birds start on the same tick. The first constructor action goes to the left bird
        // and the second to the right bird.
        this.controller.leftCard.action(this.leftAction);
        this.controller.leftCard.playWalk();

        this.controller.rightCard.action(this.rightAction);
        this.controller.rightCard.playWalk();
    }
}
