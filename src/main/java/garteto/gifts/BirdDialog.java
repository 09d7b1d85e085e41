/*
 * Shows the pop-up over a tapped cage bird. It is either a bird panel with happiness and hunger
 * bars, name, age countdown and action buttons, or a smaller panel with an estimated time for a
 * PopupMenuItem. One lazily built instance holds both groups and points root at the one in use.
 * showBird places and animates that group, pauses the bird and stores its id; hideBird detaches
 * the group and can resume the bird. onClick reads the stored id after hiding, then posts a
 * runnable to the UI thread or pairs birds directly. The constructor reads fonts and the UI atlas
 * from CageScreen.instance, so that screen must exist before the first getInstance.
 */
package garteto.gifts;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import android.os.Bundle;
import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.actions.ScaleHelper;
import garteto.actors.BirdActor;
import garteto.actors.PlayerBird;
import garteto.actors.PopupMenuItem;
import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;
import com.badlogic.gdx.math.Interpolation;
import garteto.shop.ActionGate;
import garteto.shop.GameSession;
import garteto.model.Parrot;
import garteto.scene.Group;
import garteto.ui.ClickListener;
import garteto.ui.FacebookLikeButton;
import garteto.sprites.OverlaySprite;
import garteto.ui.ShapeActor;
import garteto.util.GameConfig;
import garteto.util.SpritePositioner;

public class BirdDialog implements SlotDialogHost, ClickListener {
	
	/**
	 * Set by getInstance and cleared by release.
	 */
	private static BirdDialog instance;
	private AgeLabel ageLabel;
	private OverlaySprite birdImage;
	private TextureRegion boyRegion;
	private TextureRegion girlRegion;
	private ShapeActor hatchTimeLabel;
	private int hungerLimit = 30;
	private FacebookLikeButton instantGrowButton;
	private boolean paused = false;
	private FacebookLikeButton renameButton;
	/**
	 * Group now in use: birdGroup for a PlayerBird, eggGroup for a PopupMenuItem; null until the
	 * first showBird.
	 */
	public Group root;
	private FacebookLikeButton sellButton;
	private FacebookLikeButton switchButton;
	/**
	 * Id of the bird last passed to showBird. hideBird keeps it, so onClick can still use it after
	 * hiding, and a repeated showBird for the same id clears it instead of showing.
	 */
	String userBirdId;
	private FacebookLikeButton breedButton;
	/**
	 * True from showBird until hideBird.
	 */
	public boolean needsRefresh = false;
	private OverlaySprite happyBar;
	private OverlaySprite hungerBar;
	private OverlaySprite eggDialogue;
	private Group eggGroup = new Group("");
	private Group birdGroup = new Group("");
	private OverlaySprite birdBubbleBirdImq;
	private OverlaySprite leftArrow;
	private OverlaySprite rightArrow;
	
	private OverlaySprite counterTextHint;
	private ShapeActor nameHint;
	/**
	 * GameConfig.scaleFactor at the last relayout done by showBird. It starts at 1, so a first
	 * show at factor 2 lays the panel out again.
	 */
	int lastMode = 1;
	private TextureAtlas atlas;
	
