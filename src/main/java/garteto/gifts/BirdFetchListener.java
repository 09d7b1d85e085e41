/*
 * Handles the server reply to accepting a gift from GiftsDialog. A bird gift becomes a Parrot that
 * is reported to GoalManager. It is then added at once on the game thread when its atlas is
 * already loaded or it comes embedded; otherwise a new worker thread loads it. Every successful
 * reply, of any type, then removes the gift from the dialog's list, lowers the GiftsButton count
 * by one and runs FinishFetchRunnable on the UI thread. An error only logs and shows the error
 * runnable, leaving the list untouched.
 */
package garteto.gifts;

import org.json.JSONException;
import garteto.actors.GiftsButton;
import org.json.JSONObject;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.birdland.events.CageScreen;
import garteto.shop.GoalManager;
import garteto.model.Gift;
import garteto.model.Parrot;
import garteto.api.ResponseListener;
import garteto.birdland.screens.GameScreen;

class BirdFetchListener implements ResponseListener {
    final GiftsDialog dialog;
    private final Gift gift;

    BirdFetchListener(GiftsDialog dialog, Gift gift) {
        this.dialog = dialog;
        this.gift = gift;
    }

    public void onSuccess(JSONObject response) {
        if (this.gift.type.equalsIgnoreCase("bird")) {
            try {
                GameScreen level = GameScreen.instance;
                Parrot bird = new Parrot(response.getJSONObject("parrot"));
                this.dialog.selectedBird = bird;
                // A bird whose isSpecieUnlocked is true is marked hidden only while the cage
                // background id is "28".
                if (CageScreen.instance.cageData.backgroundId.equals("28") && bird.isSpecieUnlocked()) {
                    bird.hidden = true;
                }
                // specie and parrotId must be decimal strings; parseInt throws otherwise, and that
                // is not a JSONException.
                GoalManager.getInstance().handleGoal(10, bird.price, Integer.parseInt(bird.specie));
                GoalManager.getInstance().handleGoal(1, bird.price, Integer.parseInt(bird.parrotId));
                if (level.birdAtlases.containsKey(bird.parrotId) || bird.fromEmbed) {
                    Logger.log("adding bird:");
                    BirdlandGame.getInstance().postToGameThread(new AddBirdRunnable(this, level, bird));
                    BirdlandGame.getInstance().activity.hideProgress();
                } else {
                    new Thread(new LoadBirdRunnable(this, response, bird, level)).start();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            BirdlandGame.getInstance().activity.hideProgress();
        }
        // Only the first gift with a matching giftId is removed, so the count drops by exactly
        // one.
        for (int i = 0; i < this.dialog.gifts.size(); i++) {
            if (((Gift) this.dialog.gifts.get(i)).giftId == this.gift.giftId) {
                this.dialog.gifts.remove(this.dialog.gifts.get(i));
                ((GiftsButton) this.dialog.listener).changeGiftCount(-1);
                break;
            }
        }
        BirdlandGame.getInstance().activity.runOnUiThread(new FinishFetchRunnable(this));
    }

    public void onError(String text, Exception e) {
        Logger.log("error in response get item e:" + e + " response: " + text);
        BirdlandGame.getInstance().runOnUiThread(new ShowErrorRunnable(this));
    }
}
