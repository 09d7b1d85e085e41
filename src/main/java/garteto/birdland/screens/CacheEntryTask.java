/*
 * Runnable that passes its stored cage data to the GoalManager singleton's updateGoals each time
 * it runs.
 */
package garteto.birdland.screens;

import garteto.model.CageData;
import garteto.shop.GoalManager;

class CacheEntryTask implements Runnable{
	
	final GameScreen loader;
	private final CageData cageData;
	
	CacheEntryTask(GameScreen loader, CageData cageData){
		this.loader = loader;
		this.cageData = cageData;
	}
	@Override
	public void run() {
		GoalManager.getInstance().updateGoals(cageData);
	}

}