	/**
	 * Builds every actor once and puts it in one of the two groups; later calls only move, show,
	 * hide or re-add these actors.
	 */
	private BirdDialog() {
		BitmapFont impressFont = CageScreen.instance.impressFont;
		BitmapFont cooperFont = CageScreen.instance.cooperFont;
		atlas = CageScreen.instance.uiAtlas;
		this.birdBubbleBirdImq = new OverlaySprite("", atlas.findRegion("dialogueback"));
		this.boyRegion = atlas.findRegion("boy");
		this.girlRegion = atlas.findRegion("girl");
		this.hungerBar = new OverlaySprite("happyBar", atlas.findRegion("hungerBarDialog"));
		// originX 0 anchors x scaling at the left end, so setHungerBarProgress shrinks the bar
		// toward its left edge.
		this.hungerBar.originX = 0.0f;
		this.happyBar = new OverlaySprite("happyBar", atlas.findRegion("happyBarDialog"));
		this.happyBar.originX = 0.0f;
		this.breedButton = new FacebookLikeButton("",
				atlas.findRegion("breedBtn"), atlas.findRegion("breedBtnPressed"));
		this.breedButton.listener = this;
		this.sellButton = new FacebookLikeButton("", atlas.findRegion("sellBtn"),
				atlas.findRegion("sellBtnPressed"));
		this.sellButton.listener = this;
		this.instantGrowButton = new FacebookLikeButton("",
				atlas.findRegion("instantGrow"), atlas.findRegion("instantGrowPressed"));
		this.instantGrowButton.listener = this;
		this.switchButton = new FacebookLikeButton("",
				atlas.findRegion("switchBtn"), atlas.findRegion("switchBtnPressed"));
		this.switchButton.listener = this;
		this.renameButton = new FacebookLikeButton("",
				atlas.findRegion("renameBtn"), atlas.findRegion("renameBtnPressed"));
		this.renameButton.listener = this;
		this.nameHint = new ShapeActor("", cooperFont, "LongName");
		this.ageLabel = new AgeLabel(this, "", impressFont, "3h 33m till\nadulthood",
				0.0f);
		this.birdImage = new OverlaySprite("", atlas.findRegion("girl"));
		this.counterTextHint = new OverlaySprite("", atlas.findRegion("nameHint"));
		this.leftArrow = new OverlaySprite("", atlas.findRegion("leftArrow"));
		this.rightArrow = new OverlaySprite("", atlas.findRegion("rightArrow"));
		this.birdGroup.addActor(this.birdBubbleBirdImq);
		this.birdGroup.addActor(this.hungerBar);
		this.birdGroup.addActor(this.happyBar);
		this.birdGroup.addActor(this.birdImage);
		this.birdGroup.addActor(this.renameButton);
		this.birdGroup.addActor(this.nameHint);
		this.birdGroup.addActor(this.sellButton);
		this.birdGroup.addActor(this.breedButton);
		this.birdGroup.addActor(this.switchButton);
		this.birdGroup.addActor(this.ageLabel);
		this.birdGroup.addActor(this.leftArrow);
		this.birdGroup.addActor(this.rightArrow);
		this.birdGroup.addActor(this.instantGrowButton);
		this.eggDialogue = new OverlaySprite("",
				atlas.findRegion("eggDialogue"));
		this.hatchTimeLabel = new ShapeActor("", impressFont, "hatchtime");
		// Centres the placeholder label in the bubble; showBird centres it again after setting the
		// real text, whose width differs.
		this.hatchTimeLabel.x = (this.eggDialogue.width - this.hatchTimeLabel.width) * 0.5f;
		this.hatchTimeLabel.y = (this.eggDialogue.height - this.hatchTimeLabel.height) * 0.5f;
		this.eggGroup.addActor(this.eggDialogue);
		this.eggGroup.addActor(this.hatchTimeLabel);
		this.eggGroup.originX = this.eggDialogue.width * 0.5f;
		this.eggDialogue.originY = this.eggDialogue.height * 0.5f;
		updateLayout(false);
	}
	
	/**
	 * Creates the dialog on the first call, and again after release has cleared it.
	 */
	public static BirdDialog getInstance() {
		if (instance == null) {
			instance = new BirdDialog();
		}
		return instance;
	}
	
	/**
	 * Places the label at the region's offsets inside its original image plus offsetX; y is
	 * original height minus offsetY minus packed height, e.g. 100 - 20 - 30 = 50.
	 */
	public void positionLabel(AgeLabel label, TextureAtlas.AtlasRegion region, float offsetX) {
		label.x = region.offsetX + offsetX;
		label.y = (region.originalHeight - region.offsetY) - region.packedHeight;
	}
	
