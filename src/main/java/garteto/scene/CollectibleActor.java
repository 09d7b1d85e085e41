package garteto.scene;

import android.util.SparseArray;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.model.CollectionItem;
import garteto.shop.CollectionsBoard;
import garteto.sprites.OverlaySprite;

/**
 * Pooled collectible that flies from where it was found into the collections panel.
 */
public class CollectibleActor extends OverlaySprite {

	public SparseArray<CollectionItem> collectionItems;
	public int itemId;
	public int boundsRight;

	public CollectibleActor() {
		super("", new TextureRegion());
	}

	/** End of the flight: the panel takes the item. */
	public void finish() {
		CollectionsBoard.getInstance().enqueueItem(this);
	}
}
