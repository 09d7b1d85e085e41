package garteto.actors;

import android.app.Activity;
import android.view.View;

import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.ApiClient;
import garteto.api.NoOpCallback;
import garteto.birdland.screens.GameScreen;
import garteto.gifts.MessageDialog;
import garteto.model.GameConfig;
import garteto.model.Parrot;
import garteto.shop.GameScore;
import garteto.shop.GameSession;

/**
 * Takes the daily bonus of a bonus item: the bonus is used up until the next login, the item
 * shows its empty frame, and the bonus dialog tells what the weighted pick gave. The server pays
 * the claimed reward; coins and feathers are only counted on screen (effects 14 and 15), a bird or
 * an item joins the cage from the reply.
 */
class ShowBonusRunnable implements Runnable {

	final BonusSpawner owner;

	ShowBonusRunnable(BonusSpawner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		GameSession.getInstance().profile.bonusDisabled = true;
		owner.setFrame(0);
		GameConfig config = GameSession.getInstance().profile.config;
		Activity activity = BirdlandGame.getInstance().activity;
		// the weights of gifts_probability, counted from one: birds, items, coins, feathers
		int kind = owner.pickWeightedIndex();
		String good;
		String prize;
		if (kind == 3) {
			good = String.valueOf(config.easterCoin);
			prize = "+" + good + " " + activity.getString(R.string.ui_coin);
			GameScore.getInstance().applyEffect(14);
		} else if (kind == 4) {
			good = String.valueOf(config.easterFeather);
			prize = "+" + good + " " + activity.getString(R.string.ui_feather);
			GameScore.getInstance().applyEffect(15);
		} else {
			int[] goods = kind == 1 ? config.easterBirds : config.easterItems;
			good = String.valueOf(goods[MathUtils.random(goods.length - 1)]);
			prize = activity.getString(kind == 1 ? R.string.bonus_bird : R.string.bonus_item);
		}
		String[] types = { "bird", "item", "coin", "feather" };
		ApiClient.request(good, types[kind - 1], "dir:1,x:55,y:189", true, garteto.util.GameConfig.shareSource,
				garteto.util.GameConfig.sessionId, 0, new NoOpCallback() {
			@Override
			public void onSuccess(JSONObject json) throws JSONException {
				if (json.has("item")) {
					GameScreen.instance.addItemFromJson(json);
				} else if (json.has("parrot")) {
					final Parrot bird = new Parrot(json.getJSONObject("parrot"));
					GameSession.getInstance().getCage().birds.add(bird);
					BirdlandGame.getInstance().postToGameThread(new Runnable() {
						@Override
						public void run() {
							GameScreen.instance.addBirdSprite(bird);
						}
					});
				}
			}
		});
		final MessageDialog dialog = new MessageDialog(activity);
		dialog.setHeading(R.string.bonus_title).setMessage(prize).setPositiveButton(android.R.string.ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
