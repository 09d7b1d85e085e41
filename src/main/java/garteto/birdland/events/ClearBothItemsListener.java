/*
 * On an action event, removes the wallpaper tip group and, if present, the wallpaper icon from the
 * cage screen, and clears the stage's references to both.
 */
package garteto.birdland.events;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class ClearBothItemsListener implements ActionListener
{
    final CageScreen stage;

    ClearBothItemsListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onAction(final ActionEvent actionEvent) {
        // Removal goes through the static CageScreen.instance, while the fields that get cleared
        // belong to the stage held here.
        CageScreen.instance.removeActor(this.stage.wallpaperTipGroup);
        this.stage.wallpaperTipGroup = null;
        if (this.stage.wallpaperIcon != null) {
            CageScreen.instance.removeActor(this.stage.wallpaperIcon);
            this.stage.wallpaperIcon = null;
            CageScreen.instance.removeActor(this.stage.wallpaperIcon);
            this.stage.wallpaperIcon = null;
        }
    }
}
