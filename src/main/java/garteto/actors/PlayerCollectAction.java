/*
 * Runs when the bird reaches a collectible item: hides the bird (alpha 0) and passes it to the
 * item's admit.
 */
package garteto.actors;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class PlayerCollectAction implements ActionListener {
    final PlayerBird owner;

    PlayerCollectAction(PlayerBird player) {
        owner = player;
    }

    @Override
    public void onAction(ActionEvent event) {
        owner.color.a = 0.0f;
        owner.parentScene.admit(owner);
    }
}
