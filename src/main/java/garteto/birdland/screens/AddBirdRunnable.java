/*
 * Adds one cage item to the cage screen with the atlas stored under its packId in
 * GameScreen.packAtlases, then refreshes the draw order; the atlas is expected to be stored before
 * this runs.
 */
package garteto.birdland.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import garteto.model.CageItem;
import garteto.birdland.events.CageScreen;

class AddBirdRunnable implements Runnable
{
	final GameScreen screen;
	private final CageItem cageItem;

	AddBirdRunnable(GameScreen screen, CageItem cageItem) 
	{
		this.screen = screen;
		this.cageItem = cageItem;
	}

	@Override
	public void run() {
		CageScreen.instance.addItem(cageItem, (TextureAtlas) GameScreen.instance.packAtlases.get(cageItem.packId), true);
		CageScreen.instance.refreshDrawOrder();
	}	
}
