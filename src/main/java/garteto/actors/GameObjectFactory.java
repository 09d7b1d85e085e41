/*
 * Picks the entity class for a cage item by testing its flags in a fixed order, so an item with
 * several flags gets the class of the first one that matches. An item with none of them becomes a
 * plain GameObject. Nest and chest are built without a user item.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

import garteto.model.CageItem;

/**
 * Builds the cage entity that fits an item's type.
 */
public class GameObjectFactory {

	public static GameObject create(CageItem item, Array<AtlasRegion> regions) {
		java.util.List frames = Actor.toList(regions);
		if (item.isFood) return new PageSlider(item, frames);
		if (item.isBubbler) return new BubbleOverlay(item, frames);
		if (item.isGrammophon) return new NotesEmitter(item, frames);
		if (item.isProducer) return new PhaseScene(item, frames);
		if (item.isBirdhouse || item.isCollect) return new EyesOverlay(item, frames);
		if (item.isEasterCollect) return new GiftsButton(item, frames);
		// A "bonus" type counts only when none of the flags above is set.
		if ("bonus".equals(item.type)) return new BonusSpawner(item, frames);
		// A standable item gets MirrorableActor only when it has no earlier flag.
		if (item.standable) return new MirrorableActor(item, frames);
		return new GameObject(item, frames);
	}

	public static Nest createNest(Array<AtlasRegion> regions) {
		return new Nest(Actor.toList(regions));
	}

	public static Chest createChest(Array<AtlasRegion> regions, float x, float y, boolean animate) {
		return new Chest(Actor.toList(regions), x, y, animate);
	}
}
