/*
 * Flies a collected item into its holder on the panel. Over half a second it scales the item to
 * the board's icon scale while CurveMove carries it to the holder, and PlaceItemDone takes over
 * when the motion ends. Interaction with the panel is blocked for the whole flight.
 */
package garteto.actors;

import garteto.scene.CollectibleActor;
import garteto.scene.CurveMove;
import garteto.actions.ParallelHelper;
import garteto.actions.ScaleHelper;
import garteto.birdland.events.CageScreen;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.shop.CollectionsBoard;

class PlaceItemAnimation implements Runnable
{
	final CollectionView	view;
	private final CollectibleActor		item2;
	CollectibleActor						item;

	PlaceItemAnimation(CollectionView view, CollectibleActor item) {
		super();
		this.view = view;
		item2 = item;
		this.item = item;
	}

	public void run() {
		// The holder number cycles from 1 to 5 with itemId. Example: itemId 7 gives (7 - 1) % 5 +
		// 1 = 2, so cHolder2. That region's offsetX and holderInnerWidth are passed to CurveMove
		// together with a second point offset by +50 and -50.
		final float w = CageScreen.instance.uiAtlas.findRegion("cHolder" + ((item.itemId - 1) % 5 + 1)).offsetX;
		final float iw = CollectionView.holderInnerWidth;
		view.interactive = false;
		item.clearActions();
		CollectibleActor i = item;
		item.originY = 0.0f;
		i.originX = 0.0f;
		// Linear filtering keeps the texture smooth while it is scaled.
		item.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		item.action(ParallelHelper.create(ScaleHelper.create(CollectionsBoard.iconScale, CollectionsBoard.iconScale, 0.5f), CurveMove.create(w, iw, w + 50.0f, iw - 50.0f, 0.5f)).setCompletionListener(new PlaceItemDone(this, item2)));
	}
}
