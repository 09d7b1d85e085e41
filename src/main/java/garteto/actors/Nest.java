package garteto.actors;

import java.util.List;

/**
 * The nest on the cage floor. Eggs sit inside it and breeding pairs meet at it.
 */
public class Nest extends Decoration {

	public Nest(List frames) {
		super(Decoration.floorItem(), frames);
	}

}