	/**
	 * At scale factor 2 the friend background is taller, so the bars, bird image, name, counter
	 * hint and arrows move by the difference in packed heights, e.g. 180 - 140 = 40. Buttons never
	 * take that offset. mirrored only chooses which arrow is opaque; both stay in the group.
	 */
	public void updateLayout(boolean mirrored) {
		float textOffset = 0.0f;
		if (GameConfig.scaleFactor == 2) {
			textOffset = atlas.findRegion("dialoguebackFriend").packedHeight
					- atlas.findRegion("dialogueback").packedHeight;
		}
		SpritePositioner.positionTextActorWithOffset(this.hungerBar, atlas.findRegion("hungerBarDialog"), 0.0f, textOffset);
		SpritePositioner.positionTextActorWithOffset(this.happyBar, atlas.findRegion("happyBarDialog"), 0.0f, textOffset);
		SpritePositioner.positionActor(this.breedButton, atlas.findRegion("breedBtn"), 0.0f);
		SpritePositioner.positionActor(this.renameButton, atlas.findRegion("renameBtn"), 0.0f);
		SpritePositioner.positionActor(this.sellButton, atlas.findRegion("sellBtn"), 0.0f);
		SpritePositioner.positionActor(this.instantGrowButton, atlas.findRegion("instantGrow"), 0.0f);
		SpritePositioner.positionTextActorWithOffset(this.birdImage, atlas.findRegion("girl"), 0.0f, textOffset);
		SpritePositioner.positionActor(this.switchButton, atlas.findRegion("switchBtn"), 0.0f);
		SpritePositioner.positionShapeActorWithOffset(this.nameHint, atlas.findRegion("nameHint"), 0.0f, textOffset);
		SpritePositioner.positionTextActorWithOffset(this.counterTextHint, atlas.findRegion("counterTextHint"), 0.0f, textOffset);
		positionLabel(this.ageLabel, atlas.findRegion("counterTextHint"), 0.0f);
		if (GameConfig.scaleFactor == 1) {
			SpritePositioner.positionTextActor(this.birdBubbleBirdImq, atlas.findRegion("dialogueback"), 0.0f);
		} else {
			SpritePositioner.positionTextActorWithOffset(this.birdBubbleBirdImq, atlas.findRegion("dialoguebackFriend"), 0.0f, textOffset);
		}
		SpritePositioner.positionTextActorWithOffset(this.leftArrow, atlas.findRegion("leftArrow"), 0.0f, textOffset);
		SpritePositioner.positionTextActorWithOffset(this.rightArrow, atlas.findRegion("rightArrow"), 0.0f, textOffset);
		if (mirrored) {
			this.leftArrow.color.a = 0.0f;
			this.rightArrow.color.a = 1.0f;
			return;
		}
		this.leftArrow.color.a = 1.0f;
		this.rightArrow.color.a = 0.0f;
	}
	
	/**
	 * Any bird that is not a PopupMenuItem must be a PlayerBird, because that branch casts it.
	 */
	public void showBird(BirdActor bird) {
		// A repeat call for the stored id only clears the id and returns, leaving root where it
		// is. The next call then shows the panel again.
		if (bird.config.userParrotId.equals(this.userBirdId)) {
			this.userBirdId = null;
			return;
		}
		if (!(bird instanceof PopupMenuItem)) {
			this.root = this.birdGroup;
			updateBirdImage((PlayerBird) bird);
			updateAgeLabel((PlayerBird) bird);
			// Each bar gets the ratio of its value to maxValue, e.g. 30 / 60 = 0.5 for half width.
			setHappyBarProgress(bird.config.happiness
					/ bird.config.maxValue);
			setHungerBarProgress(bird.config.hunger
					/ bird.config.maxValue);
			updateDialogBackground();
			// Relays out only when the scale factor changed since the last show, because
			// updateDialogBackground may have swapped in a bubble of another height.
			if (this.lastMode != GameConfig.scaleFactor) {
				updateLayout(false);
				this.lastMode = GameConfig.scaleFactor;
			}
			this.nameHint.setText(bird.config.name);
			// For a bird in the left half, the panel opens 50 to its right with the left arrow: x
			// 300 on an 800-wide screen gives 350. Otherwise it opens to the left by bubble width
			// plus arrow width: 600 - 200 - 20 = 380, with the right arrow.
			if (bird.getX() < CageScreen.instance.getWidth() / 2.0f) {
				this.root.x = bird.getX() + 50.0f;
				this.leftArrow.color.a = 1.0f;
				this.rightArrow.color.a = 0.0f;
			} else {
				this.leftArrow.color.a = 0.0f;
				this.rightArrow.color.a = 1.0f;
				this.root.x = (bird.getX() - this.birdBubbleBirdImq.width)
						- this.leftArrow.width;
			}
			this.root.y = bird.getY();
			Logger.log("height: " + this.birdBubbleBirdImq.height);
			// Keeps the top edge on screen: height 480, y 400 and bubble 150 give y 330.
			if (this.root.y + this.birdBubbleBirdImq.height
					> CageScreen.instance.getHeight()) {
				this.root.y = CageScreen.instance.getHeight() - this.birdBubbleBirdImq.height;
			}
			// The bird stays paused until hideBird(true) resumes it.
			bird.pause();
		} else {
			this.root = this.eggGroup;
			// Whole minutes of age plus one, so 0 to 59 give About:1m and 125 gives About:3m.
			this.hatchTimeLabel.setText("About:" + ((bird.config.age / 60) + 1)
					+ "m");
			// Centres the bubble over the bird and sits it on the bird's top edge.
			this.root.x = (bird.getX() + (bird.getWidth() * 0.5f))
					- (this.eggDialogue.width * 0.5f);
			this.root.y = bird.getY() + bird.getHeight();
			this.hatchTimeLabel.x = (this.eggDialogue.width - this.hatchTimeLabel.width) * 0.5f;
			// The extra 10 in the height raises the centred label by 5.
			this.hatchTimeLabel.y = ((this.eggDialogue.height + 10.0f) - this.hatchTimeLabel.height) * 0.5f;
		}
		// Starts at half size and grows to full size over 0.2 seconds.
		this.root.scaleX = 0.5f;
		this.root.scaleY = 0.5f;
		this.root.action(ScaleHelper.create(1.0f, 1.0f, 0.2f).setInterpolator(
				Interpolation.pow2In));
		// Adds the group only while it is detached, so a second show while visible doesn't add it
		// twice.
		if (this.root.parent == null) {
			CageScreen.instance.addActor(this.root);
		}
		this.userBirdId = bird.config.userParrotId;
		this.needsRefresh = true;
		// Runs after root is set, because updateButtons checks which group is root.
		updateButtons(GameConfig.scaleFactor, bird.config);
	}
	
