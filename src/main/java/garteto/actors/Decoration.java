package garteto.actors;

import java.util.List;

import garteto.model.CageItem;

/**
 * Fixed decoration entity; its position is never uploaded.
 */
public class Decoration extends GameObject {

	public Decoration(CageItem config, List frames) {
		super(config, frames);
	}

	/**
	 * A floor item that belongs to no user item, for the nest and the chest.
	 */
	static CageItem floorItem() {
		CageItem item = new CageItem();
		item.slotPosition = 1;
		item.type = "";
		return item;
	}

}
