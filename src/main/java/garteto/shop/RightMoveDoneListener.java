/*
 * Fires when the 2.5-second right-move timer ends and starts the second round of moves. Each bird
 * receives the action stored for its side and begins walking.
 */
package garteto.shop;

import garteto.scene.ActionEvent;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

class RightMoveDoneListener implements TimerListener {
    final RightMoveListener rightMoveListener;
    private final ActionEvent leftAction;
    private final ActionEvent rightAction;

    RightMoveDoneListener(RightMoveListener rightMoveListener, ActionEvent leftAction, ActionEvent rightAction) {
        this.rightMoveListener = rightMoveListener;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
    }

    @Override
    public void onTick(TimedTask timer) {
        // The left action built in showHearts carries LeftMoveListener as its completion listener,
        // so finishing this move continues the chain. For example, both rounds together shift
        // leftCard +40 and rightCard -40 in x.
        this.rightMoveListener.controller.leftCard.action(this.leftAction);
        this.rightMoveListener.controller.leftCard.playWalk();

        this.rightMoveListener.controller.rightCard.action(this.rightAction);
        this.rightMoveListener.controller.rightCard.playWalk();
    }
}