	/**
	 * Factor 1 picks dialogueback and factor 2 picks dialoguebackFriend; any other factor keeps
	 * the current region. The size is then reset to the region, so placement and the top clamp use
	 * the real bubble size.
	 */
	private void updateDialogBackground() {
		if (GameConfig.scaleFactor == 1) {
			this.birdBubbleBirdImq.region = atlas.findRegion("dialogueback");
		} else if (GameConfig.scaleFactor == 2) {
			this.birdBubbleBirdImq.region = atlas.findRegion("dialoguebackFriend");
		}
		this.birdBubbleBirdImq.width = this.birdBubbleBirdImq.region.getRegionWidth();
		this.birdBubbleBirdImq.height = this.birdBubbleBirdImq.region.getRegionHeight();
	}
	
	/**
	 * Hidden at stage 3 or at scale factor 2; stage 2 shows a countdown built from age in seconds.
	 * Any other stage leaves the label as it was.
	 */
	private void updateAgeLabel(PlayerBird playerBird) {
		if (playerBird.config.stage == 3 || GameConfig.scaleFactor == 2) {
			this.ageLabel.color.a = 0.0f;
		} else if (playerBird.config.stage == 2) {
			this.ageLabel.color.a = 1.0f;
			// Age 12000 gives 3 hours and 1200 seconds left over, which is 20 minutes, so the
			// label reads 3h 20m till adulthood.
			int seconds = playerBird.config.age % 3600;
			int minutes = seconds / 60;
			int hours = playerBird.config.age / 3600;
			String minutesString = Integer.toString(
					playerBird.config.age % 3600 / 60);
			String hoursString = Integer.toString(playerBird.config.age / 3600);
			// A zero part is dropped: 1800 gives 30m, 7200 gives 2h, and anything under 60 gives
			// About 1m.
			if (hours == 0 || minutes == 0) {
				if (hours == 0 && minutes != 0) {
					this.ageLabel.text =
							new StringBuilder(String.valueOf(minutesString)).append(
									"m till\nadulthood").toString();
					return;
				} else if (minutes == 0 && hours != 0) {
					this.ageLabel.text =
							new StringBuilder(String.valueOf(hoursString)).append("h").append(
									" till\nadulthood").toString();
					return;
				} else if (minutes == 0 && hours == 0) {
					this.ageLabel.text = "About 1m till\nadulthood";
					return;
				} else {
					return;
				}
			}
			this.ageLabel.text =
					new StringBuilder(String.valueOf(hoursString)).append("h ").append(
							minutesString).append("m till\nadulthood").toString();
		}
	}
	
