/*
 * Completion listener for the fly-in. It swaps the flying actor for the board's icon in the
 * matching holder, adds a count badge, drops the item from the board's pending items and saves the
 * increased count. It then decides whether this item completes the collection. If it does, the
 * panel is rebuilt in its open position and all five holder icons spin and fade, after which
 * PlaceItemFinished closes the panel and schedules the reward. If it does not, the panel is simply
 * closed.
 */
package garteto.actors;

import garteto.scene.CollectibleActor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import garteto.actions.FadeHelper;
import garteto.actions.ParallelHelper;
import garteto.actions.RotateHelper;
import garteto.actions.SequenceHelper;
import garteto.sprites.OverlaySprite;
import garteto.ui.ShapeActor;
import garteto.birdland.events.CageScreen;
import garteto.database.GameDatabase;
import com.badlogic.gdx.math.Interpolation;
import garteto.model.CollectionItem;
import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;
import garteto.shop.CollectionsBoard;

class PlaceItemDone implements ActionListener
{
	final PlaceItemAnimation	parent;
	private final CollectibleActor			item2;
	CollectibleActor							item;

	PlaceItemDone(PlaceItemAnimation animation, CollectibleActor item) {
		parent = animation;
		item2 = item;
		this.item = parent.item;
	}

	@Override
	public void onAction(final ActionEvent event) {
		parent.view.interactive = true;
		// The flying actor belongs to the cage screen, not the panel, so it is removed there and
		// the board's icon takes its place in the holder.
		CageScreen.instance.removeActor(item);
		final OverlaySprite icon = (OverlaySprite) CollectionsBoard.getInstance().iconViews.get(item.itemId);
		// Uses the same holder number formula as PlaceItemAnimation, so itemId 7 again maps to
		// cHolder2.
		final TextureAtlas.AtlasRegion holder = CageScreen.instance.uiAtlas.findRegion("cHolder" + ((item.itemId - 1) % 5 + 1));
		icon.x = holder.offsetX - CollectionView.bgWidth;
		icon.y = CollectionView.holderX;
		parent.view.holderActors.put((item.itemId - 1) % 5 + 1, icon);
		// The label shows count + 1 because the stored count is raised only further down in this
		// method.
		final ShapeActor label = new ShapeActor("", CageScreen.instance.impressFontCopyB, String.valueOf(((CollectionItem) item.collectionItems.get(item.itemId)).count + 1));
		label.x = holder.offsetX - CollectionView.bgWidth + CollectionsBoard.unitSize / 2.0f;
		label.y = icon.y - label.height / 1.5f;
		label.align = 2;
		label.color.r = 1.0f;
		label.color.g = 1.0f;
		label.color.b = 1.0f;
		final OverlaySprite counter = new OverlaySprite("", new TextureRegion(parent.view.counterTexture()));
		counter.x = holder.offsetX - CollectionView.bgWidth + CollectionsBoard.unitSize / 2.0f - counter.width / 2.0f;
		counter.y = icon.y - counter.height / 1.5f;
		counter.scaleX = (counter.scaleY = 1.3f * CollectionsBoard.unitSize / 50.0f);
		parent.view.stage.addActor(icon);
		// The badge appears once the new count reaches 2, which matches populate's count > 1 rule.
		if (((CollectionItem) item.collectionItems.get(item.itemId)).count + 1 > 1) {
			parent.view.stage.addActor(counter);
			parent.view.stage.addActor(label);
		}
		CollectionsBoard.getInstance().pendingItems.remove(item2);
		icon.color.r = 1.0f;
		icon.color.g = 1.0f;
		icon.color.b = 1.0f;
		icon.color.a = 1.0f;
		final int size = parent.item.collectionItems.size();
		// count the new item temporarily to check whether the collection is now complete
		final CollectionItem temp = (CollectionItem) parent.item.collectionItems.get(parent.item.itemId);
		++temp.count;
		// finish stays true only if every entry has a non-zero count once this item is counted.
		boolean finish = true;
		for (int k = 0; k < size; ++k) {
			if (((CollectionItem) parent.item.collectionItems.valueAt(k)).count == 0) {
				finish = false;
			}
		}
		// The count is restored so that the minimum search below sees the counts from before this
		// item.
		final CollectionItem temp2 = (CollectionItem) parent.item.collectionItems.get(parent.item.itemId);
		--temp2.count;
		// the completing item must be the single one with the lowest count
		int minIndex = parent.item.collectionItems.keyAt(0);
		int min = ((CollectionItem) parent.item.collectionItems.valueAt(0)).count;
		for (int j = 1; j < size; ++j) {
			if (((CollectionItem) parent.item.collectionItems.valueAt(j)).count < min) {
				min = ((CollectionItem) parent.item.collectionItems.valueAt(j)).count;
				minIndex = parent.item.collectionItems.keyAt(j);
			}
		}
		// Example: with counts {1:0, 2:1} and itemId 1, every entry is non-zero after the
		// increment, and the minimum 0 belongs to key 1 alone, so finish stays true.
		if (minIndex != parent.item.itemId) {
			finish = false;
		}
		// A tie at the minimum cancels completion. Example: with counts {1:1, 2:1} and itemId 1,
		// the set is already complete, key 2 shares the minimum 1, and finish becomes false.
		for (int j = 0; j < size; ++j) {
			if (((CollectionItem) parent.item.collectionItems.valueAt(j)).count == min && parent.item.collectionItems.keyAt(j) != minIndex) {
				finish = false;
			}
		}
		// This third increment is the one that stays, and insertCollectionItem writes it to the
		// database.
		final CollectionItem temp3 = (CollectionItem) parent.item.collectionItems.get(parent.item.itemId);
		++temp3.count;
		GameDatabase.getInstance().insertCollectionItem(temp3);
		if (finish) {
			// Interaction stays blocked until PlaceItemFinished runs. holderActors is emptied so
			// that populate can fill it afresh.
			parent.view.interactive = false;
			parent.view.holderActors.clear();
			// populate parks the panel closed, so the next two lines move it straight back to the
			// open position without a slide.
			parent.view.populate(parent.item.collectionItems);
			parent.view.stage.x = CollectionView.bgWidth;
			parent.view.stage.y = CollectionView.contentWidth;
			// Holders 1 to 5 must all have been filled by populate, because SparseArray.get
			// returns null for a missing key.
			for (int j = 1; j <= 4; ++j) {
				final OverlaySprite holderIcon = parent.view.holderActors.get(j);
				holderIcon.clearActions();
				// Centring the origin turns each icon about its middle. Example: with a unitSize
				// of 50, the next two lines shift the icon 7 units left and 7 units down.
				holderIcon.originX = holderIcon.width / 2.0f;
				holderIcon.originY = holderIcon.height / 2.0f;

				holderIcon.x -= (64.0f - CollectionsBoard.unitSize) / 2.0f;
				holderIcon.y -= (64.0f - CollectionsBoard.unitSize) / 2.0f;

				// Two half-second steps run in sequence, and each pairs a fade with an 1800
				// rotation. The first step's rotation eases out and the second's eases in.
				holderIcon.action(SequenceHelper.create(ParallelHelper.create(FadeHelper.create(0.3f, 0.5f), RotateHelper.create(1800.0f, 0.5f).setInterpolator(Interpolation.pow2Out)), ParallelHelper.create(FadeHelper.create(1.0f, 0.5f), RotateHelper.create(1800.0f, 0.5f).setInterpolator(Interpolation.pow2In))));
			}
			// Holder 5 gets the same spin, and only its sequence carries PlaceItemFinished, so the
			// follow-up runs once.
			parent.view.holderActors.get(5).clearActions();
			parent.view.holderActors.get(5).originX = parent.view.holderActors.get(5).width / 2.0f;
			parent.view.holderActors.get(5).originY = parent.view.holderActors.get(5).height / 2.0f;
			OverlaySprite overlaySprite = parent.view.holderActors.get(5);
			overlaySprite.x -= (64.0f - CollectionsBoard.unitSize) / 2.0f;
			OverlaySprite overlaySprite2 = parent.view.holderActors.get(5);
			overlaySprite2.y -= (64.0f - CollectionsBoard.unitSize) / 2.0f;
			parent.view.holderActors.get(5).action(SequenceHelper.create(ParallelHelper.create(FadeHelper.create(0.3f, 0.5f), RotateHelper.create(1800.0f, 0.5f).setInterpolator(Interpolation.pow2Out)), ParallelHelper.create(FadeHelper.create(1.0f, 0.5f), RotateHelper.create(1800.0f, 0.5f).setInterpolator(Interpolation.pow2In))).setCompletionListener(new PlaceItemFinished(this)));
		}
		else {
			// When the collection is not complete, the panel is unlocked and close starts its
			// delayed slide-out with no continuation.
			parent.view.interactive = true;
			parent.view.close(null);
		}
	}
}
