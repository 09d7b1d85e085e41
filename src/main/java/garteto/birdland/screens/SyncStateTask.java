package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

 class SyncStateTask implements Runnable {
	final GameScreen loader;

	SyncStateTask(GameScreen loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// Exceptions from syncState are swallowed without being logged.
		try {
			BirdlandGame.getInstance().activity.syncState();
		}
		catch (Exception e) {
		}
	}
}
