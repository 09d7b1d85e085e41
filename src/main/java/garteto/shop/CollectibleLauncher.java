/*
 * Deferred step that, when run, registers the collectible's icon on the board, retitles and
 * refills the board view, then takes an actor from the board's shared pool and flies it from the
 * box position along the three prebuilt hops. The actor is also parked in the board's pendingItems
 * until flushPending hands it to the view, and its completion listener calls finish once the last
 * hop ends.
 */
package garteto.shop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import android.util.SparseArray;

import garteto.scene.ActionEvent;
import garteto.birdland.events.CageScreen;
import garteto.actions.ParallelHelper;
import garteto.actions.ScaleHelper;
import garteto.actions.SequenceHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import garteto.model.CollectionItem;
import garteto.scene.CollectibleActor;

class CollectibleLauncher implements Runnable {
	final CollectionsBoard board;
	private final int collectibleId;
	private final SparseArray items;
	private final float startX;
	private final float startY;
	private final ActionEvent arcStart;
	private final ActionEvent arcMid;
	private final ActionEvent arcEnd;
	int typeId;
	String text;
	SparseArray itemsList;

	CollectibleLauncher(CollectionsBoard board, int collectibleId, String text, SparseArray items, float startX, float startY, ActionEvent arcStart, ActionEvent arcMid, ActionEvent arcEnd) {
		this.board = board;
		this.collectibleId = collectibleId;
		this.items = items;
		this.startX = startX;
		this.startY = startY;
		this.arcStart = arcStart;
		this.arcMid = arcMid;
		this.arcEnd = arcEnd;
		// typeId and itemsList start equal to collectibleId and items, but run reads both pairs:
		// typeId picks the icon and collectibleId the texture, so changing only one of them splits
		// the two.
		this.typeId = collectibleId;
		this.text = text;
		itemsList = items;
	}

	@Override
	public void run() {
		board.addCollectible(typeId);
		board.queue.setTitle(text);
		board.queue.populate(itemsList);
		final CollectibleActor item = (CollectibleActor) CollectionsBoard.pool.obtain();
		item.setRegion(new TextureRegion(new Texture(Gdx.files.internal("gfx/collectibles/collectible" + collectibleId + ".png"))));
		item.x = startX;
		item.y = startY;
		item.collectionItems = items;
		item.itemId = collectibleId;
		// items must hold a CollectionItem under collectibleId; a missing entry throws
		// NullPointerException here. Its position is the holder the piece flies to.
		item.boundsRight = ((CollectionItem) items.get(collectibleId)).position;
		CageScreen.instance.addActor(item);
		board.pendingItems.add(item);
		item.scaleX = 0.6f;
		item.scaleY = 0.6f;
		// The 0.6 scale set just above is the starting size; the scale action runs alongside the
		// first hop only, then the second and third hops play one after the other.
		item.action(SequenceHelper.create(ParallelHelper.create(arcStart, ScaleHelper.create(CollectionsBoard.halfUnitSize, CollectionsBoard.halfUnitSize, 0.5f)), arcMid, arcEnd).setCompletionListener(new LaunchEndListener(this, item)));
	}
}
