/*
 * Timer callback that spawns one pooled bird per tick and pauses the cage's spawn timer once no
 * birds remain pending.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class BirdSpawnListener implements TimerListener
{
	final CageScene cage;
	BirdSpawnListener(CageScene cage)
	{
		this.cage=cage;
	}
	
	@Override
	public void onTick(TimedTask task)
	{
		BirdSprite sprite=(BirdSprite) this.cage.birdPool.obtain();
		cage.addActor(sprite);
		
		sprite.spawnBird();
		// A burst of count 3 runs three ticks: the counter goes 2, 1, 0, and the third tick pauses
		// the timer.
		if((--cage. pendingBirds)<=0)
		{
			cage.spawnTimer.pause();
		}

	}

}
