/*
 * Completion callback for the last move action in the tutorial's chain. Both birds stand still,
 * then a 3-second timer is started that hands control to LeftMoveDoneListener.
 */
package garteto.shop;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;
import garteto.util.TimedTask;

class LeftMoveListener implements ActionListener {
    final TutorialController controller;

    LeftMoveListener(TutorialController controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(ActionEvent action) {
        controller.leftCard.playStand();
        controller.rightCard.playStand();

        // The timer is created empty, then given its interval and listener before resume. It is
        // stored on the controller so that finish can dispose it.
        controller.leftMoveTimer = new TimedTask(0f, false, false, null);
        controller.leftMoveTimer.interval = 3f;
        controller.leftMoveTimer.setTimerListener(new LeftMoveDoneListener(this));
        controller.leftMoveTimer.resume();

        // The timer only advances once the game loop is updating it.
        BirdlandGame.getInstance().addUpdateable(controller.leftMoveTimer);
    }
}