	/**
	 * Does nothing until a group has been shown, and leaves userBirdId set. With save true, the
	 * stored bird is resumed if it is still found, and a PlayerBird is put in state 2.
	 */
	public void hideBird(boolean save) {
		if (this.root != null) {
			if (this.root.parent != null) {
				this.root.remove();
			}
			this.needsRefresh = false;
			// Clears parent explicitly, so the parent check in showBird sees the group as
			// detached.
			this.root.parent = null;
			if (save) {
				Logger.log(new StringBuilder("userBirdId: ").append(this.userBirdId)
						.toString());
				BirdActor bird = CageScreen.instance.findBirdById(
						this.userBirdId);
				if (bird != null) {
					bird.resume();
					if (bird instanceof PlayerBird) {
						((PlayerBird) bird).stateMachine.setState(2);
					}
				}
			}
		}
	}
	
	/**
	 * Gender 1 uses the boy region and every other value uses the girl region; width and height
	 * follow the chosen region.
	 */
	public void updateBirdImage(PlayerBird playerBird) {
		if (playerBird.config.gender == 1) {
			this.birdImage.region.setRegion(this.boyRegion);
			this.birdImage.width = this.boyRegion.getRegionWidth();
			this.birdImage.height = this.boyRegion.getRegionHeight();
			return;
		}
		this.birdImage.region.setRegion(this.girlRegion);
		this.birdImage.width = this.girlRegion.getRegionWidth();
		this.birdImage.height = this.girlRegion.getRegionHeight();
	}
	
	/**
	 * Animates the bar's x scale to f over 0.2 seconds; 1 is full width and 0 hides the bar.
	 */
	public void setHappyBarProgress(float f) {
		this.happyBar.action(ScaleHelper.create(f, 1.0f, 0.2f));
	}
	
	public void setHungerBarProgress(float f) {
		this.hungerBar.action(ScaleHelper.create(f, 1.0f, 0.2f));
	}
	
