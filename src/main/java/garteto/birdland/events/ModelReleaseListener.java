/*
 * Action handler bound at construction to one PlayerBird; any action event pauses that bird,
 * whatever the event carries.
 */
package garteto.birdland.events;

import garteto.actors.PlayerBird;
import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class ModelReleaseListener implements ActionListener
{
    final CageScreen stage;
    private final PlayerBird model;

    ModelReleaseListener(final CageScreen stage, final PlayerBird model) {
        super();
        this.stage = stage;
        this.model = model;
    }

    @Override
    public void onAction(final ActionEvent actionEvent) {
        this.model.pause();
    }
}
