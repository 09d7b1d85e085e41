/*
 * Fillable cage item: birds eating from it call activate to drain 15 units, and a tap refills it
 * to capacity for money. Every change goes through setProgress, which clamps the value and picks
 * the frame. It then reports the change to CageScreen as the slide listener.
 */
package garteto.actors;

import java.util.List;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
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
 * Fillable item whose frame follows item.currentValue as a fraction of capacity.
 */
public class PageSlider extends GameObject {

	public PageSlideListener slideListener;
	public int pendingReward = 0;
	public int pageDelay = 0;

	public PageSlider(CageItem config, List actions) {
		super(config, actions);
		if (spotStart == null) {
			// The default spot sits half the frame width right of the first frame's offset, at the
			// top edge of the packed frame.
			spotStart = new Vector2(((AtlasRegion) frames.get(0)).offsetX + width * 0.5f, getOffsetY() + currentFrame.packedHeight);
		}
		// Only spotStart is used, so feeding birds land on a single point.
		spotEnd = null;
		// Runs before slideListener is set, so construction reports nothing.
		setProgress(item.currentValue);
		slideListener = CageScreen.instance;
	}

	@Override
	public void setFlipped(boolean flip) {
		if (flip != flipped) {
			// mirror the spot around the frame offset
			spotStart.x = currentFrame.offsetX + width - (spotStart.x - currentFrame.offsetX);
			super.setFlipped(flip);
		}
	}

	@Override
	public void onTap() {
		UserProfile player = GameSession.getInstance().profile;
		if (item.currentValue < item.maxValue) {
			if (GameConfig.scaleFactor == 1) {
				// The price is the per-unit cost times the missing amount, floored: cost 0.5, max
				// 100 and current 40 give 30.
				pageDelay = MathUtils.floor(player.config.feederMoney
						* (item.maxValue - item.currentValue));
			} else {
				pageDelay = MathUtils.floor(player.config.friendFeederMoney
						* (item.maxValue - item.currentValue));
			}
			if (pageDelay <= player.money) {
				if (GameConfig.scaleFactor == 1) {
					pendingReward = GameSession.getInstance().profile.config.feederFillExp;
				} else {
					pendingReward = GameSession.getInstance().profile.config.friendFeederFillExp;
				}
				// No experience is given for refilling an item that was already at least 80% full.
				if (item.currentValue >= item.maxValue * 0.8) {
					pendingReward = 0;
				}
				setProgress(item.maxValue);
				GameScore.getInstance().applyEffect(1, this,
						getX() + getWidth() * 0.5f,
						getY());
			} else {
                // Without enough money, a toast is shown on the Android UI thread.
                BirdlandGame.getInstance().activity.runOnUiThread(new ShowToastTask(this));
			}
		}
	}

	@Override
	public void activate() {
		setProgress(item.currentValue - 15);
	}

	public void setProgress(float difference) {
		float progress = item.currentValue;
		if (difference > item.maxValue) {
			item.currentValue = item.maxValue;
		} else if (difference < 0.0f) {
			item.currentValue = 0;
		} else {
			item.currentValue = difference;
		}
		// The frame follows the fill fraction: 5 frames at 50 of 100 gives floor(4 × 0.5) = 2.
		setFrame(MathUtils.floor(((float) frames.size() - 1)
				* (item.currentValue / item.maxValue)));
		// Compared with the requested value, not the clamped one, so draining an empty item still
		// reports.
		if (difference != progress && slideListener != null) {
			slideListener.onSlide(this, progress, difference);
		}
	}

}
