/*
 * Completion callback for the first round of moves built in showHearts. Both birds stand still,
 * then a 2.5-second timer is created, started and registered with the game loop. When it fires,
 * RightMoveDoneListener hands the two stored actions to the birds.
 */
package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;
import garteto.util.TimedTask;

class RightMoveListener implements ActionListener {
    final TutorialController controller;
    private final ActionEvent leftAction;
    private final ActionEvent rightAction;

    RightMoveListener(TutorialController controller, ActionEvent leftAction, ActionEvent rightAction) {
        this.controller = controller;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
    }

    @Override
    public void onAction(ActionEvent action) {
        controller.leftCard.playStand();
        controller.rightCard.playStand();

        // Stored on the controller so that finish can dispose it. Its interval and listener are
        // assigned after construction and before the game loop receives it.
        controller.rightMoveTimer = new TimedTask(0f, false, false, null);

        controller.rightMoveTimer.interval = 2.5f;
        controller.rightMoveTimer.setTimerListener(new RightMoveDoneListener(this, this.leftAction, this.rightAction));
        controller.rightMoveTimer.resume();
        BirdlandGame.getInstance().addUpdateable(controller.rightMoveTimer);
    }
}
