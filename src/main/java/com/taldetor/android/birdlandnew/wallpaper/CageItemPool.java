package com.taldetor.android.birdlandnew.wallpaper;

/**
 * Pool factory: every new BirdSprite shares the scene's smile sprite.
 */
class CageItemPool extends com.badlogic.gdx.utils.n 
{
	final CageScene cage;
	
	CageItemPool(CageScene cage,int initialCapacity, int max)
	{
		super(initialCapacity, max);
		this.cage=cage;
	}
	
	@Override
	protected Object b()
	{
		return createItem();
	}
	
	protected BirdSprite createItem()
	{
		return new BirdSprite(cage.smileSprite,cage);
	}

}
