/*
 * Pool that builds each new BirdSprite on demand from the cage's smile texture region, linked back
 * to the owning cage.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import com.badlogic.gdx.utils.Pool;

class CageItemPool extends Pool 
{
	final CageScene cage;
	
	CageItemPool(CageScene cage,int initialCapacity, int max)
	{
		super(initialCapacity, max);
		this.cage=cage;
	}
	
	@Override
	protected Object newObject()
	{
		return createItem();
	}
	
	protected BirdSprite createItem()
	{
		return new BirdSprite(cage.smileSprite,cage);
	}

}
