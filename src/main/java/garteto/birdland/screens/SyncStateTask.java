/*
 * Runnable that calls syncState on the game's activity and sends any Exception to the Android
 * error log under the SyncStateTask tag.
 */
package garteto.birdland.screens;

import android.util.Log;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

 class SyncStateTask implements Runnable {
	final GameScreen loader;

	SyncStateTask(GameScreen loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// Exceptions from syncState are logged without stopping the game.
		try {
			BirdlandGame.getInstance().activity.syncState();
		}
		catch (Exception e) {
			Log.e("SyncStateTask", "syncState failed", e);
		}
	}
}
