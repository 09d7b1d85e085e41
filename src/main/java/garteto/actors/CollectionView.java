/*
 * Runs the sliding collection panel on the cage screen: a Group holding a background, a title
 * label and, for each collection item, an icon with an optional count badge. The static block
 * reads the layout numbers once from texture-atlas region fields, so CageScreen.instance and its
 * uiAtlas must exist before this class is first used. The panel rests to the right of its open x.
 * open() slides it in, and close() or hide() slide it out. Completion listeners in this package
 * write back the state, interactive and closing fields, and openItem chains hide, populate and
 * open with PlaceItemAnimation.
 */
package garteto.actors;

import garteto.scene.CollectibleActor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import android.util.SparseArray;

import java.util.ArrayList;

import garteto.actions.DelayHelper;
import garteto.actions.MoveByHelper;
import garteto.actions.MoveHelper;
import garteto.actions.SequenceHelper;
import garteto.sprites.OverlaySprite;
import garteto.ui.ShapeActor;
import com.badlogic.gdx.Gdx;
import garteto.birdland.events.CageScreen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import garteto.model.CollectionItem;
import garteto.scene.Group;
import garteto.shop.CollectionsBoard;
import garteto.util.GameConfig;
import garteto.util.SpritePositioner;

public class CollectionView
{
	static TextureAtlas.AtlasRegion						bgRegion;
	static TextureAtlas.AtlasRegion						holderRegion;

	/**
	 * These layout numbers come from atlas region fields, not fixed pixels, and the names stand as
	 * given. For example, bgWidth is the background region's offsetX and serves as the panel's
	 * open x.
	 */
	public static final float									bgWidth;
	public static final float									contentWidth;
	public static final float									holderX;
	public static final float									holderInnerWidth;

	// region the title label is placed on
	public static TextureAtlas.AtlasRegion				hintRegion;
	public static final float									hintX;
	public static final float									hintY;

	/**
	 * Maps a holder number from 1 to 5 to that holder's x inside the panel. Each constructor call
	 * fills it again.
	 */
	public static SparseArray<Float>							holderCenters;

	// background texture of every count badge, loaded once and released with the view
	private Texture												counterTexture;

	/**
	 * open() does nothing while this is false, and nothing in this class sets it to false.
	 */
	public boolean												canOpen		= true;
	/**
	 * Cleared while open's slide or an item placement runs; close() returns early while it is
	 * false.
	 */
	public boolean												interactive	= true;

	public CollectionState										state		= CollectionState.CLOSED;
	public int													selectedIndex	= 0;

	/**
	 * The group that the open and close animations move as a whole. Every panel actor is a child
	 * of it.
	 */
	Group													stage;

	public OverlaySprite				background;
	public ArrayList<CollectibleActor>						items;
	public ArrayList<String>													itemList;

	/**
	 * Holds the icon for each holder number. populate rebuilds it, and PlaceItemDone writes the
	 * placed icon into it.
	 */
	public SparseArray<OverlaySprite>						holderActors;
	public SparseArray<OverlaySprite>								itemActors;

	/**
	 * Takes effect on titleLabel only at the next populate call.
	 */
	String																		title	= "";

	/**
	 * Set by hide() until its slide ends. While it is set, close() is ignored.
	 */
	boolean																		closing	= false;

	public ShapeActor												titleLabel;

	public int																				selectedPage;

	static
	{
		CollectionView.bgRegion = CageScreen.instance.uiAtlas.findRegion("collectionsBg");
		CollectionView.holderRegion = CageScreen.instance.uiAtlas.findRegion("cHolder1");
		bgWidth = CageScreen.instance.uiAtlas.findRegion("collectionsBg").offsetX;
		// Used as the panel's y in both the open and the closed position.
		contentWidth = CollectionView.bgRegion.originalHeight - CollectionView.bgRegion.offsetY - CollectionView.bgRegion.packedHeight;
		// Used as the y of each icon placed in a holder.
		holderX = CollectionView.bgRegion.packedHeight + CollectionView.bgRegion.offsetY - CollectionView.holderRegion.offsetY;
		holderInnerWidth = CollectionView.holderRegion.originalHeight - CollectionView.holderRegion.offsetY - CollectionView.holderRegion.packedHeight;
		CollectionView.hintRegion = CageScreen.instance.uiAtlas.findRegion("collectiblesHint");
		// Relative to the panel, which itself sits at bgWidth when open.
		hintX = CollectionView.hintRegion.offsetX - CollectionView.bgWidth;
		hintY = CollectionView.bgRegion.packedHeight + CollectionView.bgRegion.offsetY - CollectionView.hintRegion.offsetY;
		CollectionView.holderCenters = new SparseArray<Float>();
	}

