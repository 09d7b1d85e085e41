/*
 * Completion callback for the right bird's flight into the nest. It marks the right side done and
 * makes the bird interactive again, then asks the controller whether both birds have arrived.
 */
package garteto.shop;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;
import garteto.actors.PlayerBird;

class RightCardListener implements ActionListener {
    final TutorialController controller;
    private final PlayerBird bird;

    RightCardListener(TutorialController controller, PlayerBird bird) {
        this.controller = controller;
        this.bird = bird;
    }

    @Override
    public void onAction(ActionEvent action) {
        this.controller.rightDone = true;
        this.bird.setInteractive(true);
        if (this.bird.config.parrotId.equals("40")) {
            this.bird.setHighlighted(true);
        }

        this.controller.rightCard.playStand();
        // Whichever listener runs second finds both flags set, and the breeding scene starts from
        // there.
        this.controller.checkReady();
    }
}
