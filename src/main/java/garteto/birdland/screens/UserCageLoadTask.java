/*
 * Loads the player's own cage at scale factor 1. If the cage's resources are not loaded yet, they
 * are fetched first and the cage is built later on the game thread. Otherwise it is built at once,
 * on whichever thread calls run. Either path loads the cage into the screen, calls nestCallback if
 * one is set, and saves the cage XML.
 */
package garteto.birdland.screens;

import org.json.JSONObject;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;
import garteto.model.CageData;
import garteto.util.GameConfig;
import garteto.util.ToastUtil;
import garteto.cagecache.FileUtils;

class UserCageLoadTask implements Runnable {
	CageData cage;
	final GameScreen loader;
	UserCageLoadTask(GameScreen loader){
		this.loader = loader;
	}
	public void run() {
		GameConfig.scaleFactor = 1;
		// The cage must be set before run, and its resourcesLoaded flag picks the path.
		if (!cage.resourcesLoaded) {
			FileUtils.loadCageResources(cage, new ResponseListener() {
				public void onSuccess(JSONObject json) {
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
								BirdlandGame.getInstance().showErrorDialog(3, ToastUtil.getErrorMessage(e) + " \n loading user cage : " + cage.toString(), true);
							}
						}
					});
				}

				@Override
				public void onError(String url, Exception e) {
					e.printStackTrace();
					BirdlandGame.getInstance().showErrorDialog(3, ToastUtil.getErrorMessage(e), true);
				}
			}, null);
		}
		else {
			// These are the same steps as the deferred path, so both paths report a failure
			// through the same error dialog.
			try {
				loader.loadCage(cage, cage.cached);
				if (loader.nestCallback != null) {
					loader.nestCallback.onLoaded();
				}
				BirdlandGame.getInstance().activity.saveCageXml();
			}
			catch (Exception e) {
				e.printStackTrace();
				BirdlandGame.getInstance().showErrorDialog(3, ToastUtil.getErrorMessage(e) + " \n loading user cage : " + cage.toString(), true);
			}
		}

	}
}
