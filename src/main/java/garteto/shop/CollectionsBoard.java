/*
 * Singleton board that launches collectible pieces from a box toward the collections view.
 * spawnCollectible builds three shrinking curve hops and hands a CollectibleLauncher to the view's
 * hide call; the launcher pulls an actor from the static pool and parks it in pendingItems, and
 * flushPending later passes the parked actors on to the view. destroy drops the singleton, and the
 * next getInstance builds a new board whose constructor replaces the static pool.
 */
package garteto.shop;

import android.util.SparseArray;

import com.taldetor.android.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture;
import garteto.scene.CollectibleActor;
import garteto.actors.CollectionState;
import garteto.actors.CollectionView;
import garteto.scene.ActionEvent;
import garteto.scene.CurveMove;
import garteto.sprites.OverlaySprite;
import garteto.util.GameConfig;

public class CollectionsBoard {

	/**
	 * Example: with screenSize[1] equal to 800, unitSize is 50, halfUnitSize 1.0 and iconScale
	 * 0.78125; any other value gives 38, 0.76 and 0.59375.
	 */
	public static final float unitSize = (GameConfig.screenSize[1] == 800) ? 50 : 38;
	public static final float halfUnitSize = unitSize / 50;

	public static final float iconScale = unitSize / 64.0f;
	public final boolean loaded = false;
	public CollectionView queue = new CollectionView();				// main board
	public float offsetX = 20;
	public float offsetY = 10;

	public static CollectionsBoard instance;
	public int counter = 0;
	public HashMap iconViews = new HashMap();
	public ArrayList pendingItems = new ArrayList();

	static com.badlogic.gdx.utils.Pool pool;
	public static int poolSize = 90;

	private CollectionsBoard() {
		resetPool();
	}

	public static CollectionsBoard getInstance() {
		if (instance == null) {
			instance = new CollectionsBoard();
		}
		return instance;
	}

	public void spawnCollectible(float boxX, float boxY, SparseArray items, int collectibleId, String text) {
		float x1, x2, x3, y1, y2, y3;
		float cx1, cx2, cx3, cy1, cy2, cy3;

		// Boxes right of half of screenSize[1] fly left and others fly right, each hop covering
		// half the horizontal distance of the one before. Example, right side with boxX 600, boxY
		// 200, nudge 2: x1 552, x2 528, x3 516, y1 190, y2 187.5, y3 186.25, cx1 577, cy1 250.
		if (boxX > (GameConfig.screenSize[1] * 0.5f)) {
			float nudge = (float) Math.random() * 50 / 10;
			x1 = boxX - 50 + nudge;
			x2 = boxX - 50 - 25 + nudge + nudge / 2;
			x3 = boxX - 50 - 25 - 12.5f + nudge + nudge / 2 + nudge / 4;
			y1 = boxY -10f;
			y2 = y1 - 2.5f;
			y3 = y2 - 1.25f;
			cx1 = (boxX + x1)/2 + nudge/2;
			cx2 = (x1+x2) /2 + nudge/2 + nudge / 4;
			cx3 = (x2+x3)/2 + nudge/2 + nudge / 4 + nudge / 8;
			cy1 = boxY + 50;
			cy2 = y1 + 25;
			cy3 = (y2 + 12.5f);

		} else {
			// This nudge lies between -10 and 0, so it shortens the rightward hops, just as the
			// right-side nudge of 0 to 5 shortens the leftward ones.
			float nudge = -(float) Math.random() * 50 / 5;
			x1 = boxX + 50 + nudge;
			x2 = boxX + 50 + 25 + nudge + nudge / 2;
			x3 = boxX + 50 + 25 + 12.5f + nudge + nudge / 2 + nudge / 4;
			y1 = boxY -10f;
			y2 = y1 - 2.5f;
			y3 = y2 - 1.25f;

			cx1 = (boxX + x1)/2 + nudge/2;
			cx2 = (x1+x2) /2 + nudge/2 + nudge / 4;
			cx3 = (x2+x3)/2 + nudge/2 + nudge / 4 + nudge / 8;
			cy1 = boxY + 50;
			cy2 = y1 + 25;
			cy3 = (y2 + 12.5f);

		}



		// Durations halve per hop: 0.5, 0.25 and then 0.125.
		ActionEvent moveTo1 = CurveMove.create(x1, y1, cx1, cy1, 0.5f);
		ActionEvent moveTo2 = CurveMove.create(x2, y2, cx2, cy2, 0.25f);
		ActionEvent moveTo3 = CurveMove.create(x3, y3, cx3, cy3, 0.125f);
		// No actor exists yet; the launcher builds it only when it runs. hide() ignores OPENING, so
		// an unfinished opening slide is treated as done here.
		if (queue.state == CollectionState.OPENING) {
			queue.state = CollectionState.OPENED;
		}
		queue.hide(new CollectibleLauncher(this, collectibleId, text, items, boxX, boxY, moveTo1, moveTo2, moveTo3));
	}

	public static void resetPool() {
		poolSize = 90;
		// Replacing the pool drops the old pool's free actors; the new pool retains up to 90 freed
		// actors.
		pool = new CollectibleItemPool(90, 90);
	}


	public void destroy() {
		queue.clear();
		instance = null;
	}

	public void enqueueItem(CollectibleActor item) {
		queue.openItem(item);

	}

	public void addCollectible(int collectibleId) {
		Logger.log("CollectionsBoard", "adding new id = " + collectibleId);
		// Each id gets one sprite; repeated calls for the same id only log.
		if (!iconViews.containsKey(collectibleId)) {
			Texture textureHandle = new Texture(Gdx.files.internal("gfx/collectibles/collectible" + collectibleId + ".png"));
			OverlaySprite sprite = new OverlaySprite("", textureHandle);
			sprite.scaleX = sprite.scaleY = iconScale;
			sprite.x = 0;
			sprite.y = 0;
			sprite.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			sprite.visible = false;                                                // init all icons as invisible
			iconViews.put(collectibleId, sprite);
		}
	}

	public void flushPending() {
		CollectibleActor item;
		// Removing from index 0 hands actors to the view in the order the launchers parked them.
		while (pendingItems.size() != 0) {
			item = (CollectibleActor) pendingItems.remove(0);
			enqueueItem(item);
		}
	}
}
