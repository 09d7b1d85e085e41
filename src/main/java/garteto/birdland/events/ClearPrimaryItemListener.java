/*
 * On an action event, removes the wallpaper tip group from the cage screen and nulls the stage's
 * field; the wallpaper icon is left in place.
 */
package garteto.birdland.events;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class ClearPrimaryItemListener implements ActionListener
{
    final CageScreen stage;

    ClearPrimaryItemListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onAction(final ActionEvent actionEvent) {
        CageScreen.instance.removeActor(this.stage.wallpaperTipGroup);
        this.stage.wallpaperTipGroup = null;
    }
}