	public CollectionView() {
		this.stage = new Group();
		this.background = new OverlaySprite("", CageScreen.instance.uiAtlas.findRegion("collectionsBg"));
		this.items = new ArrayList<CollectibleActor>();
		this.itemList = new ArrayList<String>();
		this.holderActors = new SparseArray<OverlaySprite>();
		this.itemActors = new SparseArray<OverlaySprite>();
		this.titleLabel = new ShapeActor("", CageScreen.instance.impressFontCopyA, "");
		this.selectedPage = 0;
		this.stage.addActor(this.background);
		this.background.x = 0.0f;
		this.background.y = 0.0f;
		// The group is added to the cage screen only here; populate reuses it.
		CageScreen.instance.addActor(this.stage);
		// The panel starts in the closed position, one background width to the right of its open
		// x.
		this.stage.x = CollectionView.bgWidth + this.background.width;
		this.stage.y = CollectionView.contentWidth;
		this.stage.addActor(this.titleLabel);
		SpritePositioner.positionActor(this.titleLabel, CageScreen.instance.uiAtlas.findRegion("collectiblesHint"), 0.0f);
		// Each of holders 1 to 5 needs a cHolder region in the atlas. TextureAtlas.findRegion
		// returns null for a missing name, and the offsetX read would then throw.
		for (int itemNum = 1; itemNum <= 5; ++itemNum) {
			CollectionView.holderCenters.put(itemNum, CageScreen.instance.uiAtlas.findRegion("cHolder" + itemNum).offsetX - CollectionView.bgWidth);
		}
		// These two fonts belong to CageScreen, so the smaller scale also applies to every other
		// use of them.
		if (GameConfig.screenSize[1] == 800.0f) {
			CageScreen.instance.impressFontCopyA.getData().setScale(0.7f);
			CageScreen.instance.impressFontCopyB.getData().setScale(0.5f);
		}
	}

	/**
	 * Starts a 0.3 s slide to the open x. onFinish runs at once, before the slide rather than
	 * after it. OpenedCallback sets OPENED and restores interaction when the slide ends.
	 */
	public void open(final Runnable onFinish) {
		if (this.canOpen) {
			this.state = CollectionState.OPENING;
			this.interactive = false;
			// Earlier slides are removed so that only this move drives the group.
			this.stage.clearActions();
			if (onFinish != null) {
				onFinish.run();
			}
			this.stage.action(MoveHelper.create(CollectionView.bgWidth, CollectionView.contentWidth, 0.3f).setInterpolator(Interpolation.pow2Out).setCompletionListener(new OpenedCallback(this)));
		}
	}

	/**
	 * Returns early while hide's slide is running or while interaction is blocked.
	 */
	public void close(final Runnable onFinish) {
		if (this.closing) {
			return;
		}
		if (!this.interactive) {
			return;
		}
		if ((this.state == CollectionState.CLOSED || this.state == CollectionState.CLOSING) && onFinish != null) {
			onFinish.run();
		}
		this.stage.clearActions();
		// short overshoot, then slide out after a 3 second delay
		this.stage.action(DelayHelper.create(SequenceHelper.create(MoveByHelper.create(-this.background.width / 10.0f, 0.0f, 0.030000001f), MoveHelper.create(CollectionView.bgWidth + this.background.width, CollectionView.contentWidth, 0.3f).setInterpolator(Interpolation.pow2In).setCompletionListener(new ClosedCallback(this, onFinish))), 3.0f).setCompletionListener(new ClosingCallback(this)));
	}

	/**
	 * Brings a newly found item into the panel. If the panel is out, hide slides it away, and then
	 * OpenItemTask refills and reopens it. Otherwise open runs PlaceItemAnimation straight away
	 * without repopulating.
	 */
	public void openItem(final CollectibleActor item) {
		final PlaceItemAnimation openItem = new PlaceItemAnimation(this, item);
		if (this.state == CollectionState.OPENED || this.state == CollectionState.OPENING) {
			// hide() ignores OPENING, so an unfinished opening slide is treated as done here
			this.state = CollectionState.OPENED;
			this.hide(new OpenItemTask(this, openItem, item));
		}
		else {
			this.open(openItem);
		}
	}

