package garteto.actors;

import java.util.List;

import garteto.model.CageItem;

/**
 * Theme background entity; its position is never uploaded.
 */
public class Background extends GameObject {

	public Background(CageItem config, List frames) {
		super(config, frames);
	}

}
