package garteto.actors;

import java.util.List;

import garteto.model.CageItem;

/**
 * The nest on the cage floor. Eggs sit inside it and breeding pairs meet at it.
 */
public class Nest extends Decoration {

	public Nest(CageItem config, List frames) {
		super(config, frames);
	}

	public Nest(List frames) {
		this(Decoration.floorItem(), frames);
	}

}
