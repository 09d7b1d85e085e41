/*
 * Overlay sprite that, when touched inside its bounds, updates the wallpaper tip on the stage and
 * posts LiveWallpaperChooserTask to the UI thread.
 */
package garteto.birdland.events;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.sprites.OverlaySprite;

class StageMenuItem extends OverlaySprite
{
    final CageScreen stage;

    StageMenuItem(final CageScreen stage, final String s, final TextureRegion graphic) {
        super(s, graphic);
        this.stage = stage;
    }

    @Override
    public boolean touchDown(final float n, final float n2, final int n3) {
        if (this.hit(n, n2) != null) {
            this.stage.updateWallpaperTip();
            BirdlandGame.getInstance().runOnUiThread(new LiveWallpaperChooserTask(this));
        }
        // Returns false whether or not the touch hit, so it never reports the touch as handled.
        return false;
    }
}
