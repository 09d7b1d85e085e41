/*
 * Loads a friend's cage with the global scale factor set to 2. It fetches the cage's resources
 * through FileUtils, then on the game thread builds the cage in the screen, calls nestCallback if
 * one is set, and saves the cage XML. The cage field must be assigned before run. A failed fetch
 * and a failed build both end in an error dialog.
 */
package garteto.birdland.screens;

import org.json.JSONObject;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;
import garteto.model.CageData;
import garteto.util.GameConfig;
import garteto.util.ToastUtil;
import garteto.cagecache.FileUtils;

class FriendCageLoadTask implements Runnable {
	CageData cage;
	final GameScreen loader;
	FriendCageLoadTask(GameScreen loader){
		this.loader = loader;
	}
	public void run() {
		Logger.log("loading friend cage");

		// Set before the fetch; UserCageLoadTask uses 1 for the player's own cage.
		GameConfig.scaleFactor = 2;
		FileUtils.loadCageResources(cage, new ResponseListener() {
			public void onSuccess(JSONObject json) {
				Logger.log("loadCageResourcesAsync completed");
				BirdlandGame.getInstance().postToGameThread(new Runnable() {
					@Override
					public void run() {
						try {
							loader.loadCage(cage, cage.cached);
							if (loader.nestCallback != null) {
								loader.nestCallback.onLoaded();
							}
							BirdlandGame.getInstance().activity.saveCageXml();
						}
						catch (Exception e) {
							e.printStackTrace();
							// The dialog text describes the cage through toString when it is
							// present, or notes that the cage data is null.
							if (cage != null) {
								BirdlandGame.getInstance().showErrorDialog(3, ToastUtil.getErrorMessage(e) + " \n loading friend cage : " + cage.toString(), true);
							}
							else {
								BirdlandGame.getInstance().showErrorDialog(3, ToastUtil.getErrorMessage(e) + " \n cage data is null", true);
							}
						}
					}
				});
			}

			@Override
			public void onError(String url, Exception e) {
				e.printStackTrace();
				BirdlandGame.getInstance().showErrorDialog(3, ToastUtil.getErrorMessage(e) + " error while loading friend cage and res", true);
			}
		}, null);
	}
}
