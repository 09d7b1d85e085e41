/*
 * Runs when the bird lands at a feeder. It faces the bird opposite to the item's flip, starts the
 * eating animation and resumes the heal timer that feeds it.
 */
package garteto.actors;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class PlayerFeedAction implements ActionListener {
    final PlayerBird owner;

    PlayerFeedAction(PlayerBird player) {
        owner = player;
    }

    @Override
    public void onAction(ActionEvent event) {
        if (owner.parentScene != null) {
            owner.setFlipped(!owner.parentScene.isFlipped());
        }
        owner.play(owner.eatStart.frame);
        owner.healTimer.resume();
    }
}
