/*
 * Lays out one roulette inventory cell as a group. A background sprite sets the cell's size, the
 * item image is centered on it, and a count label sits at the right edge. refresh rereads the
 * entry's count each time, so a caller changes the entry first and then calls refresh.
 */
package garteto.gifts;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.birdland.events.CageScreen;
import garteto.model.GoodEntry;
import garteto.scene.Group;
import garteto.sprites.OverlaySprite;
import garteto.ui.ShapeActor;
import garteto.util.SpritePositioner;

/**
 * Roulette inventory cell: its background, the item image "img" and the count the player owns.
 */
public class CombineSlot extends Group {

    final RouletteScreen screen;
    private final GoodEntry entry;
    private final ShapeActor countLabel;

    public CombineSlot(RouletteScreen screen, TextureAtlas atlas, String regionName, GoodEntry entry, int offsetX) {
        super("");
        this.screen = screen;
        this.entry = entry;
        OverlaySprite background = new OverlaySprite("", atlas.findRegion(regionName));
        SpritePositioner.positionActor(this, atlas.findRegion(regionName), offsetX);
        // The group takes the background's size so that the centering and right alignment below
        // have a box to work in.
        this.width = background.width;
        this.height = background.height;
        // The image region is looked up by "img" plus the entry id, so an entry with id 7 uses
        // region "img7".
        OverlaySprite image = new OverlaySprite("img", atlas.findRegion("img" + entry.id));
        image.x = (this.width - image.width) / 2.0f;
        image.y = (this.height - image.height) / 2.0f;
        this.countLabel = new ShapeActor("", CageScreen.instance.cooperFont, "");
        addActor(background);
        addActor(image);
        addActor(this.countLabel);
        refresh();
    }

    public void refresh() {
        this.countLabel.setText(String.valueOf(this.entry.count));
        // Right-aligns using the label's width at this point: a cell 80 wide with a label 20 wide
        // puts the label at x 60.
        this.countLabel.x = this.width - this.countLabel.width;
    }
}
