/*
 * Action handler that removes the wallpaper tip group and, when one exists, the wallpaper icon,
 * nulling each field after its removal.
 */
package garteto.birdland.events;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class ClearPrimarySecondaryListener implements ActionListener
{
    final CageScreen stage;

    ClearPrimarySecondaryListener(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void onAction(final ActionEvent actionEvent) {
        CageScreen.instance.removeActor(this.stage.wallpaperTipGroup);
        this.stage.wallpaperTipGroup = null;
        // The null check lets the handler run when no icon was ever shown.
        if (this.stage.wallpaperIcon != null) {
            CageScreen.instance.removeActor(this.stage.wallpaperIcon);
            this.stage.wallpaperIcon = null;
        }
    }
}
