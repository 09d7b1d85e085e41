/*
 * Cage item that hands out a gift when tapped, as long as gifts are enabled and not disabled for
 * the profile. On scale factor 2 a tap first plays a full-screen face animation over a black
 * overlay, chained by a tween timeline to BonusEndCallback. Otherwise showBonus posts
 * ShowBonusRunnable to the UI thread at once. pickWeightedIndex chooses an index from the
 * profile's gift weights.
 */
package garteto.actors;

import java.util.List;
import java.util.Random;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;
import aurelienribon.tweenengine.equations.Quad;
import garteto.model.CageItem;
import garteto.shop.ActionGate;
import garteto.shop.GameSession;
import garteto.sprites.OverlaySprite;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import garteto.util.GameConfig;

public class BonusSpawner extends GameObject {

	OverlaySprite blackOverlay;
	Actor bonusFace;

	public BonusSpawner(CageItem config, List actions) {
		super(config, actions);
		// Shows frame 0 when gifts are off; otherwise frame 2 for scale factor 2 and frame 1 for
		// any other factor.
		if (!GameSession.getInstance().profile.config.enableGifts
				|| GameSession.getInstance().profile.bonusDisabled) {
			setFrame(0);
		} else {
			if (GameConfig.scaleFactor == 2) {
				setFrame(2);
			} else {
				setFrame(1);
			}
		}
	}

	public void showBonus() {
		ShowBonusRunnable task = new ShowBonusRunnable(this);
		BirdlandGame.getInstance().runOnUiThread(task);
	}

	/**
	 * Returns a 1-based index picked by weight. With weights {2, 3, 5}, rnd runs from 1 to 10:
	 * 1 or 2 gives 1, 3 to 5 gives 2, 6 to 10 gives 3.
	 */
	public int pickWeightedIndex() {
		int index = 0;
		Random random = new Random();
		int[] BONUS_WEIGHTS = GameSession.getInstance().profile.config.giftsProbability;
		try {
			int sum_of_weight = 0;
			for (int i = 0; i < BONUS_WEIGHTS.length; i++) {
				sum_of_weight += BONUS_WEIGHTS[i];
			}
			int rnd = random.nextInt(sum_of_weight) + 1;
			sum_of_weight = 0;
			// walks the weights until the running sum reaches rnd; the result counts from one
			while (sum_of_weight < rnd) {
				sum_of_weight += BONUS_WEIGHTS[index];
				index++;
			}
			return index;
		} catch (Exception e) {
			e.printStackTrace();
			index = 1;
		}
		return index;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		// A locked item ignores the touch and skips the superclass handling.
		if (locked) {
			return false;
		}
		if (super.hit(x, y) != null
				&& GameSession.getInstance().profile.config.enableGifts
				&& !GameSession.getInstance().profile.bonusDisabled) {
			if (GameConfig.scaleFactor == 2) {
				CageScreen scene = CageScreen.instance;
				blackOverlay = new OverlaySprite("", scene.uiAtlas
						.findRegion("blackPixel"));
				blackOverlay.width = scene.getWidth();
				blackOverlay.height = scene.getHeight();
				blackOverlay.color.a = 0.0f;

				bonusFace = new Actor("", scene.uiAtlas
						.findRegions("halloweenFace"));
				// The face's listener is hooked at frame 26 of its animation.
				bonusFace.addEvent(new AnimationEvent(26, "", new FaceEventListener(this)));
				ActionGate.runIfEnabled(GameScreen.instance.frightenSound);
				bonusFace.resume();
				// The face starts invisible at zero scale, centred on the screen with its origin
				// at its middle.
				bonusFace.color.a = 0.0f;
				bonusFace.originX = bonusFace.width / 2.0f;
				bonusFace.originY = bonusFace.height / 2.0f;
				bonusFace.scaleX = 0.0f;
				bonusFace.scaleY = 0.0f;
				bonusFace.x = scene.getWidth()
						/ 2.0f - bonusFace.width / 2.0f;
				bonusFace.y = scene.getHeight()
						/ 2.0f - bonusFace.height / 2.0f;
				bonusFace.setFrameDuration(0.053763438f);
				
				((Timeline) Timeline.createSequence()
							.beginParallel()
							.push(Tween.to(bonusFace,
											4, 0.1f)
											.target(1.0f))
							.push(Tween.to(bonusFace,
											6, 3.0f)
											.target(2.0f, 0.0f,
													0.0f)
											.ease(Quad.OUT))
							.push(Tween.to(blackOverlay,
											4, 0.3f)
											.target(1.0f))
							.end()
							.beginParallel()
							.push(Tween.to(blackOverlay,
											4, 0.1f)
											.target(0.0f))
							.push(Tween.to(bonusFace,
											4, 0.1f)
											.target(0.0f))
							.push(Tween.to(bonusFace,
											6, 0.1f)
											.target(2.0f, 0.0f,
													0.0f)
											.ease(Quad.OUT))
							.end()
							.setCallback(new BonusEndCallback(this))).start(BirdlandGame.getInstance().sceneManager);
				// The timeline above runs two parallel phases. First the face tweens to 1.0 in 0.1
				// s alongside a 3 s Quad.OUT tween, while the overlay reaches 1.0 in 0.3 s. Then
				// both go back to 0.0 in 0.1 s before BonusEndCallback runs.
				scene.addActor(blackOverlay);
				scene.addActor(bonusFace);
			} else {
				showBonus();
			}
		}
		// The superclass result is returned whether or not a gift was shown.
		return super.touchDown(x, y, pointer);
	}

}
