/*
 * Applies game effects to the player's money, feathers and experience. The effect number picks how
 * each delta is computed from the config or the passed data. The deltas go into the shared session
 * profile, which may trigger one level-up. The change is then shown either as floating labels that
 * fly to the counters or as an instant redraw of the coin, feather and progress bars. A lazily
 * built singleton also holds running counters that some effects and addMoney add to.
 */
package garteto.shop;

import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;

import garteto.actors.CallResult;
import garteto.actors.PageSlider;
import garteto.birdland.events.CageScreen;
import garteto.model.CageItem;
import garteto.model.GameConfig;
import garteto.model.Goal;
import garteto.model.Parrot;
import garteto.model.UserProfile;
import garteto.util.GameConstants;

public class GameScore implements GameConstants {
	/**
	 * Created on the first getInstance call. Every caller then shares the same counters.
	 */
	private static GameScore instance;

	/**
	 * Gains experience deltas for effects 1 and 2, and the goal's exp reward for effect 11.
	 */
	public int coins = 0;
	/**
	 * Gains money deltas for effects 1, 2 and 11, and every addMoney amount.
	 */
	public int gems = 0;
	/**
	 * Gains the feather deltas for effects 12, 13, 16 and 19, including their negative costs.
	 */
	public int turns = 0;

	private GameScore() {
	}

	public static GameScore getInstance() {
		if (instance == null) {
			instance = new GameScore();
		}
		return instance;
	}

