/*
 * Completion callback for the left bird's flight into the nest. It marks the left side done and
 * makes the bird interactive again, then asks the controller whether both birds have arrived.
 */
package garteto.shop;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;
import garteto.actors.PlayerBird;

class LeftCardListener implements ActionListener {
    final TutorialController controller;
    private final PlayerBird bird;
    LeftCardListener(TutorialController controller, PlayerBird bird) {

        this.controller = controller;
        this.bird = bird;
    }

    @Override
    public void onAction(ActionEvent action) {
        controller.leftDone = true;

        bird.setInteractive(true);
        if (bird.config.parrotId.equals("40")) {
            bird.setHighlighted(true);
        }

        controller.leftCard.playStand();
        // checkReady proceeds only once rightDone is also set, so the birds may land in either
        // order.
        controller.checkReady();
    }
}
