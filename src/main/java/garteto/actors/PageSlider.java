package garteto.actors;

import java.util.List;

import com.badlogic.gdx.graphics.g2d.s;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.birdland.events.CageScreen;
import garteto.model.CageItem;
import garteto.model.UserProfile;
import garteto.shop.GameScore;
import garteto.shop.GameSession;
import garteto.util.GameConfig;

/**
 * Fillable item whose frame follows itemConfig.amount as a fraction of capacity.
 */
public class PageSlider extends GameObject {

	public PageSlideListener slideListener;
	public int pendingReward = 0;
	public int pageDelay = 0;

	public PageSlider(CageItem config, List actions) {
		super(config, actions);
		// A spotStart already set by the superclass is kept; otherwise it is built from the first
		// frame plus half the width.
		if (spotStart == null) {
			spotStart = new Vector2(((s) frames.get(0)).c + width * 0.5f, getOffsetY() + currentFrame.f);
		}
		spotEnd = null;
		// Runs before slideListener is assigned and passes the current amount, so this initial
		// sync never notifies.
		setProgress(itemConfig.amount);
		slideListener = CageScreen.instance;
	}

	@Override
	public void setFlipped(boolean flip) {
		// Mirrors only on a real change; mirroring twice would put the spot back where it was.
		if (flip != flipped) {
			// mirror the spot around the frame offset
			spotStart.x = currentFrame.c + width - (spotStart.x - currentFrame.c);
			super.setFlipped(flip);
		}
	}

	@Override
	public void onTap() {
		UserProfile player = GameSession.getInstance().userProfile;
		// Cost covers only the missing units, and the price per unit depends on scaleFactor.
		if (itemConfig.amount < itemConfig.capacity) {
			if (GameConfig.scaleFactor == 1) {
				pageDelay = MathUtils.d(player.config.fillPricePerUnit
						* (itemConfig.capacity - itemConfig.amount));
			} else {
				pageDelay = MathUtils.d(player.config.altFillPricePerUnit
						* (itemConfig.capacity - itemConfig.amount));
			}
			// Refills only when coins cover pageDelay; otherwise a toast is posted to the UI
			// thread.
			if (pageDelay <= player.coins) {
				if (GameConfig.scaleFactor == 1) {
					pendingReward = GameSession.getInstance().userProfile.config.fillReward;
				} else {
					pendingReward = GameSession.getInstance().userProfile.config.altFillReward;
				}
				// No reward when the item was already at least 80% full: capacity 100 and amount
				// 85 give 0.
				if (itemConfig.amount >= itemConfig.capacity * 0.8) {
					pendingReward = 0;
				}
				setProgress(itemConfig.capacity);
				GameScore.getInstance().applyEffect(1, this,
						getX() + getWidth() * 0.5f,
						getY());
			} else {
                BirdlandGame.getInstance().activity.runOnUiThread(new ShowToastTask(this));
			}
		}
	}

	@Override
	public void activate() {
		// Each activation takes 15 units; setProgress clamps the result at 0.
		setProgress(itemConfig.amount - 15);
	}

	/**
	 * Clamps the amount to [0, capacity] and picks the frame from (frames - 1) * amount /
	 * capacity, e.g. 4 * 50 / 100 = 2.0 with five frames. The listener gets the old amount and the
	 * unclamped request, and only when they differ.
	 */
	public void setProgress(float difference) {
		float progress = itemConfig.amount;
		if (difference > itemConfig.capacity) {
			itemConfig.amount = itemConfig.capacity;
		} else if (difference < 0.0f) {
			itemConfig.amount = 0;
		} else {
			itemConfig.amount = difference;
		}
		setFrame(MathUtils.d(((float) frames.size() - 1)
				* (itemConfig.amount / itemConfig.capacity)));
		if (difference != progress && slideListener != null) {
			slideListener.onSlide(this, progress, difference);
		}
	}

}