	/**
	 * Rebuilds the stage from scratch and parks it in the closed position. Each CollectionItem gives
	 * an icon key in id, a holder number in position and an owned count in count.
	 */
	public void populate(final SparseArray<CollectionItem> _items) {
		// Clearing the stage drops every previous icon, badge and label; the background and title
		// are added back first.
		this.stage.clear();
		this.stage.addActor(this.background);
		this.background.x = 0.0f;
		this.background.y = 0.0f;
		// This parks the panel in its closed position, so populate followed by open slides fresh
		// content in.
		this.stage.x = CollectionView.bgWidth + this.background.width;
		this.stage.y = CollectionView.contentWidth;
		this.stage.addActor(this.titleLabel);
		this.titleLabel.setText(this.title);
		this.titleLabel.align = 2;
		this.titleLabel.x = CollectionView.hintX;
		this.titleLabel.y = CollectionView.hintY;
		// Index-based SparseArray iteration visits entries in ascending key order.
		for (int i = 0; i < _items.size(); ++i) {
			CollectionItem item = _items.valueAt(i);
			// Icons are shared with CollectionsBoard by item id. A missing icon is created there
			// on demand and then looked up again.
			OverlaySprite icon = (OverlaySprite) CollectionsBoard.getInstance().iconViews.get(item.id);
			if (icon == null) {
				CollectionsBoard.getInstance().addCollectible(item.id);
				icon = (OverlaySprite) CollectionsBoard.getInstance().iconViews.get(item.id);
			}
			// The holder is picked by item.position, so two items with the same position share a
			// spot, and the later one is what holderActors keeps.
			TextureAtlas.AtlasRegion holderRegion = CageScreen.instance.uiAtlas.findRegion("cHolder" + item.position);
			icon.originY = 0.0f;
			icon.originX = 0.0f;
			icon.x = holderRegion.offsetX - CollectionView.bgWidth;
			icon.y = CollectionView.holderX;
			icon.rotation = 0.0f;
			ShapeActor label = new ShapeActor("", CageScreen.instance.impressFontCopyB, String.valueOf(item.count));
			// The label and badge are centred under the holder: x is the holder's x plus half a
			// unit, and the badge is shifted left by half its width. Example: a unitSize of 50
			// gives a badge scale of 1.3 * 50 / 50 = 1.3.
			label.x = holderRegion.offsetX - CollectionView.bgWidth + CollectionsBoard.unitSize / 2.0f;
			label.y = icon.y - label.height / 1.5f;
			label.align = 2;
			label.color.r = 1.0f;
			label.color.g = 1.0f;
			label.color.b = 1.0f;
			OverlaySprite counter = new OverlaySprite("", new TextureRegion(counterTexture()));
			counter.scaleX = (counter.scaleY = 1.3f * CollectionsBoard.unitSize / 50.0f);
			counter.x = holderRegion.offsetX - CollectionView.bgWidth + CollectionsBoard.unitSize / 2.0f - counter.width / 2.0f;
			counter.y = icon.y - counter.height / 1.5f;
			this.stage.addActor(icon);
			// The badge and count label are built for every item but added only when the count is
			// above 1.
			if (item.count > 1) {
				this.stage.addActor(counter);
				this.stage.addActor(label);
			}
			this.holderActors.put(item.position, icon);
			// Items not yet owned are drawn dark at 0.2 alpha; owned ones are drawn at full
			// colour.
			if (item.count == 0) {
				icon.color.r = 0.2f;
				icon.color.g = 0.2f;
				icon.color.b = 0.2f;
				icon.color.a = 0.2f;
			}
			else {
				icon.color.r = 1.0f;
				icon.color.g = 1.0f;
				icon.color.b = 1.0f;
				icon.color.a = 1.0f;
			}
		}
	}

	/** The view keeps no listener of its own; the cage clears it on every touch. */
	public void setListener(final Runnable listener) {
	}

	public void setTitle(final String text) {
		this.title = text;
	}

	/**
	 * Slides the panel out with no delay and runs onFinish only after the slide ends, through
	 * CloseDoneCallback. If the panel is already closed or closing, onFinish runs at once; during
	 * OPENING the method returns without running onFinish at all.
	 */
	public void hide(final Runnable onFinish) {
		if (this.state == CollectionState.CLOSED || this.state == CollectionState.CLOSING) {
			if (onFinish != null) {
				onFinish.run();
			}
			return;
		}
		if (this.state == CollectionState.OPENING) {
			return;
		}
		this.state = CollectionState.CLOSING;
		this.stage.clearActions();
		// Blocks close() until CloseDoneCallback clears the flag.
		this.closing = true;
		this.stage.action(MoveHelper.create(CollectionView.bgWidth + this.background.width, CollectionView.contentWidth, 0.3f).setInterpolator(Interpolation.pow2In).setCompletionListener(new CloseDoneCallback(this, onFinish)));
	}

	/**
	 * Loads the badge texture on first use and shares it among all badges until clear() disposes
	 * it.
	 */
	Texture counterTexture() {
		if (counterTexture == null) {
			counterTexture = new Texture(Gdx.files.internal("gfx/counterBg.png"));
		}
		return counterTexture;
	}

	/**
	 * The stage is cleared before disposal because every badge on it draws from this texture. The
	 * next populate loads the texture again.
	 */
	public void clear() {
		this.stage.clear();
		if (counterTexture != null) {
			counterTexture.dispose();
			counterTexture = null;
		}
	}
}