	/**
	 * Plays the click sound first, then dispatches on which button was pressed. Sell and rename
	 * hide with save false, so the bird isn't resumed; the other buttons hide with save true. Each
	 * branch reads userBirdId after hideBird, which keeps it.
	 */
	@Override
	public void onClick(FacebookLikeButton facebookLikeButton) {
		ActionGate.runIfEnabled(GameScreen.instance.clickSound);
		if (facebookLikeButton == this.switchButton) {
			// Queues the slot dialog first; hideBird(true) then resumes the bird.
			BirdlandGame.getInstance().runOnUiThread(new SlotDialogLauncher(this));
			hideBird(true);
		} else if (facebookLikeButton == this.sellButton) {
			hideBird(false);
			Bundle bundle = new Bundle();
			bundle.putString("user.bird.id", this.userBirdId);
			BirdlandGame.getInstance().activity.runOnUiThread(
					new SellBirdRunnable(this, bundle));
		} else if (facebookLikeButton == this.renameButton) {
			hideBird(false);
			Bundle bundle2 = new Bundle();
			bundle2.putString("user.bird.id", this.userBirdId);
			BirdlandGame.getInstance().activity.runOnUiThread(
					new RenameBirdRunnable(this, bundle2));
		} else if (facebookLikeButton == this.breedButton) {
			hideBird(true);
			// More than 50 birds and exactly 50 show different messages; breeding only goes on
			// below 50.
			if (GameSession.getInstance().getCage().birds.size() > 50) {
				BirdlandGame.getInstance().runOnUiThread(new TooManyBirdsRunnable(this));
			} else if (GameSession.getInstance().getCage().birds.size() == 50) {
				BirdlandGame.getInstance().runOnUiThread(new FullCageRunnable(this));
			} else {
				BirdActor bird = CageScreen.instance.findBirdById(
						this.userBirdId);
				if (!bird.config.canBreed) {
					BirdlandGame.getInstance().activity.runOnUiThread(
							new BirdNotReadyRunnable(this));
					return;
				}
				// the partner has to be of the other gender
				int partnerGender;
				if (bird.config.gender == 1) {
					partnerGender = 0;
				} else {
					partnerGender = 1;
				}
				// hasBirdOfKind separates having no partner at all from having one that can't pair
				// now. The free partner must exist and this bird must be at stage 3; otherwise the
				// failure message shows.
				if (CageScreen.instance.hasBirdOfKind(partnerGender,
						bird.config.specie)) {
					BirdActor matchingBird = CageScreen.instance.findFreeBirdOfKind(
							partnerGender, bird.config.specie);
					if (matchingBird != null && bird.config.stage == 3) {
						// Both birds lose canBreed and get a cooldown of updateBreedTime in
						// milliseconds, e.g. 3600 becomes 3,600,000, before the pair is merged.
						bird.config.canBreed = false;
						matchingBird.config.canBreed = false;
						bird.config.remainBreedMillis = GameSession.getInstance().profile.config.updateBreedTime * 1000;
						matchingBird.config.remainBreedMillis = GameSession.getInstance().profile.config.updateBreedTime * 1000;
						CageScreen.instance.mergeBirdPair((PlayerBird) bird, (PlayerBird) matchingBird);
						return;
					}
					BirdlandGame.getInstance().activity.runOnUiThread(
							new BreedFailedRunnable(this));
					return;
				}
				BirdlandGame.getInstance().activity.runOnUiThread(
						new NoMatchingBirdRunnable(this, partnerGender, bird));
			}
		} else if (facebookLikeButton == this.instantGrowButton) {
			hideBird(true);
			Bundle bundle3 = new Bundle();
			bundle3.putString("user.bird.id", this.userBirdId);
			// Needs at least instantGrowFeather feathers; an equal count is enough.
			if (GameSession.getInstance().profile.feather >= GameSession.getInstance().profile.config.instantGrowFeather) {
				BirdlandGame.getInstance().activity.runOnUiThread(
						new InstantGrowRunnable(this, bundle3));
			} else {
				BirdlandGame.getInstance().runOnUiThread(new NotEnoughFeathersRunnable(this));
			}
		}
	}
	
	/**
	 * Buttons appear only at mode 1 with birdGroup as root; any other mode, or eggGroup, removes
	 * all five. Stage 3 birds get sell and breed without instant grow, and other stages get the
	 * reverse. Switch and rename show in both cases, and the contains checks stop an actor being
	 * added twice.
	 */
	public void updateButtons(int mode, Parrot parrot) {
		if (mode == 1 && this.root == this.birdGroup) {
			if (parrot.stage == 3) {
				if (!this.root.getChildren().contains(this.sellButton)) {
					this.root.addActor(this.sellButton);
				}
				if (!this.root.getChildren().contains(this.breedButton)) {
					this.root.addActor(this.breedButton);
				}
				if (this.root.getChildren().contains(this.instantGrowButton)) {
					this.instantGrowButton.remove();
				}
			} else {
				this.sellButton.remove();
				this.breedButton.remove();
				if (!this.root.getChildren().contains(
						this.instantGrowButton)) {
					this.root.addActor(this.instantGrowButton);
				}
			}
			if (!this.root.getChildren().contains(this.switchButton)) {
				this.root.addActor(this.switchButton);
			}
			if (!this.root.getChildren().contains(this.renameButton)) {
				this.root.addActor(this.renameButton);
			}
			Logger.log("adding bird dialog buttons");
			return;
		}
		Logger.log("removeing bird dialog buttons");
		this.breedButton.remove();
		this.renameButton.remove();
		this.sellButton.remove();
		this.switchButton.remove();
		this.instantGrowButton.remove();
	}
	
	/**
	 * Refreshes only the age label, and only for the bird whose id is stored; the bars aren't
	 * updated here.
	 */
	public void refreshBird(BirdActor bird) {
		if (this.userBirdId == bird.config.userParrotId) {
			updateAgeLabel((PlayerBird) bird);
		}
	}
	
	/**
	 * Disposes the UI atlas the constructor took from CageScreen and clears the singleton, so the
	 * next getInstance builds a new dialog.
	 */
	public void release() {
		atlas.dispose();
		instance = null;
	}
}
