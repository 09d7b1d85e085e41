package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.taldetor.android.birdlandnew.wallpaper.CageScene;
import com.taldetor.android.birdlandnew.wallpaper.RangeSliderActor;
import com.taldetor.android.birdlandnew.wallpaper.ValueSlider;
import com.taldetor.android.birdlandnew.wallpaper.WallpaperActor;

import garteto.model.ItemVariant;

/**
 * Builds the live wallpaper's item: a feeder shows its fill, a perch has a segment to sit on.
 */
public class ItemFactory {

	public static WallpaperActor create(ItemVariant item, Array<AtlasRegion> regions, boolean inScene, CageScene scene) {
		java.util.List frames = Actor.toList(regions);
		if (item.isFood) return new ValueSlider(item, frames, scene);
		if (item.standable) return new RangeSliderActor(item, frames, scene);
		return new WallpaperActor(item, frames, scene);
	}
}
