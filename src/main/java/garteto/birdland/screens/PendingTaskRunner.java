/*
 * Runs after a cage has loaded into the screen. It saves the cage XML, reapplies theme music and
 * the image-quality preference on CageScreen, and runs the queued pendingBirds tasks. It may then
 * show a one-time gift dialog for the friend given through setFriend.
 */
package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.actors.GameObject;
import garteto.model.FriendProfile;
import garteto.model.GiftRecord;
import garteto.birdland.events.CageScreen;
import garteto.gifts.ResultDialog;
import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;

 class PendingTaskRunner implements LoadListener {

	final GameScreen loader;
	
	PendingTaskRunner(GameScreen loader){
		this.loader = loader;
	}
	private FriendProfile friend;

	public void onLoaded() {
		BirdlandGame.getInstance().activity.saveCageXml();

		CageScreen.instance.refreshThemeMusic();
		CageScreen.instance.setImageQuality(PreferenceStore.getInstance().getImgQuality(1));

		// Removes from index 0 until the list is empty, so tasks run in queue order and tasks
		// added while draining also run.
		if (loader.pendingBirds.size() > 0) {
			while (loader.pendingBirds.size() > 0) {
				((Runnable) loader.pendingBirds.remove(0)).run();
			}
		}

		// The dialog needs friends enabled, a friend other than the current user, the seen flag
		// unset and an existing gifts button. Setting the flag afterwards stops it from appearing
		// again.
		if(GameSession.getInstance().profile.config.friendsEnabled && friend != null && !friend.userId.equals(GameSession.getInstance().profile.uid) && !PreferenceStore.getInstance().isSawEasterDialog()) {
			final GameObject gameObject =  loader.gameEngine.findGiftsButton();
			if(gameObject != null) {
				BirdlandGame.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						long curtime = System.currentTimeMillis() / 1000;
						new ResultDialog(BirdlandGame.getInstance().activity, gameObject, new GiftRecord(GameSession.getInstance().profile.selectedUser.userId, curtime)).show();
						PreferenceStore.getInstance().setSawEasterDialog(true);
					}
				});
			}
		}

	}

	public void setFriend(FriendProfile friend) {
		this.friend = friend;
	}

}
