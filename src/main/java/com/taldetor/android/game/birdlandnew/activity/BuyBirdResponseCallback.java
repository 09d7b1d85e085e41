/*
 * Processes the server's answer to a bird purchase. UnlockFeaturesTask is queued before any bird
 * is handled. Each parrot in the "parrots" array is credited to goals and then either added to the
 * cage on the game thread or, when its art is neither loaded nor embedded, handed to a
 * DownloadBirdTask running on a new thread.
 */
package com.taldetor.android.game.birdlandnew.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;
import garteto.model.Parrot;
import garteto.shop.GoalManager;
import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;

class BuyBirdResponseCallback implements ResponseListener {
    final BuyBirdClickListener buyClickListener;

    BuyBirdResponseCallback(final BuyBirdClickListener buyClickListener) {
        this.buyClickListener = buyClickListener;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        try {
            this.buyClickListener.shop.runOnBackground(new UnlockFeaturesTask(this));
            final GameScreen library = GameScreen.instance;
            // Every bird of the purchase (the count asked for) joins the cage.
            final JSONArray parrots = response.getJSONArray("parrots");
            for (int i = 0; i < parrots.length(); i++) {
                final Parrot parrot = new Parrot(parrots.getJSONObject(i));
                // A bird is hidden only when the cage's background id is "28" and the bird's
                // species is already unlocked.
                if (CageScreen.instance.cageData.backgroundId.equals("28") && parrot.isSpecieUnlocked()) {
                        parrot.hidden = true;
                }
                // Goals 10 and 1 both receive the price. The species and the parrot id are parsed
                // as integers here, and a non-numeric value throws NumberFormatException, which
                // the JSONException catch below does not handle.
                GoalManager.getInstance().handleGoal(10, parrot.price, Integer.parseInt(parrot.specie));
                GoalManager.getInstance().handleGoal(1, parrot.price, Integer.parseInt(parrot.parrotId));
                // The download path copies the response's resources, so it is taken only for birds
                // that have no loaded atlas and are not embedded.
                if (!library.birdAtlases.containsKey(parrot.parrotId) && !parrot.fromEmbed) {
                    new Thread(new DownloadBirdTask(this, response, parrot, library)).start();
                }
                else {
                    Logger.log("adding bird:");
                    BirdlandGame.getInstance().postToGameThread(new AddBirdToCollectionTask(this, library, parrot));
                    // In this branch, progress is hidden and the shop closed once for every bird
                    // that goes through it.
                    this.buyClickListener.shop.hideProgress();
                    this.buyClickListener.shop.dismissShop();
                }
            }
        }
        catch (JSONException e) {
            // A malformed response only hides progress; unlike onError, it shows no toast.
            e.printStackTrace();
            this.buyClickListener.shop.hideProgress();
        }
    }

    @Override
    public void onError(final String responseString, final Exception e) {
        e.printStackTrace();
        Logger.log("on error buy bird response: " + responseString + " e: " + e);
        this.buyClickListener.shop.hideProgress();
        this.buyClickListener.shop.runOnBackground(new BuyBirdErrorToast(this));
    }
}
