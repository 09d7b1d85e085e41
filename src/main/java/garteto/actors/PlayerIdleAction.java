/*
 * Completion callback for flights and walks to a perch; returns the bird to standing state 1.
 */
package garteto.actors;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class PlayerIdleAction implements ActionListener {
    final PlayerBird owner;

    PlayerIdleAction(PlayerBird player) {
        owner = player;
    }

    @Override
    public void onAction(ActionEvent event) {
        owner.stateMachine.setState(1);
    }
}