	/**
	 * Unknown effect numbers, including 0, leave all deltas at zero. The call then only refreshes
	 * or animates the current totals. For effects 6, 7, 11, 1, 2 and 17 to 19, data must be the
	 * type or value the case casts or parses.
	 */
	public void applyEffect(int effect, Object data, boolean animate, float screenX, float screenY) {
		int deltaMoney = 0;
		int deltaFeather = 0;
		int deltaExp = 0;
		GameSession gameSession = GameSession.getInstance();
		UserProfile userProfile = gameSession.profile;
		GameConfig gameConfig = gameSession.profile.config;

		// The three unit words are looked up on every call, whether or not a label is shown.
		String coinString = BirdlandGame.getInstance().currentActivity.getResources().getString(R.string.ui_coin);
		String featherString = BirdlandGame.getInstance().currentActivity.getResources().getString(R.string.ui_feather);
		String expString = BirdlandGame.getInstance().currentActivity.getResources().getString(R.string.ui_exp);

		switch (effect) {
			default:
				break;

			case 6:
				CageItem cageItem = (CageItem) data;
				// A sale pays either coins or feathers, never both. A zero feather price means the
				// coin price is used.
				deltaExp = cageItem.rotation;
				if (cageItem.sellPriceFeather == 0) {
					deltaMoney = cageItem.sellPriceCoins;
				} else {
					deltaFeather = cageItem.sellPriceFeather;
				}
				break;

			case 7:
				Parrot parrot = (Parrot) data;
				deltaExp = parrot.extra;

				if (parrot.sellPriceFeather == 0) {
					deltaMoney = parrot.sellPriceCoins;
				} else {
					deltaFeather = parrot.sellPriceFeather;
				}
				break;

			case 8:
				// When scaleFactor is 2, the friend amounts are used and chestAvailable is not
				// set.
				if (garteto.util.GameConfig.scaleFactor == 2) {
					deltaExp = gameConfig.friendChestExp;
					deltaMoney = gameConfig.friendChestMoney;
				} else {
					deltaExp = gameConfig.chestExp;
					deltaMoney = gameConfig.chestMoney;

					userProfile.chestAvailable = true;
				}

				GoalManager.getInstance().handleGoal(21, deltaMoney);

				break;

			case 11:
				Goal goal = (Goal) data;
				gems += goal.reward.coins;
				coins += goal.reward.exp;

				deltaMoney = goal.reward.coins;
				deltaExp = goal.reward.exp;
				break;

			case 9:
				if (garteto.util.GameConfig.scaleFactor == 2) {
					deltaExp = gameConfig.cleanCageExpAgain;
					deltaMoney = gameConfig.cleanCageMoneyAgain;
				} else {
					deltaExp = gameConfig.cleanCageExp;
					deltaMoney = gameConfig.cleanCageMoney;
				}

				GoalManager.getInstance().handleGoal(16, deltaMoney);

				break;

			case 1:
				PageSlider dropInfo = (PageSlider) data;
				// The reward counts as experience and pageDelay as a cost. For example,
				// pendingReward 0 with pageDelay 5 gives deltaMoney -5, so goal 18 receives 5.
				deltaExp = dropInfo.pendingReward;

				deltaMoney = -dropInfo.pageDelay;
				this.coins += deltaExp;
				gems += deltaMoney;

				if (dropInfo.pendingReward != 0) {
					GoalManager.getInstance().handleGoal(15, deltaMoney);
				} else {
					GoalManager.getInstance().handleGoal(18, -deltaMoney);
				}

				break;

			case 17: {
				String id = data.toString();
				// data's text is the row index into the package table, and column 0 holds the coin
				// amount. Non-numeric text throws NumberFormatException.
				deltaMoney = gameConfig.coinPackages[Integer.parseInt(id)][0];
				break;
			}

			case 2:
				Parrot parrot1 = (Parrot) data;
				if (garteto.util.GameConfig.scaleFactor == 1) {
					// Experience grows with how far the parrot is from its maximum. For example,
					// happyExp 10, maxValue 100 and happiness 75 give floor(10*25/100) = 2.
					deltaExp = MathUtils.floor(gameConfig.happyExp * (parrot1.maxValue - parrot1.happiness) / parrot1.maxValue);
					deltaMoney = gameConfig.happyMoney;
				} else {
					deltaExp = MathUtils.floor(gameConfig.friendHappyExp* (parrot1.maxValue - parrot1.happiness) / parrot1.maxValue);
					deltaMoney = gameConfig.friendHappyMoney;
				}

				GoalManager.getInstance().handleGoal(14, deltaMoney);

				coins += deltaExp;
				gems += deltaMoney;

				break;

			case 14:
				deltaMoney = gameConfig.easterCoin;
				break;

			case 15:
				deltaFeather = gameConfig.easterFeather;
				break;

			case 13:
				deltaFeather = gameConfig.oysterClaimFeather;
				turns += deltaFeather;
				break;

			case 12:
				// Costs are stored as positive config values and applied as negative deltas.
				deltaFeather = -gameConfig.instantGrowFeather;
				turns += deltaFeather;
				break;

			case 16:
				deltaFeather = -gameConfig.rouletteSpinFeather;
				turns += deltaFeather;
				break;

			case 18:
				String id = data.toString();
				deltaFeather = gameConfig.featherPackages[Integer.parseInt(id)][0];
				break;

			case 19:
				// data must be an Integer. The cast throws on any other type, and a null unboxes
				// to a NullPointerException.
				deltaFeather = (Integer) data;
				turns += deltaFeather;
				break;
		}

		// Deltas are applied only after the switch, so every effect updates the profile in the
		// same way.
		userProfile.money += deltaMoney;
		userProfile.feather += deltaFeather;
		userProfile.experience += deltaExp;

		final int endMoney = userProfile.money;
		final int endFeather = userProfile.feather;
		final int endExp = userProfile.experience;

		// levelings[level] is the experience needed to leave the current level. levelUp is called
		// at most once per applyEffect call.
		if (userProfile.experience >= gameConfig.levelings[userProfile.level]) {
			userProfile.levelUp();
			BirdlandGame.getInstance().activity.runOnUiThread(new LevelUpRunnable(this));
		}
		final int level = userProfile.level;
		final int endLevel = gameConfig.levelings[userProfile.level];
		// The progress bar runs from the previous threshold to the next, so level must be at least
		// 1. For example, level 1 with levelings[0]=0 and levelings[1]=100 draws 0 to 100.
		final int begLevel = gameConfig.levelings[userProfile.level - 1];

		if (animate) {
			if (deltaExp != 0) {
				// The experience label flies from the touch point to the exp bar centre.
				// GameViewCallback receives the final values to show on arrival.
				final CallResult callExp = CallResult.create();
				CageScreen.instance.addActor(callExp);

				String str = expString;
				if (deltaExp > 0) {
					str = "+" + deltaExp + " " + str;
					callExp.label.color.r = 51f / 255f;
					callExp.label.color.g = 51f / 255f;
					callExp.label.color.b = 222f / 255f;
				} else {
					str = deltaExp + " " + str;
					callExp.label.color.r = 51f / 255f;
					callExp.label.color.g = 51f / 255f;
					callExp.label.color.b = 222f / 255f;
				}

				callExp.show(screenX, screenY, CageScreen.instance.expBarCenterX(), CageScreen.instance.expBarCenterY(), str, new GameViewCallback(this, endExp, endLevel, begLevel,
						level));
			} 
			
			// Only one currency label is shown. When deltaFeather is nonzero it takes the feather
			// branch, so any money delta in the same call gets no label.
			if (deltaMoney != 0 || deltaFeather != 0) {
				CallResult callResult = CallResult.create();

				float x, y, targetX;

				String str;
				if (deltaFeather == 0) {
					if (deltaMoney > 0) {
						str = "+" + deltaMoney + " " + coinString;
						callResult.label.color.r = 0f;
						callResult.label.color.g = 139f / 255f;
						callResult.label.color.b = 134f / 255f;
					} else {
						str = deltaMoney + " " + coinString;
						callResult.label.color.r = 0f;
						callResult.label.color.g = 139f / 255f;
						callResult.label.color.b = 134f / 255f;
					}

					targetX = CageScreen.instance.coinLabelCenterX();
				} else {

					if (deltaFeather > 0) {
						str = "+" + deltaFeather + " " + featherString;
						callResult.label.color.r = 255f / 255f;
						callResult.label.color.g = 0;
						callResult.label.color.b = 0;
					} else {
						str = deltaFeather + " " + featherString;
						callResult.label.color.r = 255f / 255f;
						callResult.label.color.g = 0f;
						callResult.label.color.b = 255f / 255f;
					}

					targetX = CageScreen.instance.featherLabelX();
				}

				// The label starts offset by (30, -20) from the given point.
				if (callResult != null) {
					x = 30;
					y = -20;
				} else {
					x = 0;
					y = 0;
				}

				CageScreen.instance.addActor(callResult);
				// Both currency labels fly to the coin label's Y; only the target X differs.
				callResult.show(x + screenX, y + screenY, targetX, CageScreen.instance.coinLabelCenterY(), str, new FeatherCallback(this, endMoney, endFeather));
			}
		} else {
			// Without animation the counters jump straight to the new totals.
			CageScreen.instance.setCoinCount(endMoney);
			CageScreen.instance.setFeatherCount(endFeather);
			CageScreen.instance.updateProgress(endExp, endLevel, begLevel, level);
		}
	}

	public void applyEffect(int effect, boolean animate, float screenX, float screenY) {
		applyEffect(effect, null, animate, screenX, screenY);
	}

	public void applyEffect(int effect, boolean animate) {
		// With no position given, the label starts at the screen centre.
		applyEffect(effect, null, animate, CageScreen.instance.getWidth() * 0.5f, CageScreen.instance.getHeight() * 0.5f);
	}

	public void applyEffect(int effect, Object data, boolean animate) {
		applyEffect(effect, data, animate, CageScreen.instance.getWidth() * 0.5f, CageScreen.instance.getHeight() * 0.5f);
	}

	public void applyEffect(int effect, Object data, float screenX, float screenY) {
		applyEffect(effect, data, true, screenX, screenY);
	}

	/**
	 * Coins earned (or paid, when negative) outside the effects: they join the profile and the
	 * counters that the next sync carries to the server, and effect 0 redraws the bar.
	 */
	public void addMoney(int amount) {
		GameSession.getInstance().profile.money += amount;
		gems += amount;
		applyEffect(0);
	}

	public void applyEffect(int effect) {
		// animate is false here, so the -1 coordinates are never read.
		applyEffect(effect, null, false, -1, -1);
	}
}
