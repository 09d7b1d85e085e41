package garteto.birdland.events;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.util.SparseArray;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import garteto.actors.Actor;
import garteto.actors.AnimationEvent;
import garteto.actors.BatchedSprite;
import garteto.actors.BirdActor;
import garteto.actors.Bubble;
import garteto.actors.ClickableCollectionItem;
import garteto.actors.EyesOverlay;
import garteto.actors.GameObject;
import garteto.actors.GameObjectFactory;
import garteto.actors.GiftsButton;
import garteto.actors.Nest;
import garteto.actors.PageSlideListener;
import garteto.actors.PageSlider;
import garteto.actors.PlayerBird;
import garteto.actors.PopupMenuItem;
import garteto.actors.TapInputActor;
import garteto.actors.TextLabel;
import garteto.actors.ToggleButton2;
import garteto.api.ApiClient;
import garteto.model.Advertisement;
import garteto.model.AnimationParser;
import garteto.model.CageData;
import garteto.model.CageItem;
import garteto.model.Gift;
import garteto.model.Parrot;
import garteto.model.UserProfile;
import com.taldetor.android.game.birdlandnew.activity.ShopDialog;
import garteto.gifts.BirdDialog;
import garteto.gifts.EggHatchManager;
import garteto.gifts.RouletteScreen;
import garteto.cagecache.FileUtils;
import garteto.shop.ActionGate;
import garteto.shop.AdIconLoader;
import garteto.shop.CollectionsBoard;
import garteto.shop.GameScore;
import garteto.shop.GameSession;
import garteto.shop.GoalManager;
import garteto.shop.MovementConfig;
import garteto.shop.PreferenceStore;
import garteto.shop.ResourceCache;
import garteto.shop.ShopLoadListener;
import garteto.shop.ShopManager;
import garteto.shop.TutorialController;
import garteto.birdland.screens.GameScreen;
import garteto.util.GameConfig;
import garteto.util.GameConstants;
import garteto.util.SpritePositioner;
import garteto.util.StringUtils;
import garteto.util.TimedTask;
import garteto.util.ToastUtil;
import aurelienribon.tweenengine.equations.Quad;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import garteto.scene.ActionEvent;
import garteto.scene.Group;
import garteto.scene.SceneActor;
import garteto.scene.Stage;
import garteto.actions.FadeInHelper;
import garteto.actions.DelayHelper;
import garteto.actions.MoveHelper;
import garteto.actions.ParallelHelper;
import garteto.actions.ScaleHelper;
import garteto.actions.SequenceHelper;
import garteto.actions.RotateHelper;
import garteto.ui.FacebookLikeButton;
import garteto.sprites.OverlaySprite;
import garteto.ui.ShapeActor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing GameConstants puts SUPPORTED_IDS and SCREEN_SIZES in scope, which setThemeMusic and
 * createPuppyButton use unqualified.
 */
public class CageScreen extends Stage implements PageSlideListener, GameConstants {
	/**
	 * Set to the last constructed screen by the constructor; createWallpaperTip and
	 * updateWallpaperTip reach this screen's atlas and actors through it.
	 */
	public static CageScreen instance;
	/**
	 * Current interaction mode, shared statically: the constructor resets it to 1, setCageData can
	 * drop it back to 1, showScreen saves it and sets 5 while the roulette is open, and touchDown
	 * and touchDragged play the clean sound and spawn bubbles only when it is 4.
	 */
	public static int mode = 1;
	public static String packageName = "com.taldetor.android.game.fishadventure";

	public FacebookLikeButton fullscreenButton;
	public FacebookLikeButton settingsButton;
	/**
	 * The roulette shown by showScreen, or null after closeRoulette; rouletteMode keeps the mode
	 * to restore when it closes.
	 */
	public RouletteScreen stageHelper;
	private int rouletteMode = 1;
	public TextureAtlas uiAtlas;
	public BitmapFont impressFont;
	public BitmapFont cooperFont;
	public TextureAtlas bubbleAtlas;
	public BitmapFont impressFontCopyA;
	public BitmapFont impressFontCopyB;
	public BitmapFont rouletteFont;
	/**
	 * The mode button drawn toggled; buildUi starts with interactionButton, and setCageData
	 * switches from itemEditButton back to it.
	 */
	ToggleButton2 activeButton;
	public FacebookLikeButton photoButton;
	public ShapeActor rouletteBadge;
	ToggleButton2 itemEditButton;
	ToggleButton2 cleanCageButton;
	private ShapeActor cageNameLabel;
	private OverlaySprite cageBack;
	private OverlaySprite levelBack;
	private ShapeActor friendExpLabel;
	private OverlaySprite friendCageBack;
	private ShapeActor cageNumberLabel;
	private OverlaySprite starImage;
	private FacebookLikeButton labButton;
	private FacebookLikeButton goalButton;
	private FacebookLikeButton adButton;
	private FacebookLikeButton adventureButton;
	FacebookLikeButton specialOfferButton;
	private FacebookLikeButton rouletteButton;
	private FacebookLikeButton puppyButton;
	private OverlaySprite blackOverlay;
	private ParticleEffect breedAnim;
	private OverlaySprite boundsLineBottom;
	private OverlaySprite boundsLineRight;
	private OverlaySprite boundsLineLeft;
	private OverlaySprite boundsLineTop;
	private OverlaySprite sideLineLeftUpper;
	/**
	 * Dirt sprites placed by createDirt and taken out one by one in onDirtTouched; null before
	 * createDirt runs and after the cage is cleaned.
	 */
	private ArrayList dirtList;
	private ShapeActor featherLabel;
	private ShapeActor coinLabel;
	private OverlaySprite hungerBar;
	private OverlaySprite happyBar;
	private ShapeActor expLabel;
	private OverlaySprite expBar;
	private ShapeActor levelLabel;
	private BatchedSprite themeBackground;
	private FacebookLikeButton homeButton;
	FacebookLikeButton shopButton;
	Group bottomBar;
	ToggleButton2 interactionButton;
	ToggleButton2 birdEditButton;
	private OverlaySprite sideLineRightLower;
	private OverlaySprite sideLineRightUpper;
	private OverlaySprite sideLineLeftLower;
	public CageData cageData;
	/**
	 * Every actor added through addBird, cast to BirdActor wherever it is read; items holds the
	 * GameObjects added through addEntity, and sortEntities sorts it in place.
	 */
	ArrayList birds = new ArrayList(50);
	public ArrayList items = new ArrayList(30);

	// cage bounds used to clamp and depth-sort the items
	public final Vector2 boundsTopLeft = new Vector2(20, getHeight() - 20);
	public final Vector2 boundsTopRight = new Vector2(getWidth() - 20, getHeight() - 20);

	/**
	 * Inner corners sit 80 units inside the outer ones on both axes, so each band between the
	 * rectangles is 80 wide. For an 800 by 480 stage the outer top corners are (20, 460) and (780,
	 * 460) and the inner ones (100, 380) and (700, 380); field initializers run after the Stage
	 * constructor, so getWidth and getHeight already hold the size passed in.
	 */
	public final Vector2 innerTopLeft = new Vector2(boundsTopLeft.x + 80,
			boundsTopLeft.y + (-1 * 80));
	public final Vector2 innerTopRight = new Vector2(boundsTopRight.x
			+ (-1 * 80), boundsTopRight.y + (-1 * 80));

	/**
	 * Bottom corners: outer (20, 20) and, for an 800 wide stage, (780, 20); the inner bottom
	 * corners follow at (100, 100) and (700, 100).
	 */
	public final Vector2 boundsBottomLeft = new Vector2(20, 20);

	public final Vector2 boundsBottomRight = new Vector2(getWidth() - 20, 20);
	public final Vector2 innerBottomLeft = new Vector2(boundsBottomLeft.x + 80,
			boundsBottomLeft.y + 80);
	public final Vector2 innerBottomRight = new Vector2(boundsBottomRight.x
			+ (-1 * 80), boundsBottomRight.y + 80);

	/**
	 * Points 80 in from the left edge and 50 in from the top or bottom outer line, for example
	 * (100, 410) and (100, 70) on a 480 high stage.
	 */
	public final Vector2 upperLeftHint = new Vector2(boundsTopLeft.x + 80,
			boundsTopLeft.y + (-1 * 50));
	public final Vector2 lowerLeftHint = new Vector2(boundsBottomLeft.x + 80,
			boundsBottomLeft.y + 50);

	/**
	 * True after onUiEvent has sent bottomBar to the (3, 3) tween target, false after it returned
	 * it to (1, 1); ui_toggle flips between the two.
	 */
	private boolean uiVisible = false;
	public int menuState = 0;
	/**
	 * Snapshots of food items and birds that syncCage compares against live values. addEntity and
	 * addBird append to them, removeItem and removeBird drop entries, and rebuildRecords replaces
	 * them wholesale.
	 */
	private ArrayList itemRecords = new ArrayList();
	private ArrayList birdRecords = new ArrayList();
	public Advertisement currentTheme = null;
	/**
	 * Registered with ShopManager in the constructor and detached again in dispose.
	 */
	ShopLoadListener shopLoadListener = new ButtonCallback(this);
	// Opens the item shop once the shop button is fully shown.
	Runnable updateTask = new Runnable() {
		public void run() {
			new ShopDialog(BirdlandGame.getInstance().activity).show();
		}
	};
	/**
	 * Each of the three TimedTasks is added to the game's updateables in the constructor and
	 * removed in dispose; forceStatsUpdate also drives fiveSecondTimer by hand.
	 */
	private TimedTask tenSecondTimer = new TimedTask(10.0F, true, true, new ItemPositionSaver(this));
	/**
	 * Set by buildUi to the font folder for the screen size; stays empty for other sizes.
	 */
	String imageFolder = "";
	private TimedTask fiveSecondTimer = new TimedTask(5.0F, true, true, new BirdStatsUpdater(this));
	private TimedTask minuteTimer = new TimedTask(60.0F, true, true, new RefreshPanelListener(this));

	public Group wallpaperTipGroup = null;
	public OverlaySprite wallpaperIcon = null;
	public OverlaySprite toolTipBox = null;
	public TextLabel toolTipText = null;
	public OverlaySprite toolTipArrow = null;

	/**
	 * The goal button's x as built by buildUi; slideBarIn and slideBarOut treat it as the resting
	 * position.
	 */
	private float goalStartX = 0;

	public TutorialController birdMerger = new TutorialController(this);
	/**
	 * Scratch vectors for converting touch points, reused on every touch event.
	 */
	private Vector2 tmpTouch = new Vector2();
	private Vector2 tmpWorld = new Vector2();
	/**
	 * Posted to the UI thread at the start of every touchDown.
	 */
	Runnable breedTask = new HideTopPanelTask(this);
	/**
	 * World layer: added to the stage first, so overlayGroup and bottomBar, added later, draw over
	 * it. Items, birds, dirt and bound lines all live here, and child order is draw order.
	 */
	public Group gameContainer = new Group("GameContainer");
	public AnimationParser animationParser;
	/**
	 * Added after gameContainer so it draws above the cage; updateItems empties it.
	 */
	public Group overlayGroup;

	/**
	 * Order matters here: the root is cleared and gameContainer added before anything else so it
	 * stays the bottom layer, buildUi must run before the profile values go into the labels it
	 * creates, and createBounds needs the uiAtlas that buildUi loads.
	 */
	public CageScreen(float width, float height, AnimationParser animationParser, boolean keepAspect) {
		super(width, height, keepAspect);
		getRoot().clear();
		addActor(gameContainer);
		instance = this;
		this.animationParser = animationParser;
		BirdlandGame.getInstance().addUpdateable(tenSecondTimer);
		BirdlandGame.getInstance().addUpdateable(fiveSecondTimer);
		BirdlandGame.getInstance().addUpdateable(minuteTimer);
		Gdx.input.setInputProcessor(this);
		overlayGroup = new Group();
		addActor(overlayGroup);
		buildUi();

		mode = 1;
		UserProfile profile = GameSession.getInstance().profile;
		// Experience and level are clamped before use; a level of at least 1 keeps levelings[level
		// - 1] a valid index in the call below. At level 3 the bar runs from levelings[2] to
		// levelings[3].
		if (profile.experience < 0) {
			profile.experience = 0;
		}
		if (profile.level < 1) {
			profile.level = 1;
		}
		updateProgress(profile.experience, profile.config.levelings[profile.level], profile.config.levelings[profile.level - 1], profile.level);
		coinLabel.setText(String.valueOf(profile.money));
		featherLabel.setText(String.valueOf(profile.feather));
		createBounds();

		ShopManager.getInstance().setListener(shopLoadListener);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public ArrayList getBirds() {
		return birds;
	}

	/**
	 * Handles the three bottom bar events with tweens on the scene manager. Each branch tweens
	 * bottomBar to target (3, 3) or (1, 1) and moves fullscreenButton by plus or minus its own
	 * height relative to where it is; ui_visible and ui_invisible also tween a second
	 * fullscreenButton value to 1 or 0 and set its visibility. Any other event string does
	 * nothing.
	 */
	public void onUiEvent(String event) {
		// Events are dropped while a tween on bottomBar is still registered, so a second tap
		// during the 0.3 second animation cannot stack tweens.
		if (!BirdlandGame.getInstance().sceneManager.containsTarget(bottomBar)) {
			if (event.equals("ui_toggle")) {
				if (!uiVisible) {
					Tween.to(bottomBar, 8, 0.3F).target(3.0F, 3.0F).ease(Quad.IN).start(BirdlandGame.getInstance().sceneManager);
					Tween.to(fullscreenButton, 1, 0.3F).targetRelative(0.0F, fullscreenButton.height).ease(Quad.INOUT).start(BirdlandGame.getInstance().sceneManager);
					uiVisible = true;
				} else {
					Tween.to(bottomBar, 8, 0.3F).target(1.0F, 1.0F).ease(Quad.OUT).start(BirdlandGame.getInstance().sceneManager);
					Tween.to(fullscreenButton, 1, 0.3F).targetRelative(0.0F, -fullscreenButton.height).ease(Quad.INOUT).start(BirdlandGame.getInstance().sceneManager);
					uiVisible = false;
				}
			} else if (event.equals("ui_visible")) {
				// The Timeline plays its three tweens one after another, 0.9 seconds in all,
				// whereas ui_toggle starts its two tweens together.
				Timeline.createSequence()
						.push(Tween.to(bottomBar, 8, 0.3F).target(1.0F, 1.0F).ease(Quad.IN))
						.push(Tween.to(fullscreenButton, 1, 0.3F).targetRelative(0.0F, -fullscreenButton.height).ease(Quad.INOUT))
						.push(Tween.to(fullscreenButton, 4, 0.3F).target(1.0F).ease(Quad.INOUT))
						.start(BirdlandGame.getInstance().sceneManager);
				uiVisible = false;
				fullscreenButton.visible = true;
			} else if (event.equals("ui_invisible")) {
				Timeline.createSequence()
						.push(Tween.to(bottomBar, 8, 0.3F).target(3.0F, 3.0F).ease(Quad.IN))
						.push(Tween.to(fullscreenButton, 1, 0.3F).targetRelative(0.0F, fullscreenButton.height).ease(Quad.INOUT))
						.push(Tween.to(fullscreenButton, 4, 0.3F).target(0.0F).ease(Quad.INOUT))
						.start(BirdlandGame.getInstance().sceneManager);
				uiVisible = true;
				fullscreenButton.visible = false;
			}
		}
	}

	/**
	 * Order matters: the entity must already be in items and gameContainer, because placeEntity's
	 * depth pass compares child indices of the entity itself. Only food items get a sync snapshot
	 * here.
	 */
	public void addEntity(GameObject e) {
		items.add(e);
		gameContainer.addActor(e);
		placeEntity(e, e.getX(), e.getY());
		placeEntityHeights(e);
		if (e.item.isFood) {
			itemRecords.add(e.item.copy());
		}
	}

	public void addItem(CageItem item, TextureAtlas itemAtlas, boolean isEditMode) {
		item.scaleX = getWidth() / 2.0F;
		item.scaleY = getHeight() / 2.0F;
		item.texture = itemAtlas;
		addEntity(GameObjectFactory.create(item, itemAtlas.findRegions(item.itemId)));
	}

	/**
	 * Passes every region named by itemId, from findRegions, to GameObjectFactory.
	 */
	public void addItem(CageItem item, TextureAtlas itemAtlas) {
		item.texture = itemAtlas;
		addEntity(GameObjectFactory.create(item, itemAtlas.findRegions(item.itemId)));
	}

	/**
	 * Fades a full-screen black overlay to 0.43 over 0.75 s, holds 2.5 s, fades back over 0.75 s
	 * and waits 3 s more, so ShowCompleteListener fires about 7 s after the call. The particle
	 * effect starts at once and is drawn through GameScreen's renderables until
	 * disposeBreedAnimation removes it.
	 */
	public void showBreedAnimation() {
		blackOverlay = new OverlaySprite("", uiAtlas.findRegion("blackPixel"));
		blackOverlay.width = getWidth();
		blackOverlay.height = getHeight();
		addActor(blackOverlay);
		blackOverlay.color.set(0.0F, 0.0F, 0.0F, 0.0F);
		blackOverlay.visible = false;

		// drop any tween still running on the overlay
		if (BirdlandGame.getInstance().sceneManager.containsTarget(blackOverlay)) {
			BirdlandGame.getInstance().sceneManager.killTarget(blackOverlay);
		}

		((Timeline) Timeline.createSequence()
				.push(Tween.to(blackOverlay, 4, 0.75F).target(0.43F).ease(Quad.OUT))
				.pushPause(2.5F)
				.push(Tween.to(blackOverlay, 4, 0.75F).target(0.0F).ease(Quad.IN))
				.pushPause(3.0F)
				.setCallback(new ShowCompleteListener(this)))
				.start(BirdlandGame.getInstance().sceneManager);
		breedAnim = new ParticleEffect();
		breedAnim.load(Gdx.files.getFileHandle("gfx/breed_anim/maleFemaleBg", FileType.Internal),
				Gdx.files.getFileHandle("gfx/breed_anim", FileType.Internal));
		breedAnim.start();
		GameScreen.instance.addRenderable(breedAnim);
	}

	/**
	 * Undoes showBreedAnimation: removes the overlay, unregisters the particle effect from
	 * GameScreen and disposes it. Both fields are nulled, so a second call skips the removal and
	 * the dispose.
	 */
	final void disposeBreedAnimation() {
		if (blackOverlay != null) {
			blackOverlay.remove();
			blackOverlay = null;
		}
		GameScreen.instance.removeRenderable(breedAnim);
		if (breedAnim != null) {
			breedAnim.dispose();
			breedAnim = null;
		}
	}

	/**
	 * x of the left slanted edge of the bottom band at height y, on the line from the outer
	 * bottom-left corner (20, 20) to the inner one (100, 100). The slope is 1, so x equals y: at y
	 * = 60 the edge is at x = 60.
	 */
	public float leftBoundX(float y) {
		return (y - boundsBottomLeft.y) * (innerBottomLeft.x - boundsBottomLeft.x) / (innerBottomLeft.y - boundsBottomLeft.y) + boundsBottomLeft.x;
	}

	/**
	 * Mirror of leftBoundX on the right: the line from (W - 20, 20) to (W - 100, 100) gives x = W
	 * - y, so for W = 800 and y = 60 it returns 740.
	 */
	public float rightBoundX(float y) {
		return (y - boundsBottomRight.y) * (innerBottomRight.x - boundsBottomRight.x) / (innerBottomRight.y - boundsBottomRight.y) + boundsBottomRight.x;
	}

	/**
	 * Returns a clamped x: it is kept between the left slant at height y and the right slant minus
	 * the width w. For W = 800, y = 60 and w = 50 the range is 60 to 690, so x = 10 becomes 60.
	 */
	public float clampBirdY(float y, float x, float w) {
		float leftX = leftBoundX(y);
		float rightX = rightBoundX(y) - w;

		if (x < leftX) {
			x = leftX;
		} else if (x > rightX) {
			x = rightX;
		}

		return x;
	}

	/**
	 * Keeps y inside the bottom band, from the outer bottom line at 20 up to the inner one at 100.
	 */
	public float clampTopY(float y) {

		float upper = innerBottomLeft.y;
		float lower = boundsBottomLeft.y;

		if (y > upper) {
			y = upper;
		} else if (y < lower) {
			y = lower;
		}

		return y;
	}

	/**
	 * x of the left slanted edge of the top band at height y, on the line from the inner top-left
	 * corner to the outer one. With H = 480 those are (100, 380) and (20, 460), so y = 420 gives x
	 * = 60.
	 */
	public float innerLeftX(float y) {
		return (y - innerTopLeft.y) * (boundsTopLeft.x - innerTopLeft.x) / (boundsTopLeft.y - innerTopLeft.y) + innerTopLeft.x;
	}

	/**
	 * Right-hand counterpart: for W = 800 and H = 480, y = 420 gives x = 740.
	 */
	public float innerRightX(float y) {
		return (y - innerTopRight.y) * (boundsTopRight.x - innerTopRight.x) / (boundsTopRight.y - innerTopRight.y) + innerTopRight.x;
	}

	/**
	 * Keeps x between the top band's slanted edges at height y, minus the width w on the right.
	 * placeEntity passes the item's top edge, y + height, as that height.
	 */
	public float clampInnerX(float y, float x, float w) {
		float leftX = innerLeftX(y);
		float rightX = innerRightX(y) - w;

		if (x < leftX) {
			x = leftX;
		} else if (x > rightX) {
			x = rightX;
		}

		return x;
	}

	/**
	 * Keeps an item's top edge, y + h, between the inner top line and the outer one. For H = 480
	 * and h = 50, y is held between 330 and 410.
	 */
	public float clampBottom(float y, float h) {
		float upper = boundsTopLeft.y - h;
		float lower = innerTopLeft.y - h;

		if (y > upper) {
			y = upper;
		} else if (y < lower) {
			y = lower;
		}
		return y;
	}


	/**
	 * Keeps x inside the left side band, between the outer left line at 20 and the inner one at
	 * 100.
	 */
	public float clampX(float x) {
		if (boundsBottomLeft.x > x) {
			x = boundsBottomLeft.x;
		} else if (innerBottomLeft.x < x) {
			x = innerBottomLeft.x;
		}
		return x;
	}

	/**
	 * y of the upper slanted edge of the left side band at x, on the line through the inner and
	 * outer top-left corners; the slope is -1, so with H = 480, x = 60 gives y = 420.
	 */
	public float bottomBoundY(float x) {

		float ratio = (boundsTopLeft.y - innerTopLeft.y) / (boundsTopLeft.x - innerTopLeft.x);
		return ratio * (x - innerTopLeft.x) + innerTopLeft.y;
	}

	/**
	 * y of the lower slanted edge of the left side band at x, on the line from (20, 20) to (100,
	 * 100), so y equals x.
	 */
	public float topBoundY(float x) {
		float ratio = (innerBottomLeft.y - boundsBottomLeft.y) / (innerBottomLeft.x - boundsBottomLeft.x);
		return ratio * (x - boundsBottomLeft.x) + boundsBottomLeft.y;

	}


	/**
	 * Returns a clamped y for the left side band: between the lower slant at x and the upper slant
	 * minus the height h. With H = 480, x = 60 and h = 100, y is kept between 60 and 320.
	 */
	public float clampBirdX(float y, float x, float h) {
		float upper = bottomBoundY(x) - h;
		float lower = topBoundY(x);

		if (y < lower) {
			y = lower;
		} else if (y > upper) {
			y = upper;
		}
		return y;
	}


	/**
	 * Keeps an item's right edge, x + w, inside the right side band between W - 100 and W - 20.
	 * For W = 800 and w = 40, x stays between 660 and 740.
	 */
	public float clampLeftEdge(float x, float w) {
		if (boundsBottomRight.x - w < x) {
			x = boundsBottomRight.x - w;
		} else if (innerBottomRight.x - w > x) {
			x = innerBottomRight.x - w;
		}
		return x;
	}

	/**
	 * y of the upper slanted edge of the right side band at x, on the line through the inner and
	 * outer top-right corners with slope 1. For W = 800 and H = 480, x = 760 gives 440.
	 */
	public float innerRightY(float x) {
		float ratio = (boundsTopRight.y - innerTopRight.y) / (boundsTopRight.x - innerTopRight.x);
		return ratio * (x - innerTopRight.x) + innerTopRight.y;
	}

	/**
	 * y of the lower slanted edge of the right side band at x, slope -1 from (W - 20, 20): for W =
	 * 800, x = 760 gives 40.
	 */
	public float innerLeftY(float x) {
		float ratio = (innerBottomRight.y - boundsBottomRight.y) / (innerBottomRight.x - boundsBottomRight.x);
		return ratio * (x - boundsBottomRight.x) + boundsBottomRight.y;
	}

	/**
	 * Clamps y in the right side band using the item's right edge, x + w, as the point on the
	 * slants, with the height h taken off the upper limit. For W = 800, H = 480, x + w = 760 and h
	 * = 100, y stays between 40 and 340.
	 */
	public float clampInnerY(float y, float x, float h, float w) {

		float upper = innerRightY(x + w) - h;
		float lower =  innerLeftY(x + w);

		if (y < lower) {
			y = lower;
		} else if (y > upper) {
			y = upper;
		}
		return y;
	}


	/**
	 * Keeps x inside the central rectangle, between the inner left line at 100 and the inner right
	 * line minus w.
	 */
	public float clampRightEdge(float x, float w) {
		if (x < innerBottomLeft.x) {
			x = innerBottomLeft.x;
		} else if (x > innerBottomRight.x - w) {
			x = innerBottomRight.x - w;
		}
		return x;
	}

	/**
	 * Keeps y inside the central rectangle, between the inner bottom line and the inner top line
	 * minus h; for H = 480 and h = 80, between 100 and 300.
	 */
	public float clampTopEdge(float y, float h) {
		if (y < innerBottomLeft.y) {
			y = innerBottomLeft.y;
		} else if (y > innerTopLeft.y - h) {
			y = innerTopLeft.y - h;
		}
		return y;
	}

	/**
	 * Clamps an entity into the band its layoutType picks and fixes its place in gameContainer's
	 * draw order. Type 3 uses the central rectangle and is kept just above the other type 3
	 * entities; types 1, 2 and 4 get a positionRatio from 0 to about 1 across their band and are
	 * then depth-sorted against the other items. Any other type is neither clamped nor given a
	 * ratio but still goes through the depth pass.
	 */
	public void placeEntity(GameObject e, float x, float y) {

		final int layoutType = e.layoutType;
		if (layoutType == 3) {
			float clampedY = clampTopEdge(y, e.height);
			e.setX(clampRightEdge(x, e.width));
			e.setY(clampedY);

			// The entity is removed before findTopEntityIndex runs, so the index found belongs to
			// the highest other type 3 entity and the entity lands right above it.
			if (e != findTopEntity()) {
				gameContainer.removeActor(e);
				gameContainer.addActorAt(findTopEntityIndex() + 1, e);
			}

		} else {
			// Bottom band: y is clamped first because the slanted limits for x depend on it.
			// positionRatio is the height inside the band, so y = 60 gives (60 - 20) / 80 = 0.5.
			if (layoutType == 1) {
				float clampedY = clampTopY(y);
				e.setX(clampBirdY(clampedY, x, e.width));
				e.setY(clampedY);
				e.positionRatio = (clampedY - boundsBottomLeft.y) / (innerBottomLeft.y - boundsBottomLeft.y);
			} else if (layoutType == 2) {
				float clampedY = clampBottom(y, e.height);
				float clampedX = clampInnerX(e.height + clampedY, x, e.width);
				e.positionRatio = (e.height + clampedY - innerTopLeft.y) / (boundsTopLeft.y - (e.height + innerTopLeft.y));
				e.setX(clampedX);
				e.setY(clampedY);
			} else if (layoutType == 4) {
				if (e.isRight() && x < getWidth() * 0.5F) {
					e.setRight(false);
					e.setBounds(sideLineLeftLower, sideLineLeftUpper, null, null);
				} else if (!e.isRight() && x > getWidth() * 0.5F) {
					e.setRight(true);
					e.setBounds(sideLineRightUpper, sideLineRightLower, null, null);
				}
				float clampedX;
				float clampedY;
				if (e.isRight()) {
					clampedX = clampLeftEdge(x, e.width);
					clampedY = clampInnerY(y, clampedX, e.height, e.width);
					e.positionRatio = (e.width + clampedX - boundsBottomRight.x) / (innerBottomRight.x - boundsBottomRight.x);
				} else {
					clampedX = clampX(x);
					clampedY = clampBirdX(y, clampedX, e.height);
					e.positionRatio = (clampedX - boundsBottomLeft.x) / (innerBottomLeft.x - boundsBottomLeft.x);
				}

				e.setY(clampedY);
				e.setX(clampedX);
			}

			// depth-sort the entity against the other items
			float pratio = 0f;
			// Depth pass: each other item's ratio is worked out from its slotPosition with the
			// same formulas, and the nest and slot 3 items are skipped. A slot value outside 1 to
			// 4 leaves pratio at the value from the previous item.
			for (int j = 0; j < items.size(); j++) {
				GameObject item = (GameObject) items.get(j);
				if (item instanceof Nest) {
					// the nest stays behind all items (refreshDrawOrder) and takes no part either
					continue;
				}
				if (item.item.slotPosition == 1) {
					pratio = (item.getY() - boundsBottomLeft.y) / (innerBottomLeft.y - boundsBottomLeft.y);
				} else if (item.item.slotPosition == 2) {
					pratio = (item.height + item.getY() - innerTopLeft.y) / (boundsTopLeft.y - (item.height + innerTopLeft.y));
				} else if (item.item.slotPosition == 4) {
					if (item.isRight()) {
						pratio = (item.getX() + item.width - boundsBottomRight.x) / (innerBottomRight.x - boundsBottomRight.x);
					} else {
						pratio = (item.getX() - boundsBottomLeft.x) / (innerBottomLeft.x - boundsBottomLeft.x);
					}
				} else if (item.item.slotPosition == 3) {
					continue;
				}

				// A smaller ratio draws later: if the entity's ratio is below the item's and it
				// sits earlier among the children, it moves right after the item; if its ratio is
				// above and it sits later, it moves right before. Equal ratios leave the order
				// alone.
				if (e.positionRatio < pratio && gameContainer.getChildren().indexOf(e) < gameContainer.getChildren().indexOf(item)) {
					gameContainer.removeActor(e);
					gameContainer.insertAfter(item, e);
				} else if (e.positionRatio > pratio && gameContainer.getChildren().indexOf(e) > gameContainer.getChildren().indexOf(item)) {
					gameContainer.removeActor(e);
					gameContainer.insertBefore(item, e);
				}

			}


		}
	}

	/**
	 * Birds below 90% of maxHappiness, other than stage 1 birds, are put in state 6; with
	 * maxHappiness 100 a bird at 85 qualifies and one at 95 does not. Every bird is cast to
	 * PlayerBird here.
	 */
	public void applyHealthState() {
		if (birds.size() > 0) {
			for (int i = 0; i < birds.size(); ++i) {
				BirdActor t = (BirdActor) birds.get(i);
				if (t.config.happiness < t.config.maxHappiness * 0.9F && t.config.stage != 1) {
					((PlayerBird) t).stateMachine.setState(6);
				}
			}
		}
	}

	/**
	 * The 90% check is made before adding, so with maxHappiness 100 a bird at 89 given 20 ends at
	 * 109, while one at 90 gets nothing.
	 */
	public void addHappiness(float by) {
		if (birds.size() > 0) {
			for (int i = 0; i < birds.size(); ++i) {
				BirdActor t = (BirdActor) birds.get(i);
				if (t.config.happiness < t.config.maxHappiness * 0.9F) {
					t.config.happiness += by;
				}
			}
		}
	}

	/**
	 * Puts every bird past stage 1 into state 2, the same state updateBirds sets.
	 */
	public void feedBirds() {
		if (birds.size() > 0) {
			for (int i = 0; i < birds.size(); ++i) {
				BirdActor t = (BirdActor) birds.get(i);
				if (t.config.stage != 1) {
					((PlayerBird) t).stateMachine.setState(2);
				}
			}
		}
	}

	/**
	 * Only items with isBubbler or isGrammophon set are refreshed; the overlay layer is emptied
	 * afterwards.
	 */
	public void updateItems() {
		for (int i = 0; i < items.size(); i++) {
			if (((GameObject) items.get(i)).item.isBubbler || ((GameObject) items.get(i)).item.isGrammophon) {
				((GameObject) items.get(i)).refresh();
			}
		}
		overlayGroup.clear();
	}

	/**
	 * Re-clamps every item with the same band rules as placeEntity, without touching
	 * gameContainer's order, then sorts items with BirdComparator. Type 3 items get ratio 0 here.
	 */
	public void sortEntities() {
		for (int i = 0; i < items.size(); i++) {
			GameObject item = (GameObject) items.get(i);
			float x = item.getX();
			float y = item.getY();

			if (item.layoutType == 3) {
				float clampedY = clampTopEdge(y, item.height);
				item.setX(clampRightEdge(x, item.width));
				item.setY(clampedY);
				item.positionRatio = 0;
			} else if (item.layoutType == 1) {
				float clampedY = clampTopY(y);
				item.setX(clampBirdY(clampedY, x, item.width));
				item.setY(clampedY);
				item.positionRatio = (clampedY - boundsBottomLeft.y) / (innerBottomLeft.y - boundsBottomLeft.y);
			} else if (item.layoutType == 2) {
				float clampedY = clampBottom(y, item.height);
				float clampedX = clampInnerX(item.height + clampedY, x, item.width);
				item.positionRatio = (item.height + clampedY - innerTopLeft.y) / (boundsTopLeft.y - (item.height + innerTopLeft.y));
				item.setX(clampedX);
				item.setY(clampedY);
			} else if (item.layoutType == 4) {

				if (item.isRight() && x < getWidth() * 0.5F) {
					item.setRight(false);
				} else if (!item.isRight() && x > getWidth() * 0.5F) {
					item.setRight(true);
				}
				float clampedX;
				float clampedY;
				if (item.isRight()) {
					clampedX = clampLeftEdge(x, item.width);
					clampedY = clampInnerY(y, clampedX, item.height, item.width);
					item.positionRatio = (item.width + clampedX - boundsBottomRight.x) / (innerBottomRight.x - boundsBottomRight.x);
				} else {
					clampedX = clampX(x);
					clampedY = clampBirdX(y, clampedX, item.height);
					item.positionRatio = (clampedX - boundsBottomLeft.x) / (innerBottomLeft.x - boundsBottomLeft.x);
				}

				item.setY(clampedY);
				item.setX(clampedX);

			}
		}
		Collections.sort(items, new BirdComparator(this));
	}

	/**
	 * Rebuilds gameContainer's child order from items: each is removed, then re-added in sorted
	 * order at the end, so items draw above birds, dirt and bound lines still in the container. A
	 * Nest goes to index 1 instead, just above the child at index 0, where setTheme keeps the
	 * background.
	 */
	public void refreshDrawOrder() {
		sortEntities();
		for (int j = 0; j < items.size(); j++) {
			GameObject item = (GameObject) items.get(j);
			gameContainer.removeActor(item);
		}

		for (int i = 0; i < items.size(); i++) {
			GameObject item = (GameObject) items.get(i);
			if (item instanceof Nest) {
				gameContainer.addActorAt(1, item);
			} else {
				gameContainer.addActor(item);
			}

		}
	}

	/**
	 * Picks a random standable item in two passes. The first counts matches and remembers the
	 * last; no match gives null and one match returns it without a draw. Otherwise
	 * MathUtils.random(0, count - 1), inclusive at both ends, picks an index among the matches and
	 * the second pass returns it: with three matches a draw of 1 returns the second.
	 */
	public GameObject findRandomFreeItem() {
		GameObject toReturn = null;
		int counter = 0;
		int chosen = 0;
		for (int i = 0; i < items.size(); i++) {
			GameObject item = (GameObject) items.get(i);
			if (item.item.standable) {
				counter = counter + 1;
				toReturn = item;
			}
		}

		if (counter != 0) {
			if (counter != 1) {
				chosen = MathUtils.random(0, (counter - 1));
				counter = 0;
				for (int i = 0; i < items.size(); i++) {
					GameObject item = (GameObject) items.get(i);
					if (item.item.standable) {
						if (counter == chosen) {
							return item;
						}
						counter = counter + 1;
					}
				}
			}
		}
		return toReturn;
	}

	/**
	 * Same two-pass draw as findRandomFreeItem, leaving out except; if except is the only
	 * standable item the result is null.
	 */
	public GameObject findRandomFreeItemExcept(GameObject except) {
		GameObject toReturn = null;
		int counter = 0;
		int chosen = 0;
		for (int i = 0; i < items.size(); i++) {
			GameObject item = (GameObject) items.get(i);
			if (item.item.standable && item != except) {
				counter = counter + 1;
				toReturn = item;
			}
		}

		if (counter != 0) {
			if (counter != 1) {
				chosen = MathUtils.random(0, (counter - 1));
				counter = 0;
				for (int i = 0; i < items.size(); i++) {
					GameObject item = (GameObject) items.get(i);
					if (item.item.standable && item != except) {
						if (counter == chosen) {
							return item;
						}
						counter = counter + 1;
					}
				}
			}
		}
		return toReturn;
	}


	/**
	 * The first standable item after scene in items (from the start when scene is not there), or
	 * null when none follows.
	 */
	public GameObject nextPerchAfter(GameObject scene) {
		for (int i = items.indexOf(scene) + 1; i < items.size(); i++) {
			if (((GameObject) items.get(i)).item.standable) {
				return (GameObject) items.get(i);
			}
		}
		return null;
	}

	/**
	 * indexOf(null) is -1 in nextPerchAfter, so the scan starts at index 0 and returns the first
	 * standable item.
	 */
	public GameObject firstPerch() {
		return nextPerchAfter(null);
	}

	/**
	 * Two-pass random draw, as in findRandomFreeItem, over food items other than except.
	 */
	public GameObject findRandomItemExcept(GameObject except) {
		GameObject toReturn = null;
		int counter = 0;
		int chosen = 0;
		for (GameObject item : (ArrayList<GameObject>) items) {
			if (item.item.isFood && item != except) {
				counter = counter + 1;
				toReturn = item;
			}
		}

		if (counter != 0) {
			if (counter != 1) {
				chosen = MathUtils.random(0, (counter - 1));
				counter = 0;

				for (GameObject item : (ArrayList<GameObject>) items) {
					if (item.item.isFood && item != except) {
						if (counter == chosen) {
							return item;
						}
						counter = counter + 1;
					}
				}
			}
		}
		return toReturn;
	}

	/**
	 * Two-pass random draw over every food item.
	 */
	public GameObject findAnyItem() {
		GameObject toReturn = null;
		int counter = 0;
		int chosen = 0;
		for (GameObject item : (ArrayList<GameObject>) items) {
			if (item.item.isFood) {
				counter = counter + 1;
				toReturn = item;
			}
		}

		if (counter != 0) {
			if (counter != 1) {
				chosen = MathUtils.random(0, (counter - 1));
				counter = 0;

				for (GameObject item : (ArrayList<GameObject>) items) {
					if (item.item.isFood) {
						if (counter == chosen) {
							return item;
						}
						counter = counter + 1;
					}
				}
			}
		}
		return toReturn;
	}

	/**
	 * Two-pass random draw over food items whose positionType is bottom in any letter case, other
	 * than except.
	 */
	public GameObject findRandomBottomItemExcept(GameObject except) {
		GameObject toReturn = null;
		int counter = 0;
		int chosen = 0;
		for (GameObject item : (ArrayList<GameObject>) items) {
			if (item.item.isFood && item.item.positionType.equalsIgnoreCase("bottom") && item != except) {
				counter = counter + 1;
				toReturn = item;
			}
		}

		if (counter != 0) {
			if (counter != 1) {
				chosen = MathUtils.random(0, (counter - 1));
				counter = 0;
				for (GameObject item : (ArrayList<GameObject>) items) {
					if (item.item.isFood && item.item.positionType.equalsIgnoreCase("bottom") && item != except) {
						if (counter == chosen) {
							return item;
						}
						counter = counter + 1;
					}
				}
			}
		}
		return toReturn;
	}

	/**
	 * Two-pass random draw over food items whose positionType is bottom in any letter case.
	 */
	public GameObject findBottomItem() {
		GameObject toReturn = null;
		int counter = 0;
		int chosen = 0;
		for (GameObject item : (ArrayList<GameObject>) items) {
			if (item.item.isFood && item.item.positionType.equalsIgnoreCase("bottom")) {
				counter = counter + 1;
				toReturn = item;
			}
		}

		if (counter != 0) {
			if (counter != 1) {
				chosen = MathUtils.random(0, (counter - 1));
				counter = 0;
				for (GameObject item : (ArrayList<GameObject>) items) {
					if (item.item.isFood && item.item.positionType.equalsIgnoreCase("bottom")) {
						if (counter == chosen) {
							return item;
						}
						counter = counter + 1;
					}
				}
			}
		}
		return toReturn;
	}

	/**
	 * Two-pass random draw over items with isCollect set.
	 */
	public GameObject findDraggableItem() {
		GameObject toReturn = null;
		int counter = 0;
		int chosen = 0;
		for (GameObject item : (ArrayList<GameObject>) items) {
			if (item.item.isCollect) {
				counter = counter + 1;
				toReturn = item;
			}
		}

		if (counter != 0) {
			if (counter != 1) {
				chosen = MathUtils.random(0, (counter - 1));
				counter = 0;
				for (GameObject item : (ArrayList<GameObject>) items) {
					if (item.item.isCollect) {
						if (counter == chosen) {
							return item;
						}
						counter = counter + 1;
					}
				}
			}
		}
		return toReturn;
	}

	/**
	 * Two-pass random draw over items with isCollect set, other than except.
	 */
	public GameObject findRandomDraggableExcept(GameObject except) {
		GameObject toReturn = null;
		int counter = 0;
		int chosen = 0;
		for (GameObject item : (ArrayList<GameObject>) items) {
			if (item.item.isCollect && item != except) {
				counter = counter + 1;
				toReturn = item;
			}
		}

		if (counter != 0) {
			if (counter != 1) {
				chosen = MathUtils.random(0, (counter - 1));
				counter = 0;
				for (GameObject item : (ArrayList<GameObject>) items) {
					if (item.item.isCollect && item != except) {
						if (counter == chosen) {
							return item;
						}
						counter = counter + 1;
					}
				}
			}
		}
		return toReturn;
	}

	/**
	 * Returns the type 3 item drawn highest, the one with the largest child index in
	 * gameContainer, or null when no type 3 item is in the container. An item missing from the
	 * container gives index -1 and never wins.
	 */
	public GameObject findTopEntity() {
		int index = -1;
		List cageItems = gameContainer.getChildren();

		for (int i = 0; i < items.size(); i++) {
			GameObject item = (GameObject) items.get(i);
			if (item.layoutType == 3) {
				int j = cageItems.indexOf(item);
				if (j > index) {
					index = j;
				}
			}
		}

		if (index == -1) {
			return null;
		}

		return (GameObject) cageItems.get(index);

	}

	/**
	 * Same scan as findTopEntity, returning the child index itself, or -1 when there is none.
	 */
	public int findTopEntityIndex() {
		int index = -1;
		List cageItems = gameContainer.getChildren();

		for (int i = 0; i < items.size(); i++) {
			GameObject item = (GameObject) items.get(i);
			if (item.layoutType == 3) {
				int j = cageItems.indexOf(item);
				if (j > index) {
					index = j;
				}
			}
		}

		return index;

	}

	public void removeItem(final GameObject e) {
		// Only the first record with the same userItemId is dropped. Birds standing on a standable
		// item are sent on.
		items.remove(e);
		gameContainer.removeActor(e);
		// EyesOverlay items are disposed as well as removed.
		if (e instanceof EyesOverlay) {
			((EyesOverlay) e).dispose();
		}
		if (e.item.isFood) {
			for (int i = 0; i < itemRecords.size(); i++) {
				CageItem t = (CageItem) itemRecords.get(i);
				if (t.userItemId.equals(e.item.userItemId)) {
					itemRecords.remove(t);
					break;
				}
			}
		}
		if (e.item.standable) {
			refreshBirdsOn(e);
		}
	}

	/**
	 * Adds the bird at the end of gameContainer, updates the bird counter and snapshots its
	 * config, so a bird added after the last rebuildRecords can still be diffed by syncCage.
	 */
	public void addBird(final BirdActor bird) {
		birds.add(bird);
		gameContainer.addActor(bird);
		updateBirdCount();
		birdRecords.add(bird.config.copy());
	}

	/**
	 * Places the bird inside the nest's area and draws it right after the nest. x lands between
	 * 10% and 80% of the nest's width from its left side: for a nest at x 100 and 200 wide,
	 * between 120 and 260. y is scaled by the nest height minus the bird's width.
	 */
	public void addPopup(PopupMenuItem bird) {

		// the nest may be null
		Nest bushHouse = findNest();
		if (bushHouse == null) {
			addBird((BirdActor) bird);
			return;
		}
		bird.x = bushHouse.x + bushHouse.getWidth() * 0.1F + bushHouse.getWidth() * MathUtils.random() * 0.7F;
		bird.y = bushHouse.y + (bushHouse.getHeight() - bird.getWidth()) * MathUtils.random() * 0.7F;
		addBird((BirdActor) bird);
		// addBird appended the bird at the end; removing and re-inserting puts it right after the
		// nest instead.
		gameContainer.removeActor(bird);
		gameContainer.insertAfter(bushHouse, bird);

	}

	/**
	 * x is random in the left half of the stage; a flying bird gets an integer y from 40 to 80,
	 * any other a y in the lower half.
	 */
	public void addPlayerBird(final PlayerBird bird) {
		bird.x = MathUtils.random(0.0F, getWidth() / 2.0F);
		if (bird.flying) {
			bird.y = MathUtils.random(40, 80);
		} else {
			bird.y = MathUtils.random(0.0F, getHeight() / 2.0F);
		}
		addBird((BirdActor) bird);
		bird.refreshState();
	}

	/**
	 * Removes the bird from the list, the container and the counter, calls onRelease, and drops
	 * its sync snapshot by userParrotId.
	 */
	public void removeBird(final BirdActor bird) {
		birds.remove(bird);
		gameContainer.removeActor(bird);
		bird.onRelease();
		updateBirdCount();

		Parrot t = bird.config;

		for (int i = 0; i < birdRecords.size(); i++) {
			Parrot birdRecord = (Parrot) birdRecords.get(i);
			if (birdRecord.userParrotId.equals(t.userParrotId)) {
				birdRecords.remove(birdRecord);
			}
		}
	}

	/**
	 * Returns right after removeBird, so the for-each never continues over the list it just
	 * changed. Null when no bird has the id.
	 */
	public BirdActor findAndRemoveBird(String birdId) {
		for (BirdActor bird : (ArrayList<BirdActor>) birds) {
			if (bird.config.userParrotId.equals(birdId)) {
				removeBird(bird);
				return bird;
			}
		}

		return null;
	}

	/**
	 * Drops the first entry in cageData.birds with this id; the break also keeps the cached size
	 * from running past the shortened list.
	 */
	public void removeSoundRecord(String birdId) {
		int size = cageData.birds.size();
		for (int i = 0; i < size; i++) {
			if (((Parrot) cageData.birds.get(i)).userParrotId.equals(birdId)) {
				cageData.birds.remove(i);
				break;
			}
		}
	}

	/**
	 * Matches items by userItemId and removes the first hit through removeItem, returning at once
	 * as findAndRemoveBird does.
	 */
	public GameObject removeBirdById(String birdId) {

		for (GameObject item : (ArrayList<GameObject>) items) {
			if (item.item.userItemId.equals(birdId)) {
				removeItem(item);
				return item;
			}
		}

		return null;
	}

	/**
	 * Looks up an item by userItemId; birds are not searched.
	 */
	public GameObject findBirdEntityById(String birdId) {
		for (GameObject item : (ArrayList<GameObject>) items) {
			if (item.item.userItemId.equals(birdId)) {
				return item;
			}
		}

		return null;

	}

	/**
	 * Counts standable items, the same set the perch pickers draw from.
	 */
	public int countStackedItems() {
		int counter = 0;
		for (GameObject item : (ArrayList<GameObject>) items) {
			if (item.item.standable) {
				counter = counter + 1;
			}
		}
		return counter;
	}

	public BirdActor findBirdById(String birdId) {
		for (BirdActor bird : (ArrayList<BirdActor>) birds) {
			if (bird.config.userParrotId.equals(birdId)) {
				return bird;
			}
		}

		return null;
	}

	/**
	 * Looks for a stage 3 bird of this gender and specie that canBreed. Each match gets a one in
	 * three chance, MathUtils.random(0, 2) == 1, to be returned at once; if none wins the last
	 * match is returned, and null if nothing matched.
	 */
	public BirdActor findFreeBirdOfKind(int gender, String type) {
		BirdActor last = null;
		for (BirdActor bird : (ArrayList<BirdActor>) birds) {
			if (bird.config.gender == gender && bird.config.stage == 3) {
				if (bird.config.specie.equals(type) && bird.config.canBreed) {
					if (MathUtils.random(0, 2) == 1) {
						return bird;
					}
					last = bird;
				}
			}

		}

		return last;
	}

	/**
	 * Like findFreeBirdOfKind but ignoring canBreed and with no random pick.
	 */
	public boolean hasBirdOfKind(int gender, String type) {
		for (BirdActor bird : (ArrayList<BirdActor>) birds) {
			if (bird.config.gender == gender && bird.config.stage == 3) {
				if (bird.config.specie.equals(type)) {
					return true;
				}
			}
		}

		return false;

	}

	/**
	 * Counts only PlayerBird actors, while updateBirdCount shows the size of the whole list.
	 */
	public int countBirds() {
		int count = 0;

		for (int i = 0; i < birds.size(); i++) {
			BirdActor bird = (BirdActor) birds.get(i);
			if (bird instanceof PlayerBird) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Only moves birds out of stage 1 or stage 2; for any other current stage, or a newAge equal
	 * to it, nothing changes and the result is true.
	 */
	public boolean changeBirdAge(BirdActor birdActor, int newAge) {
		Logger.log(new StringBuilder().append("changeBirdAge  oldAge:").append(birdActor.config.stage).append(" newAge:")
				.append(newAge));
		// Leaving stage 1 swaps the actor. The old one is removed and a copy of its config goes to
		// GameScreen.addBirdSprite. The method returns false, with the old actor already
		// removed, if that call fails.
		if (birdActor.config.stage == 1 && (newAge != 1)) {
			// The stage is written before copy, so the sprite built from the copy already carries
			// the new stage.
			birdActor.config.stage = newAge;
			BirdDialog.getInstance().hideBird(false);
			removeBird(birdActor);
			Parrot parrot = birdActor.config.copy();
			if (!GameScreen.instance.addBirdSprite(parrot)) {
				return false;
			}
			// teenageTime is in milliseconds and is turned into whole seconds with a floor of 1.
			// For example, 90000 becomes 90, and 500 becomes 0 and is then raised to 1.
			parrot.age = (int) (GameSession.getInstance().profile.config.teenageTime / 1000L);
			if (parrot.age <= 0) {
				parrot.age = 1;
			}
			BirdActor subject = findBirdById(parrot.userParrotId);
			subject.setX(birdActor.x);
			subject.setY(birdActor.y);
			subject.refreshState();
			// The removed actor is handed to PutBirdIdTask on the UI thread.
			PutBirdIdTask putTask = new PutBirdIdTask(this, birdActor);
			BirdlandGame.getInstance().runOnUiThread(putTask);
		} else if (birdActor.config.stage == 2 && (newAge != 2)) {
			birdActor.config.stage = newAge;
			birdActor.config.canBreed = true;
			if (birdActor.config.isSpecieAvailable()) {
				birdActor.selectGender();
			}
			birdActor.scaleX = 1.0f;
			birdActor.scaleY = 1.0f;
			birdActor.refreshState();
			if (BirdDialog.getInstance().needsRefresh) {
				BirdDialog.getInstance().refreshBird(birdActor);
			}
		}
		return true;
	}

	/**
	 * Sets the background theme, trying twice. Each try records the path on cageData, loads the
	 * texture from internal files when embedded or from external storage otherwise, and only after
	 * it loads swaps it in, so a failed load keeps the current background. On failure the external
	 * cached file is deleted; after the second failure ShowErrorTask is posted to the UI thread.
	 */
	public void setTheme(final String themePath, final boolean embedded, final String oldId, final String lastID) {
		// Music is switched before the texture is tried, so it changes even when both loads fail.
		setThemeMusic(oldId, lastID);

		for (int k = 0; k < 2; k++) {
			try {
				if (!embedded) {
					FileUtils.deleteCacheFile(themePath);
				}
				cageData.themePath = themePath;
				cageData.themeEmbedded = embedded;

				Texture texture;
				if (embedded) {
					Logger.log(new StringBuilder().append("theme from embed: path: ")
							.append(GameConfig.shareDescription).append(cageData.themePath));
					texture = new Texture(Gdx.files.internal(GameConfig.shareDescription + cageData.themePath));
				} else {
					texture = new Texture(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/"
							+ cageData.themePath));
				}

				texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
				texture.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
				// The region is cut from the texture's origin with width screenSize[1] and height
				// screenSize[0].
				TextureRegion region = new TextureRegion(texture, 0, 0, GameConfig.screenSize[1], GameConfig.screenSize[0]);
				BatchedSprite newTheme = new BatchedSprite("", region);
				// The old background's texture is disposed here, since each call creates its own
				// Texture.
				if (themeBackground != null) {
					gameContainer.removeActor(themeBackground);
					themeBackground.region.getTexture().dispose();
				}
				// Index 0 keeps the background behind every other actor in the container;
				// refreshDrawOrder puts the nest right above it at index 1.
				gameContainer.addActorAt(0, newTheme);
				themeBackground = newTheme;
				break;
			} catch (Exception e) {
				e.printStackTrace();
				File cachedTheme = new File(Environment.getExternalStorageDirectory()
						+ "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + cageData.themePath);
				cachedTheme.delete();

				if (k == 1) {
					final Exception finalE = e;
					BirdlandGame.getInstance().runOnUiThread(new ShowErrorTask(this, finalE));
				}
			}
		}

	}

	/**
	 * Swaps the soundtrack pair when the theme moves into or out of SUPPORTED_IDS, or loads a pair
	 * when none is loaded. For example, with music playing, oldId outside the list and lastID in
	 * it, the current pair is stopped and the other pair is loaded; two ids both outside the list,
	 * or equal ids, leave loaded music untouched. When a pair is present afterwards, the music and
	 * sound preferences are applied to it.
	 */
	public void setThemeMusic(String oldId, String lastID) {
		Logger.log(new StringBuilder().append(" setThemeMusic , oldId ").append(oldId).append(" newId ")
				.append(lastID));
		List halloweenIDS = GameConstants.SUPPORTED_IDS;

		if (GameScreen.instance.backgroundMusic == null || (!lastID.equals(oldId) && (halloweenIDS.contains(lastID) || halloweenIDS.contains(oldId)))) {
			if (GameScreen.instance.backgroundMusic == null) {
				if (halloweenIDS.contains(lastID)) {
					loadThemeMusic("snd/HalloweenTheme.ogg", "snd/CreepySounds.ogg");
				} else {
					loadThemeMusic("snd/normalsoundtrack.ogg", "snd/bgBirdSound.ogg");
				}
			}

			// When no music was loaded, lastID is in the list and oldId is not, the pair loaded
			// just above is stopped and loaded again here.
			if ((halloweenIDS.contains(lastID) && !halloweenIDS.contains(oldId)) || (GameScreen.instance.backgroundMusic == null && halloweenIDS.contains(lastID))) {
				stopThemeMusic();
				loadThemeMusic("snd/HalloweenTheme.ogg", "snd/CreepySounds.ogg");
			} else if (!halloweenIDS.contains(lastID) && ((halloweenIDS.contains(oldId)) || oldId.equals(""))) {
				stopThemeMusic();
				loadThemeMusic("snd/normalsoundtrack.ogg", "snd/bgBirdSound.ogg");
			}
			if (GameScreen.instance.backgroundMusic != null || (GameScreen.instance.backgroundMusic == null && halloweenIDS.contains(lastID))) {
				applyToggle(GameScreen.instance.backgroundMusic, PreferenceStore.getInstance().musicOn);
				applyToggle(GameScreen.instance.menuMusic, PreferenceStore.getInstance().soundOn);
			} else {
				Logger.logInfo("music is null");
			}
		}
	}

	public void stopThemeMusic() {
		if (GameScreen.instance.backgroundMusic != null) {
			GameScreen.instance.backgroundMusic.stop();
			GameScreen.instance.menuMusic.stop();
			GameScreen.instance.backgroundMusic.dispose();
			GameScreen.instance.menuMusic.dispose();
			// Both players are stopped, released and nulled together. loadThemeMusic always sets both, so
			// menuMusic is expected to be present whenever backgroundMusic is.
			GameScreen.instance.backgroundMusic = null;
			GameScreen.instance.menuMusic = null;
		}
	}

	/**
	 * Only assigns the new players; code that may already hold a pair calls stopThemeMusic first,
	 * as setThemeMusic does before a swap.
	 */
	public void loadThemeMusic(String bgPath, String menuPath) {
		GameScreen.instance.backgroundMusic = Gdx.audio.newMusic(Gdx.files.getFileHandle(bgPath, FileType.Internal));
		GameScreen.instance.menuMusic = Gdx.audio.newMusic(Gdx.files.getFileHandle(menuPath, FileType.Internal));
	}

	public void applyToggle(Music player, boolean active) {
		// The player is set to loop first, then plays or pauses according to the stored preference.
		player.setLooping(true);

		if (active) {
			player.play();
		} else {
			player.pause();
		}
	}

	/**
	 * Records are cleared first, so the removals below find no snapshots to drop. Each loop takes
	 * element 0 until the list is empty, which ends because removeBird and removeItem take the
	 * element out of the list.
	 */
	public void clearCage() {
		itemRecords.clear();
		birdRecords.clear();

		while (birds.size() != 0) {
			BirdActor bird = (BirdActor) birds.get(0);
			removeBird(bird);
		}

		while (items.size() != 0) {
			GameObject item = (GameObject) items.get(0);
			removeItem(item);
		}
		clearDirt();
	}

	/**
	 * Loads a cage's data into the screen. With GameConfig.scaleFactor 2 the special offer and
	 * roulette buttons are hidden and untouchable, the shop button is swapped for the home button,
	 * the selected user's first name is shown, and item edit mode falls back to interaction mode
	 * 1; with any other value these are reversed, with the shop button re-added only when billing
	 * is available. Bird ages are then brought up to date and the lab button's visibility
	 * refreshed.
	 */
	public void setCageData(CageData cageData1) {
		cageData = cageData1;
		if (cageData.needsDirt) {
			// Dirt is only added here; clearCage and onDirtTouched remove it.
			createDirt();
		}
		if (GameConfig.scaleFactor == 2) {
			if (specialOfferButton != null) {
				specialOfferButton.visible = false;
				specialOfferButton.touchable = false;
			}
			if (bottomBar.getChildren().contains(shopButton)) {
				bottomBar.removeActor(shopButton);
			}
			if (!bottomBar.getChildren().contains(homeButton)) {
				bottomBar.addActor(homeButton);
			}
			if (activeButton == itemEditButton) {
				mode = 1;
				activeButton.toggled = false;
				activeButton = interactionButton;
				interactionButton.toggled = true;
			}
			if (rouletteButton != null) {
				rouletteButton.visible = false;
				rouletteButton.touchable = false;
				if (rouletteBadge != null) {
					rouletteBadge.touchable = false;
				}
			}
		} else {
			if (specialOfferButton != null) {
				specialOfferButton.visible = true;
				specialOfferButton.touchable = true;
			}
			if (bottomBar.getChildren().contains(homeButton)) {
				bottomBar.removeActor(homeButton);
			}
			if (!bottomBar.getChildren().contains(shopButton) && ShopManager.billingAvailable) {
				bottomBar.addActor(shopButton);
			}
			if (rouletteButton != null) {
				rouletteButton.visible = true;
				rouletteButton.touchable = true;
				if (rouletteBadge != null) {
					rouletteBadge.touchable = true;
				}
			}
		}
		// The ApiClient owner and cage ids are static, so later API calls target this cage.
		ApiClient.ownerId = cageData.ownerId;
		ApiClient.cageId = cageData.userCageId;
		setCageName(cageData1.name);
		GameSession.getInstance().profile.lastCageKey = cageData1.cageKey;

		if (GameConfig.scaleFactor == 2) {
			friendExpLabel.color.a = 1.0f;
			friendCageBack.color.a = 1.0f;
			// The name is cut to 10 characters when screenSize[1] is 800, else to 8.
			friendExpLabel.setText(StringUtils.truncate(GameSession.getInstance().profile.selectedUser.firstName, GameConfig.screenSize[1] == 800 ? 10 : 8, "..."));
		} else {
			friendExpLabel.color.a = 0.0f;
			friendCageBack.color.a = 0.0f;
		}

		updateBirdAges();
		updateBedVisibility();
	}

	public void setCageName(String name) {
		cageNameLabel.setText(StringUtils.truncate(name, 13, "..."));
	}

	/**
	 * Shows the size of the whole birds list, PlayerBird or not.
	 */
	public void updateBirdCount() {
		cageNumberLabel.setText(String.valueOf(birds.size()));
	}

	/**
	 * Loads fonts and atlases for the screen size and builds every bottom bar widget, each placed
	 * by SpritePositioner from an atlas region. Only a screenSize[0] of 320 or 480 gets fonts and
	 * an atlas. Widgets are added to bottomBar in a fixed order that is also their draw order,
	 * labels after their backgrounds, and bottomBar goes onto the stage after fullscreenButton and
	 * settingsButton.
	 */
	private void buildUi() {
		bottomBar = new Group("bottomBar");
		bottomBar.originX = getWidth() / 2.0F;
		bottomBar.originY = getHeight() / 2.0F;

		BitmapFont font;

		// Each supported size loads its own font files and UI atlas; font also points at
		// impressFont for the labels below.
		if (GameConfig.screenSize[0] == 320) {
			font = impressFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/impressbt.fnt"), Gdx.files.internal("gfx/font_320_480/impressbt.png"), false);
			cooperFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/cooperstd.fnt"), Gdx.files.internal("gfx/font_320_480/cooperstd.png"), false);
			uiAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/ui_pack_320_480/pack", FileType.Internal));
			imageFolder = "gfx/font_320_480/";

		} else if (GameConfig.screenSize[0] == 480) {
			font = impressFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/impressbt.fnt"), Gdx.files.internal("gfx/font_480_800/impressbt.png"), false);
			cooperFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/cooperstd.fnt"), Gdx.files.internal("gfx/font_480_800/cooperstd.png"), false);
			uiAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/ui_pack_480_800/pack", FileType.Internal));
			imageFolder = "gfx/font_480_800/";
		} else {
			font = null;
		}

		bubbleAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/bubble_anim/pack", FileType.Internal));

		// Must follow the font loading above, since the copies are built from impressFont.
		createFontCopies();

		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		cooperFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		AtlasRegion photoRegion = uiAtlas.findRegion("foto");
		photoButton = new FacebookLikeButton("photoButton", photoRegion);
		SpritePositioner.positionActor(photoButton, photoRegion, 0.0F);
		photoButton.listener = new ShowHeavyDialogListener(this);

		AtlasRegion levelRegion = uiAtlas.findRegion("expBarBg");
		levelBack = new OverlaySprite("levelBack", levelRegion);
		levelBack.touchable = false;
		SpritePositioner.positionActor(levelBack, levelRegion, 0.0F);
		levelLabel = new ShapeActor("lvlLabel", cooperFont, "3");
		levelLabel.touchable = false;
		levelLabel.align = 2 /* right */;
		SpritePositioner.positionActor(levelLabel, uiAtlas.findRegion("levelHint"), 0.0F);

		AtlasRegion featherRegion = uiAtlas.findRegion("featherBg");
		ToggleButton2 featherButton = new ToggleButton2("featherBack", featherRegion, uiAtlas.findRegion("featherBgPressed"));
		SpritePositioner.positionActor(featherButton, featherRegion, 0.0F);
		featherButton.listener = new ShowErrorDialogListener(this);
		featherLabel = new ShapeActor("featherLabel", font, "0");
		featherLabel.touchable = false;
		featherLabel.align = 2 /* right */;
		SpritePositioner.positionActor(featherLabel, uiAtlas.findRegion("featherHint"), 0.0F);

		AtlasRegion coinRegion = uiAtlas.findRegion("coinBg");
		ToggleButton2 coinButton = new ToggleButton2("coinBack", coinRegion, uiAtlas.findRegion("coinBgPressed"));
		SpritePositioner.positionActor(coinButton, coinRegion, 0.0F);
		coinButton.listener = new ShowMessageDialogListener(this);
		coinLabel = new ShapeActor("coinLabel", font, "10");
		coinLabel.touchable = false;
		coinLabel.align = 2 /* right */;
		SpritePositioner.positionActor(coinLabel, uiAtlas.findRegion("coinHint"), 0.0F);

		AtlasRegion cageRegion = uiAtlas.findRegion("cageBg");
		cageBack = new TapInputActor("", cageRegion);
		SpritePositioner.positionActor(cageBack, cageRegion, 0.0F);

		cageNameLabel = new ShapeActor("", font, "Cage");
		cageNameLabel.align = 2 /* right */;
		SpritePositioner.positionActor(cageNameLabel, uiAtlas.findRegion("cageNameHint"), 0.0F);

		cageNumberLabel = new ShapeActor("", font, "0");
		cageNumberLabel.align = 2 /* right */;
		SpritePositioner.positionActor(cageNumberLabel, uiAtlas.findRegion("CageNumberHint"), 0.0F);

		cageNumberLabel.align = 2/* right */;

		AtlasRegion fullscreenRegion = uiAtlas.findRegion("fullscreenBtn");
		fullscreenButton = new FacebookLikeButton("", fullscreenRegion, uiAtlas.findRegion("fullscreenBtnPressed"));
		SpritePositioner.positionActor(fullscreenButton, fullscreenRegion, 0.0F);
		fullscreenButton.listener = new UiToggleListener(this);

		AtlasRegion settingsRegion = uiAtlas.findRegion("settingsIcon");
		settingsButton = new FacebookLikeButton("", settingsRegion, uiAtlas.findRegion("settingsIconPressed"));
		// settingsButton sits 5 units right of fullscreenButton and one button height plus 8 below
		// it.
		settingsButton.x = fullscreenButton.x + 5;
		settingsButton.y = fullscreenButton.y - (fullscreenButton.height + 8);
		settingsButton.originX = fullscreenButton.x - 150;
		settingsButton.listener = new TopPanelRefreshListener(this);

		AtlasRegion expBarBgRegion = uiAtlas.findRegion("expBarBg");
		OverlaySprite expBar1 = new OverlaySprite("", expBarBgRegion);
		expBar1.touchable = false;
		SpritePositioner.positionActor(expBar1, expBarBgRegion, 0.0F);

		AtlasRegion expBarRegion = uiAtlas.findRegion("expBar");
		expBar = new OverlaySprite("", expBarRegion);
		expBar.touchable = false;
		expBar.originX = 0;
		expBar.originY = 0;
		SpritePositioner.positionActor(expBar, expBarRegion, 0.0F);

		AtlasRegion starRegion = uiAtlas.findRegion("star");
		starImage = new OverlaySprite("", starRegion);
		starImage.touchable = false;
		SpritePositioner.positionActor(starImage, starRegion, 0.0F);

		expLabel = new ShapeActor("", font, "exp");
		expLabel.align = 2/*right*/;
		SpritePositioner.positionActor(expLabel, uiAtlas.findRegion("expHint"), 0.0F);
		expLabel.touchable = false;

		AtlasRegion hungerBackRegion = uiAtlas.findRegion("hungerBarBg");
		OverlaySprite hungerBack = new OverlaySprite("hungerBack", hungerBackRegion);
		SpritePositioner.positionActor(hungerBack, hungerBackRegion, 0.0F);
		AtlasRegion hungerBarRegion = uiAtlas.findRegion("hungerBar");
		hungerBar = new OverlaySprite("happyBar", hungerBarRegion);
		hungerBar.touchable = false;
		hungerBar.originX = 0;
		hungerBar.originY = 0;
		SpritePositioner.positionActor(hungerBar, hungerBarRegion, 0.0F);

		AtlasRegion happyBackRegion = uiAtlas.findRegion("happyBg");
		OverlaySprite happyBack = new OverlaySprite("happyBack", happyBackRegion);
		happyBack.touchable = false;
		SpritePositioner.positionActor(happyBack, happyBackRegion, 0.0F);

		AtlasRegion happyBarRegion = uiAtlas.findRegion("happyBar");
		happyBar = new OverlaySprite("happyBar", uiAtlas.findRegion("happyBar"));
		happyBar.touchable = false;
		happyBar.originX = 0;
		happyBar.originY = 0;
		SpritePositioner.positionActor(happyBar, happyBarRegion, 0.0F);

		AtlasRegion handRegion = uiAtlas.findRegion("handBtn");
		interactionButton = new ToggleButton2("interactionButton", handRegion, uiAtlas.findRegion("handBtnPressed"));
		SpritePositioner.positionActor(interactionButton, handRegion, 0.0F);
		interactionButton.listener = new FeedModeListener(this);

		final AtlasRegion rouletteRegion = uiAtlas.findRegion("rouletteBtn");
		rouletteButton = new FacebookLikeButton("", rouletteRegion, uiAtlas.findRegion("rouletteBtnPressed"));

		// The roulette badge is built, and the roulette widgets added, only when the profile
		// config enables them; otherwise rouletteBadge stays null, which setCageData checks.
		if (GameSession.getInstance().profile.config.showRoulette) {
			rouletteBadge = new ShapeActor("", cooperFont, "5");

			rouletteRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

			SpritePositioner.positionActor(rouletteButton, rouletteRegion, 0.0F);

			rouletteButton.listener = new OpenRouletteListener(this);

			/* reset daily spins */
			String pref = PreferenceStore.getInstance().getRouletteSpinDate();

			// android.text.format.Time counts months from 0, so this key uses 0-based months.
			// Spins are reset once daysBetween reports at least one day.
			Time now = new Time();
			now.setToNow();

			String date = new StringBuilder(String.valueOf(now.year)).append("-").append(now.month).append("-")
					.append(now.monthDay).toString();

			// daysBetween compares the stored key with today's; at one day or more the stored date
			// moves to today and the spin count resets to 0.
			if (ToastUtil.daysBetween(pref, date) >= 1) {
				PreferenceStore.getInstance().setRouletteSpinDate(date);
				PreferenceStore.getInstance().setRouletteSpinsCount(0);
			}

			// Region sizes are ints, so the halves and fractions are integer divisions: for a 68
			// by 60 region the badge sits 34 + 4 = 38 right of the button and 30 - 6 = 24 above
			// it.
			rouletteBadge.x = rouletteButton.x + rouletteButton.region.getRegionWidth() / 2 + rouletteButton.region.getRegionWidth() / 17;
			rouletteBadge.y = rouletteButton.y + rouletteButton.region.getRegionHeight() / 2 - rouletteButton.region.getRegionHeight() / 10;
			rouletteBadge.align = 2;

			// The badge shows the free spins left today: 5 free and 2 used shows 3.
			rouletteBadge.setText(new StringBuilder(String.valueOf(GameSession.getInstance().profile.config.rouletteFreeSpins - PreferenceStore.getInstance().getRouletteSpinsCount())).toString());
		}

		AtlasRegion birdRegion = uiAtlas.findRegion("birdBtn");
		birdEditButton = new ToggleButton2("birdEditButton", birdRegion, uiAtlas.findRegion("birdBtnPressed"));
		SpritePositioner.positionActor(birdEditButton, birdRegion, 0.0F);
		birdEditButton.listener = new DecorateModeListener(this);

		AtlasRegion itemRegion = uiAtlas.findRegion("itemBtn");
		itemEditButton = new ToggleButton2("itmEditButton", itemRegion, uiAtlas.findRegion("itemBtnPressed"));
		SpritePositioner.positionActor(itemEditButton, itemRegion, 0.0F);
		itemEditButton.listener = new ItemEditModeListener(this);

		AtlasRegion cleanRegion = uiAtlas.findRegion("cleanBtn");
		cleanCageButton = new ToggleButton2("cleanCageButton", cleanRegion, uiAtlas.findRegion("cleanBtnPressed"));
		SpritePositioner.positionActor(cleanCageButton, cleanRegion, 0.0F);
		cleanCageButton.listener = new CleanCageModeListener(this);

		// The special offer button exists only when package dialogs are enabled and scaleFactor is
		// not 2; setCageData null-checks it.
		if (garteto.model.GameConfig.packageDialogEnabled && GameConfig.scaleFactor != 2) {
			AtlasRegion offerRegion = uiAtlas.findRegion("specialOfferBtn");
			specialOfferButton = new FacebookLikeButton("", offerRegion, uiAtlas.findRegion("specialOfferBtnPressed"));
			SpritePositioner.positionActor(specialOfferButton, offerRegion, 0.0F);
			if (!ShopManager.billingAvailable) {
				specialOfferButton.color.a = 0.5f;
			}
			specialOfferButton.listener = new BreedCompleteListener(this);
		}

		AtlasRegion shopRegion = uiAtlas.findRegion("shopBtn");
		shopButton = new FacebookLikeButton("shop", shopRegion, uiAtlas.findRegion("shopBtnPressed"));
		if (!ShopManager.billingAvailable) {
			shopButton.color.a = 0.5f;
		}
		SpritePositioner.positionActor(shopButton, shopRegion, 0.0F);
		shopButton.listener = new SkipAnimationListener(this);

		AtlasRegion homeRegion = uiAtlas.findRegion("homeBtn");
		homeButton = new FacebookLikeButton("home", homeRegion, uiAtlas.findRegion("homeBtnPressed"));
		SpritePositioner.positionActor(homeButton, homeRegion, 0.0F);
		homeButton.listener = new ExitListener(this);

		AtlasRegion cageButtonRegion = uiAtlas.findRegion("cageBtn");
		FacebookLikeButton cageButton = new FacebookLikeButton("", cageButtonRegion, uiAtlas.findRegion("cageBtnPressed"));
		SpritePositioner.positionActor(cageButton, cageButtonRegion, 0.0F);
		cageButton.listener = new DialogThirteenListener(this);

		AtlasRegion labRegion = uiAtlas.findRegion("labBtn");
		labButton = new FacebookLikeButton("labBtn", labRegion, uiAtlas.findRegion("labBtnPressed"));
		SpritePositioner.positionActor(labButton, labRegion, 0.0F);
		labButton.listener = new Dialog18Listener(this);

		AtlasRegion friendRegion = uiAtlas.findRegion("friendBtn");
		final FacebookLikeButton friendButton = new FacebookLikeButton("", friendRegion, uiAtlas.findRegion("friendBtnPressed"));
		SpritePositioner.positionActor(friendButton, friendRegion, 0.0F);
		friendButton.listener = new ShopDialogListener(this);

		if (GameSession.getInstance().profile.config.showFishDialog) {
			AtlasRegion adventureRegion = uiAtlas.findRegion("fishGuardBtn");
			adventureButton = new FacebookLikeButton("adventureBtn", adventureRegion, uiAtlas.findRegion("fishGuardBtnPressed"));
			SpritePositioner.positionActor(adventureButton, adventureRegion, 0.0F);
			adventureButton.listener = new OpenMarketListener(this);
		}

		if (!GoalManager.getInstance().disabled) {
			AtlasRegion goalRegion = uiAtlas.findRegion("goalBtn");
			goalButton = new FacebookLikeButton("", goalRegion, uiAtlas.findRegion("goalBtnPressed"));
			SpritePositioner.positionActor(goalButton, goalRegion, 0.0F);
			goalStartX = goalButton.x;
			goalButton.listener = new AnalyticsFlushListener(this);
		}

		// The last cached advertisement becomes currentTheme and is removed from the cache when
		// the config asks for it; showPendingItemTip reads it after a cage loads.
		int adsSize = ResourceCache.getInstance().count();
		if (adsSize > 0) {
			currentTheme = (Advertisement) ResourceCache.getInstance().getAds().get(adsSize - 1);
			if (GameSession.getInstance().profile.config.removeAdAfterShow) {
				ResourceCache.getInstance().remove(currentTheme);
			}
		}

		if (GameSession.getInstance().profile.config.showNewgameAnimatedPlaybutton && BirdlandGame.getInstance().activity.isOwned(GameSession.getInstance().profile.config.newgameAnimatedPlaybuttonPackage)) {
			new AdIconLoader().load(GameConfig.shareTitle + "images/ad_icon/" + GameSession.getInstance().profile.config.newgameAnimatedPlaybuttonIcon);
		}

		AtlasRegion friendCageRegion = uiAtlas.findRegion("friendCageBg");
		friendCageBack = new OverlaySprite("", friendCageRegion);
		friendCageBack.touchable = false;
		SpritePositioner.positionActor(friendCageBack, friendCageRegion, 0.0F);

		friendExpLabel = new ShapeActor("", font, "exp");
		friendExpLabel.touchable = false;
		SpritePositioner.positionActor(friendExpLabel, uiAtlas.findRegion("friendHint"), 0.0F);

		bottomBar.addActor(shopButton);
		bottomBar.addActor(levelBack);
		bottomBar.addActor(expBar1);
		bottomBar.addActor(expBar);
		bottomBar.addActor(starImage);
		bottomBar.addActor(expLabel);
		bottomBar.addActor(levelLabel);
		bottomBar.addActor(coinButton);
		bottomBar.addActor(coinLabel);
		bottomBar.addActor(cageBack);
		bottomBar.addActor(cageNameLabel);
		bottomBar.addActor(cageNumberLabel);
		bottomBar.addActor(featherButton);
		bottomBar.addActor(featherLabel);
		bottomBar.addActor(happyBack);
		bottomBar.addActor(happyBar);
		bottomBar.addActor(hungerBack);
		bottomBar.addActor(hungerBar);
		bottomBar.addActor(photoButton);
		bottomBar.addActor(interactionButton);
		bottomBar.addActor(birdEditButton);
		bottomBar.addActor(itemEditButton);
		bottomBar.addActor(cleanCageButton);
		bottomBar.addActor(cageButton);
		bottomBar.addActor(labButton);
		// updateBedVisibility runs here, after labButton was created above.
		updateBedVisibility();
		if (garteto.model.GameConfig.packageDialogEnabled && GameConfig.scaleFactor != 2) {
			bottomBar.addActor(specialOfferButton);
		}
		bottomBar.addActor(friendButton);
		bottomBar.addActor(friendCageBack);
		bottomBar.addActor(friendExpLabel);

		if (GameSession.getInstance().profile.config.showFishDialog) {
			bottomBar.addActor(adventureButton);
		}

		if (GameSession.getInstance().profile.config.showRoulette) {
			bottomBar.addActor(rouletteButton);
			bottomBar.addActor(rouletteBadge);
		}

		if (!GoalManager.getInstance().disabled) {
			bottomBar.addActor(goalButton);
		}
		bottomBar.x = 0;
		bottomBar.y = 0;

		// fullscreenButton and settingsButton go straight onto the stage, before bottomBar, so
		// bottomBar draws over them.
		addActor(fullscreenButton);
		addActor(settingsButton);
		activeButton = interactionButton;
		activeButton.toggled = true;
		addActor(bottomBar);
	}

	/**
	 * The lab button shows only when scaleFactor is not 2 and enableCrossBreeding is 1 in the
	 * profile config; alpha and visibility change together.
	 */
	public void updateBedVisibility() {
		if (labButton != null && GameConfig.scaleFactor != 2 && GameSession.getInstance().profile.config.enableCrossBreeding == 1) {
			labButton.color.a = 1.0f;
			labButton.visible = true;
		} else {
			labButton.color.a = 0.0f;
			labButton.visible = false;
		}
	}

	/**
	 * Sends each PlayerBird other than the two given, and other than PopupMenuItem birds, flying
	 * to a point 200 past the stage's right edge at a random height from 100 up to the stage
	 * height; a ModelReleaseListener for that bird is passed to each flyTo.
	 */
	public void mergeBirds(BirdActor bird1, BirdActor bird2) {
		for (int i = 0; i < birds.size(); i++) {
			BirdActor bird = (BirdActor) birds.get(i);
			if (bird != bird1 && bird != bird2 && !(bird instanceof PopupMenuItem) && bird instanceof PlayerBird) {
				PlayerBird b1 = (PlayerBird) bird;
				b1.stateMachine.targetPoint.set(getWidth() + 200.0F, MathUtils.random(100.0F, getHeight()));
				b1.resetStateTimers();
				b1.flyTo(b1.stateMachine.targetPoint, new ModelReleaseListener(this, b1));
			}
		}
	}

	/**
	 * Clears the actions of every bird, then resumes, refreshes and puts each PlayerBird into
	 * state 2.
	 */
	public void updateBirds() {
		for (int i = 0; i < birds.size(); i++) {
			BirdActor bird = (BirdActor) birds.get(i);
			bird.clearActions();
			if (bird instanceof PlayerBird) {
				PlayerBird b1 = (PlayerBird) bird;
				b1.resume();
				b1.refreshState();
				((PlayerBird) bird).stateMachine.setState(2);
			}
		}
	}

	/**
	 * Moves the goal button to x = -150 over 3 s. It returns early once the button is left of
	 * goalStartX, so while it is moving in or already in, repeat calls do nothing.
	 */
	public void slideBarIn() {
		if (goalButton != null) {
			if (goalButton.x < goalStartX) {
				return;
			}
			goalButton.clearActions();
			goalButton.action(MoveHelper.create(-150.0F, goalButton.y, 3.0F));
		}
	}

	/**
	 * Moves the goal button back to goalStartX over 3 s, but only when x is 0 or less; with
	 * goalStartX 700, a button midway at 400 is left to finish its current move.
	 */
	public void slideBarOut() {
		if (goalButton != null) {
			if (goalButton.x > 0) {
				return;
			}
			goalButton.clearActions();
			goalButton.action(MoveHelper.create(goalStartX, goalButton.y, 3.0F));
		}

	}

	/**
	 * percent acts as a scale factor: 0.5 draws the bar at half width. buildUi puts its origin at
	 * 0, so it scales toward the left edge.
	 */
	public void updateHappyBar(float percent) {
		happyBar.action(ScaleHelper.create(percent, 1.0F, 0.2f));
	}

	/**
	 * Wobbles the goal button with sixteen rotations whose angles shrink from 10 to 2 and sum to
	 * zero, 0.84 s in all. Running actions and the rotation are reset first, and again if building
	 * the sequence throws a NullPointerException.
	 */
	public void shakeBar() {
		goalButton.clearActions();
		goalButton.rotation = 0;
		try {
			goalButton.action(SequenceHelper.create(
					RotateHelper.create(-10, 0.1f),
					RotateHelper.create(10, 0.1f),
					RotateHelper.create(10, 0.1f),
					RotateHelper.create(-10, 0.1f),
					RotateHelper.create(-6, 0.05f),
					RotateHelper.create(6, 0.05f),
					RotateHelper.create(-6, 0.05f),
					RotateHelper.create(6, 0.05f),
					RotateHelper.create(-4f, 0.03f),
					RotateHelper.create(4, 0.03f),
					RotateHelper.create(-4, 0.03f),
					RotateHelper.create(4f, 0.03f),
					RotateHelper.create(-2f, 0.03f),
					RotateHelper.create(2, 0.03f),
					RotateHelper.create(-2, 0.03f),
					RotateHelper.create(2f, 0.03f)));
		} catch (NullPointerException ex) {
			goalButton.clearActions();
			goalButton.rotation = 0;
		}
	}

	public void updateHungerBar(float percent) {
		hungerBar.action(ScaleHelper.create(percent, 1.0F, 0.2f));
	}

	/**
	 * The bar fills by progress inside the current level: with lower 100, top 300 and exp 200 it
	 * scales to (200 - 100) / (300 - 100) = 0.5 over 1 s, while the label reads 200/300.
	 */
	public void updateProgress(int exp, int top, int lower, int level) {
		expLabel.setText(exp + "/" + top);
		expBar.action(ScaleHelper.create((float) (exp - lower) / (top - lower), 1.0F, 1.0F));
		levelLabel.setText(String.valueOf(level));
	}

	/**
	 * Stage coordinates of the bar's centre, adding bottomBar's position; bottomBar's scale, which
	 * onUiEvent tweens, is not applied. The coin and feather helpers below work the same way.
	 */
	public float expBarCenterX() {
		return bottomBar.x + expBar.x + expBar.width * 0.5f;
	}

	public float expBarCenterY() {
		return bottomBar.y + expBar.y + expBar.height * 0.5f;
	}

	public float coinLabelCenterX() {
		return bottomBar.x + coinLabel.x + coinLabel.width * 0.5f;
	}

	public float coinLabelCenterY() {
		return bottomBar.y + coinLabel.y + coinLabel.height * 0.5f;
	}

	public float featherLabelX() {
		return bottomBar.x + featherLabel.x;
	}

	public void setCoinCount(int count) {
		coinLabel.setText(String.valueOf(count));
	}

	public void setFeatherCount(int count) {
		featherLabel.setText(String.valueOf(count));
	}

	@Override
	public void onSlide(PageSlider pageSlider, float x, float y) {
	}

	/**
	 * Every touch first posts breedTask and clears the collections queue listener. Then one case
	 * applies, in this order: a tap outside the egg hatching group stops hatching; else a tap
	 * outside an open BirdDialog hides it; else in mode 4 the clean sound plays and menuMusic is
	 * muted until touchUp. The touch always goes on to the Stage.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		BirdlandGame.getInstance().runOnUiThread(breedTask);
		CollectionsBoard.getInstance().queue.setListener(null);

		if (EggHatchManager.getInstance().hatching) {
			// The point is converted from screen to stage, then into the group's local space,
			// because hit takes local coordinates; null means it missed every child.
			screenToStage(x, y, tmpWorld);
			Group.screenToLocal(EggHatchManager.getInstance().activeGroup, tmpWorld.x, tmpWorld.y, tmpTouch);
			if (EggHatchManager.getInstance().activeGroup.hit(tmpTouch.x, tmpTouch.y) == null) {
				EggHatchManager.getInstance().stop();
			}
		} else if (BirdDialog.getInstance().needsRefresh) {
			screenToStage(x, y, tmpWorld);
			Group.screenToLocal(BirdDialog.getInstance().root, tmpWorld.x, tmpWorld.y, tmpTouch);
			if (BirdDialog.getInstance().root.hit(tmpTouch.x, tmpTouch.y) == null) {
				BirdDialog.getInstance().hideBird(true);
			}
		} else if (mode == 4) {
			ActionGate.runIfEnabled(GameScreen.instance.cleanSound);
			if (GameScreen.instance.menuMusic != null) {
				GameScreen.instance.menuMusic.setVolume(0.0F);
			}
		}
		return super.touchDown(x, y, pointer, button);
	}

	/**
	 * Restores menuMusic to full volume after any touch, undoing the mute from touchDown in mode
	 * 4.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (GameScreen.instance.menuMusic != null) {
			GameScreen.instance.menuMusic.setVolume(1.0F);
		}
		return super.touchUp(x, y, pointer, button);
	}

	/**
	 * In mode 4 each drag event launches a bubble at the finger's stage position; when
	 * Bubble.obtain gives null, no bubble is added for that event.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		screenToStage(x, y, tmpWorld);
		if (mode == 4) {
			Bubble bubble = Bubble.obtain();
			if (bubble != null) {
				bubble.x = tmpWorld.x;
				bubble.y = tmpWorld.y;
				addActor(bubble);
				bubble.launch();
			}
		}
		return super.touchDragged(x, y, pointer);
	}

	/**
	 * Adds one web sprite at the top-left corner and 50 random dirt sprites, each dirt1 or dirt2
	 * with equal odds, so the list starts with 51. Dirt goes on top of gameContainer's current
	 * children.
	 */
	public void createDirt() {
		dirtList = new ArrayList(25);
		final AtlasRegion dirtweb = uiAtlas.findRegion("dirtweb");
		AtlasRegion dirt1 = uiAtlas.findRegion("dirt1");
		AtlasRegion dirt2 = uiAtlas.findRegion("dirt2");
		ClickableCollectionItem spriteA = new ClickableCollectionItem("", dirtweb);
		spriteA.x = 0;
		spriteA.y = getHeight() - spriteA.height;
		gameContainer.addActor(spriteA);
		dirtList.add(spriteA);

		for (int i = 0; i < 50; i++) {
			if (MathUtils.random(0, 1) == 0) {
				spriteA = new ClickableCollectionItem("", dirt1);
			} else {
				spriteA = new ClickableCollectionItem("", dirt2);
			}
			// Positions keep a 50 margin at the left and bottom and 30 plus the sprite size at the
			// right and top: for W = 800 and a 40 wide sprite, x is between 50 and 730.
			spriteA.x = MathUtils.random(50.0F, getWidth() - spriteA.width - 30.0F);
			spriteA.y = MathUtils.random(50.0F, getHeight() - spriteA.height - 30.0F);
			gameContainer.addActor(spriteA);
			dirtList.add(spriteA);
		}
	}

	/**
	 * Counts a touched dirt sprite as cleaned. When 5 or fewer remain, for example after 46 of the
	 * 51 are touched, the rest are removed, score effect 9 is applied, needsDirt is cleared and
	 * ShowStageTabTask is posted with the cage id.
	 */
	public void onDirtTouched(ClickableCollectionItem dirt) {

		dirtList.remove(dirt);
		if (dirtList.size() <= 5) {
			clearDirt();
			GameScore.getInstance().applyEffect(9, true);
			dirtList = null;
			Bundle bundle = new Bundle();
			bundle.putString("user.cage.id", cageData.userCageId);
			cageData.needsDirt = false;
			BirdlandGame.getInstance().runOnUiThread(new ShowStageTabTask(this, bundle));
		}


	}

	/**
	 * Takes sprites out of the list and the container one by one; the null check covers the time
	 * before createDirt and after cleaning.
	 */
	public void clearDirt() {
		if (dirtList != null) {
			while (dirtList.size() > 0) {
				gameContainer.removeActor((SceneActor) dirtList.remove(0));
			}
		}
	}

	/**
	 * Releases what this screen created or registered: the theme texture, the three timers,
	 * atlases and fonts, input, the dialog and hatching singletons, and the birds. The theme
	 * texture has its own try, so a missing background does not stop the rest; any other exception
	 * skips the remaining steps and is only printed.
	 */
	@Override
	public void dispose() {
		try {
			ShopManager.getInstance().setListener((ShopLoadListener) null);
			try {
				themeBackground.region.getTexture().dispose();
			} catch (Exception e) {
				e.printStackTrace();
			}
			BirdlandGame.getInstance().removeUpdateable(tenSecondTimer);
			BirdlandGame.getInstance().removeUpdateable(fiveSecondTimer);
			BirdlandGame.getInstance().removeUpdateable(minuteTimer);
			uiAtlas.dispose();
			impressFont.dispose();
			cooperFont.dispose();
			bubbleAtlas.dispose();
			Gdx.input.setInputProcessor(null);
			BirdDialog.getInstance().release();
			EggHatchManager.getInstance().dispose();
			for (BirdActor bird : (ArrayList<BirdActor>) birds) {
				bird.onRelease();
			}
			CollectionsBoard.getInstance().destroy();
			super.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives an entity the invisible lines that bound it, chosen by slotPosition, with null for
	 * sides that are not used. A side-wall entity gets the right or left vertical pair by which
	 * wall it is on.
	 */
	private void placeEntityHeights(GameObject entity) {
		if (entity.item.slotPosition == 3) {
			entity.setBounds(sideLineLeftUpper, sideLineRightUpper, boundsLineTop, boundsLineRight);
		} else if (entity.item.slotPosition == 1) {
			entity.setBounds(null, null, boundsLineRight, boundsLineBottom);
		} else if (entity.item.slotPosition == 4) {
			if (entity.isRight()) {
				entity.setBounds(sideLineRightUpper, sideLineRightLower, null, null);
			} else {
				entity.setBounds(sideLineLeftLower, sideLineLeftUpper, null, null);
			}
		} else if (entity.item.slotPosition == 2) {
			entity.setBounds(null, null, boundsLineLeft, boundsLineTop);
		}
	}

	/**
	 * First Nest among items, or null.
	 */
	public Nest findNest() {
		for (GameObject item : (ArrayList<GameObject>) items) {
			if (item instanceof Nest) {
				return (Nest) item;
			}
		}
		return null;
	}

	public GiftsButton findGiftsButton() {
		for (GameObject item : (ArrayList<GameObject>) items) {
			if (item instanceof GiftsButton) {
				return (GiftsButton) item;
			}
		}
		return null;
	}

	/**
	 * The floor line of the cage, the outer bottom edge.
	 */
	public float getFloorY() {
		return boundsBottomLeft.y;
	}

	/**
	 * Runs once the items and birds of a cage are in: the sync snapshots start from here, and the
	 * spinner that openNest showed goes.
	 */
	public void onCageLoaded() {
		BirdlandGame.getInstance().activity.hideProgress();
		rebuildRecords();
		showPendingItemTip();
	}

	/**
	 * Sends the changes of the cage being left before it is cleared.
	 */
	public void leaveCage() {
		syncCage();
	}

	/**
	 * Reapplies the music and sound preferences to the loaded pair; nothing happens while no music
	 * is loaded.
	 */
	public void refreshThemeMusic() {
		if (GameScreen.instance.backgroundMusic != null) {
			applyToggle(GameScreen.instance.backgroundMusic, PreferenceStore.getInstance().musicOn);
			applyToggle(GameScreen.instance.menuMusic, PreferenceStore.getInstance().soundOn);
		}
	}

	/**
	 * The roulette covers the cage in mode 5 with the bars hidden, until closeRoulette.
	 */
	public void showScreen(RouletteScreen roulette) {
		stageHelper = roulette;
		addActor(roulette);
		onUiEvent("ui_invisible");
		// The current mode is saved before mode 5 overwrites it, so closeRoulette can restore it.
		rouletteMode = mode;
		mode = 5;
	}

	/**
	 * Reverses showScreen: removes the roulette, brings the bars back and restores the saved mode.
	 */
	public void closeRoulette(RouletteScreen roulette) {
		removeActor(roulette);
		onUiEvent("ui_visible");
		mode = rouletteMode;
		stageHelper = null;
	}

	/**
	 * Builds eight invisible lines (alpha 0) from the corner points and adds them to
	 * gameContainer. boundsLineBottom lies on the outer bottom edge, boundsLineRight on the inner
	 * bottom edge, boundsLineLeft on the outer top edge and boundsLineTop on the inner top edge;
	 * the four side lines stand at the outer and inner left and right x. placeEntityHeights and
	 * placeEntity hand them to entities as bounds.
	 */
	public void createBounds() {
		final AtlasRegion whitePixel = uiAtlas.findRegion("boundsline");

		boundsLineBottom = new OverlaySprite("", whitePixel);
		boundsLineBottom.x = boundsBottomLeft.x;
		boundsLineBottom.y = boundsBottomLeft.y;
		boundsLineBottom.width = boundsBottomRight.x - boundsBottomLeft.x;
		gameContainer.addActor(boundsLineBottom);
		boundsLineBottom.color.a = 0;

		boundsLineRight = new OverlaySprite("", whitePixel);
		boundsLineRight.x = innerBottomLeft.x;
		boundsLineRight.y = innerBottomLeft.y;
		boundsLineRight.width = innerBottomRight.x - innerBottomLeft.x;
		gameContainer.addActor(boundsLineRight);
		boundsLineRight.color.a = 0;

		boundsLineLeft = new OverlaySprite("", whitePixel);
		boundsLineLeft.x = boundsTopLeft.x;
		boundsLineLeft.y = boundsTopLeft.y;
		boundsLineLeft.width = boundsTopRight.x - boundsTopLeft.x;
		gameContainer.addActor(boundsLineLeft);
		boundsLineLeft.color.a = 0;

		boundsLineTop = new OverlaySprite("", whitePixel);
		boundsLineTop.x = innerTopLeft.x;
		boundsLineTop.y = innerTopLeft.y;
		boundsLineTop.width = innerTopRight.x - innerTopLeft.x;
		gameContainer.addActor(boundsLineTop);
		boundsLineTop.color.a = 0;

		//side bounds

		sideLineLeftLower = new OverlaySprite("", whitePixel);
		// Vertical lines get a height; the horizontal ones above get a width.
		sideLineLeftLower.x = boundsBottomLeft.x;
		sideLineLeftLower.y = boundsBottomLeft.y;
		sideLineLeftLower.height = boundsTopLeft.y - boundsBottomLeft.y;
		gameContainer.addActor(sideLineLeftLower);
		sideLineLeftLower.color.a = 0;

		sideLineLeftUpper = new OverlaySprite("", whitePixel);
		sideLineLeftUpper.x = innerBottomLeft.x;
		sideLineLeftUpper.y = innerBottomLeft.y;
		sideLineLeftUpper.height = innerTopLeft.y - innerBottomLeft.y;
		gameContainer.addActor(sideLineLeftUpper);
		sideLineLeftUpper.color.a = 0;

		sideLineRightLower = new OverlaySprite("", whitePixel);
		sideLineRightLower.x = boundsBottomRight.x;
		sideLineRightLower.y = boundsBottomRight.y;
		sideLineRightLower.height = boundsTopRight.y - boundsBottomRight.y;
		gameContainer.addActor(sideLineRightLower);
		sideLineRightLower.color.a = 0;

		sideLineRightUpper = new OverlaySprite("", whitePixel);
		sideLineRightUpper.x = innerBottomRight.x;
		sideLineRightUpper.y = innerBottomRight.y;
		sideLineRightUpper.height = innerTopRight.y - innerBottomRight.y;
		gameContainer.addActor(sideLineRightUpper);
		sideLineRightUpper.color.a = 0;
	}

	/**
	 * Refreshes birds whose parentScene is this exact item, as removeItem does when a standable
	 * item goes.
	 */
	public void refreshBirdsOn(GameObject item) {
		for (BirdActor bird : (ArrayList<BirdActor>) birds) {
			if (bird.parentScene == item) {
				bird.refreshState();
			}
		}
	}

	/**
	 * The excluded bird is matched by userParrotId, not by reference.
	 */
	public void refreshOtherBirdsOn(GameObject item, BirdActor except) {
		for (BirdActor bird : (ArrayList<BirdActor>) birds) {
			if (bird.parentScene == item && !bird.config.userParrotId.equals(except.config.userParrotId)) {
				bird.refreshState();
			}
		}
	}

	/**
	 * Sends the cage's changes since the last snapshot. Food items count when their currentValue
	 * moved by more than 5 from the snapshot, birds when canBreed or stage changed or happiness or
	 * hunger moved by 5 or more, and gifts with expireTime 0 are listed by id. Nothing is sent
	 * unless one of these lists is non-empty or a GameScore counter is non-zero. The local items
	 * array shadows the field, so the field is read as this.items.
	 */
	public void syncCage() {
		JSONArray giftsToAccept = null;
		Logger.logInfo("callSyncCage");

		try {
			//items
			JSONArray items = null;
			for (int i = 0; i < this.items.size(); i++) {
				JSONObject item = new JSONObject();
				CageItem mItem = ((GameObject) this.items.get(i)).item;

				if (mItem.isFood) {
					CageItem record = findItemRecord(mItem.userItemId);
					// Items without a snapshot are skipped. With a snapshot value of 50, a current
					// 44 is sent and 46 is not.
					if (record != null && Math.abs(record.currentValue - mItem.currentValue) > 5.0F) {
						item.put("user_item_id", record.userItemId);
						item.put("value", mItem.currentValue);
						if (items == null) {
							items = new JSONArray();
						}

						items.put(item);
					}
				}
			}

			//parrots
			JSONArray parrots = null;
			for (int i = 0; i < this.birds.size(); i++) {
				JSONObject bird = new JSONObject();
				Parrot mBird = ((BirdActor) this.birds.get(i)).config;

				Parrot record = findBirdRecord(mBird.userParrotId);
				boolean changed = false;

				// The happiness and hunger tests are negated less-than checks, so a difference of
				// exactly 5 counts as a change, unlike the items' strict more-than test.
				if (record != null) {
					changed = (record.canBreed != mBird.canBreed) ||
							!(Math.abs(record.happiness - mBird.happiness) < 5.0F) ||
							!(Math.abs(record.hunger - mBird.hunger) < 5.0F)
							|| (mBird.stage != record.stage);
				}
				if (record != null && changed) {
					bird.put("user_parrot_id", mBird.userParrotId);
					bird.put("happiness", mBird.happiness);
					bird.put("hunger", mBird.hunger);
					bird.put("stage", mBird.getStageName());
					bird.put("can_breed", mBird.canBreed ? 1 : 0);

					if (parrots == null) {
						parrots = new JSONArray();
					}

					parrots.put(bird);
				}
			}
			if (parrots != null) {
				Logger.log("GameStage", parrots.toString());
			}

			//gifts array
			if (GameSession.getInstance().profile.giftsByKind != null) {

				SparseArray gifts = GameSession.getInstance().profile.giftsByKind;

				for (int i = 0; i < gifts.size(); i++) {
					ArrayList giftList = (ArrayList) gifts.get(gifts.keyAt(i));
					for (int j = 0; j < giftList.size(); j++) {
						// Gifts are read per kind from giftsByKind, and those with expireTime 0
						// are collected by giftId.
						if (((Gift) giftList.get(j)).expireTime == 0) {
							if (giftsToAccept == null) {
								giftsToAccept = new JSONArray();
							}
							giftsToAccept.put(((Gift) giftList.get(j)).giftId);
						}
					}
				}
			}

			if (items != null || parrots != null || GameScore.getInstance().gems != 0 || GameScore.getInstance().turns != 0 || GameScore.getInstance().coins != 0 || giftsToAccept != null) {

				ApiClient.sync(GameScore.getInstance().gems, GameScore.getInstance().coins, GameScore.getInstance().turns, items, parrots, giftsToAccept, new SyncSuccessCallback(this));

				// The snapshot is retaken and the three counters zeroed in this method, right
				// after ApiClient.sync returns.
				rebuildRecords();
				GameScore.getInstance().gems = 0;
				GameScore.getInstance().coins = 0;
				GameScore.getInstance().turns = 0;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear search of itemRecords; first match by userItemId, or null.
	 */
	public CageItem findItemRecord(String userItemId) {
		for (int i = 0; i < itemRecords.size(); i++) {
			CageItem mItem = (CageItem) itemRecords.get(i);
			if (mItem.userItemId.equals(userItemId)) {
				return mItem;
			}
		}
		return null;
	}

	public Parrot findBirdRecord(String userParrotId) {
		for (int i = 0; i < birdRecords.size(); i++) {
			Parrot mBird = (Parrot) birdRecords.get(i);
			if (mBird.userParrotId.equals(userParrotId)) {
				return mBird;
			}
		}
		return null;
	}

	/**
	 * Makes the live state the new baseline for syncCage: a copy() of every bird config and of
	 * every food item's CageItem.
	 */
	public void rebuildRecords() {
		birdRecords.clear();
		itemRecords.clear();

		for (int i = 0; i < birds.size(); i++) {
			final Parrot p = ((BirdActor) birds.get(i)).config;
			birdRecords.add(p.copy());
		}

		for (int i = 0; i < items.size(); i++) {
			final CageItem p = ((GameObject) items.get(i)).item;
			if (p.isFood) {
				itemRecords.add(p.copy());
			}
		}

	}

	/**
	 * qld 2 switches both font textures to Nearest filtering and 1 to Linear; every value is saved
	 * as the text quality preference, even one that changes no filter.
	 */
	public void setFontQuality(int qld) {
		if (qld == 2) {
			Gdx.gl.glBindTexture(GL20.GL_TEXTURE_2D, 0);
			impressFont.getRegion().getTexture().setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

			Gdx.gl.glBindTexture(GL20.GL_TEXTURE_2D, 0);
			cooperFont.getRegion().getTexture().setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		} else if (qld == 1) {
			Gdx.gl.glBindTexture(GL20.GL_TEXTURE_2D, 0);
			impressFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

			Gdx.gl.glBindTexture(GL20.GL_TEXTURE_2D, 0);
			cooperFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		PreferenceStore.getInstance().setTxtQuality(qld);
	}

	/**
	 * Saves the image quality first, then applies one filter pair to every item and bird: 1 gives
	 * Linear, 2 Nearest, and any other value passes null for both. Fonts follow through
	 * setFontQuality with the same value.
	 */
	public void setImageQuality(int qld) {
		PreferenceStore.getInstance().setImgQuality(qld);

		TextureFilter min;
		TextureFilter mag;
		if (qld == 1) {
			Logger.logInfo("imgQuality == QUALITY_HIGH");
			min = TextureFilter.Linear;
			mag = TextureFilter.Linear;
		} else if (qld == 2) {
			Logger.logInfo("imgQuality == QUALITY_LOW");
			min = TextureFilter.Nearest;
			mag = TextureFilter.Nearest;
		} else {
			mag = null;
			min = null;
		}

		for (int i = 0; i < items.size(); i++) {
			((GameObject) items.get(i)).setFilter(min, mag);
		}

		for (int i = 0; i < birds.size(); i++) {
			((BirdActor) birds.get(i)).setFilter(min, mag);
		}

		setFontQuality(qld);


	}

	public void mergeBirdPair(PlayerBird parent, PlayerBird partner) {
		birdMerger.setCards(parent, partner);
		birdMerger.start();
	}

	/**
	 * Calls the five second timer's update with its own interval as the elapsed time, outside the
	 * regular update tick.
	 */
	public void forceStatsUpdate() {
		fiveSecondTimer.update(fiveSecondTimer.interval);
	}

	public CageData getCageData() {
		return cageData;
	}

	/**
	 * Advances each bird by the wall-clock time since its creationTime. A growing bird counts its
	 * age down in seconds, for example age 30 with 45000 ms elapsed reaches -15, is set to 0 and
	 * moves on a stage; an adult that cannot breed counts remainBreedMillis down instead. An open
	 * BirdDialog is hidden afterwards.
	 */
	public void updateBirdAges() {

		long currentTime = System.currentTimeMillis();

		for (int i = 0; i < birds.size(); i++) {
			BirdActor b1 = (BirdActor) birds.get(i);
			Parrot t = b1.config;

			// Elapsed milliseconds since this bird's last update. creationTime is reset at the end
			// of each iteration, so the same time is never counted twice.
			long diff = currentTime - t.creationTime;

			if (t.stage != 3) {
				// Whole seconds only, by integer division: 2500 ms takes 2 off age. A
				// stage change sets age to 0, so leftover time is not carried into the
				// next stage. One call advances at most one stage.
				t.age = (int) (t.age - diff / 1000L);
				if (t.age <= 0) {
					t.age = 0;
					// When changeBirdAge succeeds, the loop goes on with the config of the actor
					// now holding this id, since a stage 1 bird is replaced by a new actor.
					if (changeBirdAge(b1, t.stage == 1 ? 2 : 3)) {
						t = findBirdById(t.userParrotId).config;
					} else {
						t.stage = t.stage == 1 ? 2 : 3;
						if (t.stage == 3) {
							t.canBreed = true;
						} else {
							t.age = (int) (GameSession.getInstance().profile.config.teenageTime / 1000L);
						}
					}
				}
			}

			if (!t.canBreed && t.stage == 3) {
				// remainBreedMillis is in milliseconds, the same unit as diff.
				t.remainBreedMillis -= diff;
				// With 10000 ms left and 12000 elapsed the value drops to -2000 and the bird may
				// breed.
				if (t.remainBreedMillis <= 0L) {
					t.canBreed = true;
				}
			}
			t.creationTime = currentTime;
		}

		if (BirdDialog.getInstance().needsRefresh) {
			BirdDialog.getInstance().hideBird(true);
		}
	}

	/**
	 * Shows a tooltip group and icon, replacing any earlier pair. The tip group starts with alpha
	 * and scale 0, left of the screen. After 3 s it moves out to the icon's right edge while
	 * fading in and scaling up over 0.4 s; 9 s later it nudges right by MovementConfig's step and
	 * slides back out, 0.1 s each, and ClearPrimaryItemListener runs. Each call also increments
	 * the stored show count.
	 */
	public void createWallpaperTip() {
		PreferenceStore.getInstance().incrementWallpaperShowCount();

		if (wallpaperTipGroup != null) {
			this.removeActor(wallpaperTipGroup);
			wallpaperTipGroup = null;
		}
		if (wallpaperIcon != null) {
			this.removeActor(wallpaperIcon);
			wallpaperIcon = null;
		}

		wallpaperIcon = new StageMenuItem(this, "", uiAtlas.findRegion("liveWallpaperIcon"));
		wallpaperTipGroup = new Group();
		toolTipBox = new OverlaySprite("", instance.uiAtlas.findRegion("toolTip"));
		toolTipArrow = new OverlaySprite("", instance.uiAtlas.findRegion("toolTipArrow"));
		// rouletteFont is assigned only by createMergeCopy, so that must have run before this
		// label is built.
		toolTipText = new TextLabel("", rouletteFont, MovementConfig.titleText, 0.0F, true, MovementConfig.baseScale);

		wallpaperTipGroup.addActor(toolTipBox);
		wallpaperTipGroup.addActor(toolTipText);
		wallpaperTipGroup.addActor(toolTipArrow);

		this.addActor(wallpaperTipGroup);
		this.addActor(wallpaperIcon);

		wallpaperIcon.originX = 0;
		wallpaperIcon.originY = 0;
		wallpaperIcon.scaleX = wallpaperIcon.scaleY = MovementConfig.getInstance().softness;

		wallpaperTipGroup.originX = 0;
		wallpaperTipGroup.originY = toolTipBox.height * 0.5f;
		wallpaperIcon.scaleX = wallpaperIcon.scaleY = 0.7f;
		wallpaperIcon.y = GameConfig.screenSize[0] / 2 - wallpaperIcon.height * wallpaperIcon.scaleY / 2.0F - 30.0F;
		wallpaperIcon.x = 0;
		toolTipText.originX = toolTipText.originY = 0;
		toolTipText.color.r = 1;
		toolTipText.color.g = 1;
		toolTipText.color.b = 1;
		toolTipArrow.originX = 0;
		toolTipArrow.originY = toolTipArrow.height * 0.5f;
		toolTipArrow.x = 0;
		toolTipArrow.y = toolTipBox.height / 2.0F - toolTipArrow.height / 2.0F;
		toolTipBox.originY = toolTipBox.height / 2.0F;
		toolTipBox.originX = 0;
		// The box is scaled to fit the text height and MovementConfig.baseScale in width, each
		// plus spacing on both sides.
		toolTipBox.scaleY *= (toolTipText.height + MovementConfig.getInstance().spacing * 2.0F) / toolTipBox.height;
		toolTipBox.scaleX *= (MovementConfig.baseScale + MovementConfig.getInstance().spacing * 2.0F) / toolTipBox.width;
		toolTipBox.x = toolTipArrow.width;
		toolTipText.x = toolTipArrow.width + MovementConfig.getInstance().spacing;
		toolTipText.y = toolTipBox.height * 0.5f;

		// The resting x off the left edge is the box and arrow widths times softness, the same x
		// the bounce returns to.
		wallpaperTipGroup.x = -toolTipBox.width * MovementConfig.getInstance().softness - toolTipArrow.width * MovementConfig.getInstance().softness;
		wallpaperTipGroup.y = GameConfig.screenSize[0] / 2 - toolTipBox.height / 2.0F - 30.0F;
		wallpaperTipGroup.color.a = 0;
		wallpaperTipGroup.scaleX = wallpaperTipGroup.scaleY = 0;

		// pop the tip out, then let it bounce against the icon
		ActionEvent[] popUp = new ActionEvent[3];
		popUp[0] = MoveHelper.create(wallpaperIcon.width * wallpaperIcon.scaleX, wallpaperTipGroup.y, 0.4F);
		popUp[1] = FadeInHelper.create(0.4F);
		popUp[2] = ScaleHelper.create(MovementConfig.getInstance().softness, MovementConfig.getInstance().softness, 0.4F);

		ActionEvent[] bounce = new ActionEvent[2];
		bounce[0] = MoveHelper.create(wallpaperIcon.width * wallpaperIcon.scaleX + MovementConfig.getInstance().step, wallpaperTipGroup.y, 0.25F * 0.4F);
		bounce[1] = MoveHelper.create(-toolTipBox.width * MovementConfig.getInstance().softness - toolTipArrow.width * MovementConfig.getInstance().softness, wallpaperTipGroup.y, 0.25F * 0.4F)
				.setCompletionListener(new ClearPrimaryItemListener(this));

		ActionEvent[] steps = new ActionEvent[2];
		steps[0] = ParallelHelper.create(popUp);
		steps[1] = DelayHelper.create(SequenceHelper.create(bounce), 9.0F);
		wallpaperTipGroup.action(DelayHelper.create(SequenceHelper.create(steps), 3.0F));

		// The icon's own move runs after the same 3 s delay.
		ActionEvent[] iconSteps = new ActionEvent[1];
		iconSteps[0] = MoveHelper.create(0.0F, wallpaperIcon.y, 0.4F);
		wallpaperIcon.action(DelayHelper.create(SequenceHelper.create(iconSteps), 3.0F));
	}

	/**
	 * Dismisses whatever part of the tip exists: a lone icon is removed at once; a lone tip group
	 * nudges right and slides off in 0.2 s plus 0.1 s before ClearPrimarySecondaryListener runs;
	 * with both, the group first nudges out from the icon's edge and ClearBothItemsListener runs
	 * at the end. With neither, nothing happens.
	 */
	public void updateWallpaperTip() {
		if (wallpaperIcon != null || wallpaperTipGroup != null) {
			if (wallpaperTipGroup == null && wallpaperIcon != null) {
				instance.removeActor(wallpaperIcon);
				wallpaperIcon = null;
			} else if (wallpaperIcon == null && wallpaperTipGroup != null) {
				wallpaperTipGroup.clearActions();
				ActionEvent[] steps = new ActionEvent[2];
				steps[0] = MoveHelper.create(MovementConfig.getInstance().step, wallpaperTipGroup.y, 0.4F / 2.0F);
				steps[1] = MoveHelper.create(-toolTipBox.width * MovementConfig.getInstance().softness, wallpaperTipGroup.y, 0.4F / 4.0F).setCompletionListener(new ClearPrimarySecondaryListener(this));
				wallpaperTipGroup.action(SequenceHelper.create(steps));
			} else if (wallpaperTipGroup != null && wallpaperIcon != null) {
				wallpaperTipGroup.clearActions();
				ActionEvent[] steps = new ActionEvent[2];
				steps[0] = MoveHelper.create(wallpaperIcon.width * wallpaperIcon.scaleX + MovementConfig.getInstance().step, wallpaperTipGroup.y, 0.4F / 2.0F);
				steps[1] = MoveHelper.create(-toolTipBox.width * MovementConfig.getInstance().softness, wallpaperTipGroup.y, 0.4F / 4.0F).setCompletionListener(new ClearBothItemsListener(this));
				wallpaperTipGroup.action(SequenceHelper.create(steps));
			}
		}
	}

	/**
	 * A separate BitmapFont built from impressFont's font file that shares its texture regions;
	 * createWallpaperTip draws with it.
	 */
	public void createMergeCopy() {
		rouletteFont = new BitmapFont(new BitmapFont.BitmapFontData(impressFont.getData().fontFile, impressFont.getData().flipped), impressFont.getRegions(), impressFont.usesIntegerPositions());
	}

	/**
	 * The Linear filter is set on impressFont's texture first, and the two copies share that
	 * texture through the same regions.
	 */
	public void createFontCopies() {
		impressFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		impressFontCopyA = new BitmapFont(new BitmapFont.BitmapFontData(impressFont.getData().fontFile, impressFont.getData().flipped), impressFont.getRegions(), impressFont.usesIntegerPositions());
		impressFontCopyB = new BitmapFont(new BitmapFont.BitmapFontData(impressFont.getData().fontFile, impressFont.getData().flipped), impressFont.getRegions(), impressFont.usesIntegerPositions());
	}

	/**
	 * Replaces the ad button: the old one and its texture go first, then a new button is built
	 * from the cached image file named after the ad's imageUrl. It sits 70 below goalButton, so
	 * goalButton must exist. When isOwned is false for the ad's package and its id is not in the
	 * cache, RefreshOnEventListener is scheduled through a 3 s TimedTask.
	 */
	public void setAdAd(Advertisement ad) {
		hideAdButton();
		String adcDir = "/Android/data/com.taldetor.android.game.birdlandnew/.cache/.adcache/" + ToastUtil.toFileName(ad.imageUrl);
		TextureRegion adButtonRegion = new TextureRegion(new Texture(Gdx.files.external(adcDir)));
		adButtonRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		adButton = new FacebookLikeButton("", adButtonRegion);
		adButton.x = goalButton.x;
		adButton.y = goalButton.y - 70.0F;
		adButton.listener = new DeferredDialogListener(this, ad);

		bottomBar.addActor(adButton);

		boolean isOwned = BirdlandGame.getInstance().activity.isOwned(ad.packageName);
		boolean contained = ResourceCache.getInstance().contains(ad.adId);

		if (!isOwned && !contained) {
			final TimedTask timedTask = new TimedTask(3.0F, new RefreshOnEventListener(this));
			BirdlandGame.getInstance().addUpdateable(timedTask);
		}
	}

	/**
	 * The texture is disposed here because setAdAd created it for this button alone.
	 */
	public void hideAdButton() {
		if (adButton != null) {
			adButton.remove();
			adButton.region.getTexture().dispose();
			adButton = null;
		}
	}

	public void setAdVisible(boolean visible) {
		if (adButton != null) {
			adButton.touchable = visible;
			adButton.visible = visible;
		}
	}

	/**
	 * Builds a button from the puppyBtn region and an animated icon from the bundle's icon frames
	 * over it, offset by the first frame's offsetX. An event on the last frame calls
	 * AnimationCompleteCallback. The icon is set to 70 by 70, scaled to 0.7 on the smallest screen
	 * size and lowered by 10, and is added after the button so it draws on top.
	 */
	public void createPuppyButton(TextureAtlas bundle) {
		AtlasRegion region = uiAtlas.findRegion("puppyBtn");

		puppyButton = new FacebookLikeButton("", region);
		final Actor puppyIcon = new Actor("", bundle.findRegions("icon"));
		puppyIcon.addEvent(new AnimationEvent(puppyIcon.getFrameCount() - 1, "", new AnimationCompleteCallback(this)));
		puppyIcon.play();

		puppyIcon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		SpritePositioner.positionActor(puppyIcon, uiAtlas.findRegion("puppyBtn"), -((AtlasRegion) bundle.findRegions("icon").get(0)).offsetX);
		puppyIcon.width = 70;
		puppyIcon.height = 70;

		if (GameConfig.screenSize[0] == SCREEN_SIZES[0][0]) {
			puppyIcon.scaleX = 0.7f;
			puppyIcon.scaleY = 0.7f;
		}

		puppyIcon.y -= 10;

		SpritePositioner.positionActor(puppyButton, uiAtlas.findRegion("puppyBtn"), 0.0F);

		bottomBar.addActor(puppyButton);
		bottomBar.addActor(puppyIcon);

		puppyButton.listener = new DialogTwentySixListener(this);

	}

	/**
	 * Posts ShowPageTask with the current show count when there is a currentTheme, the session is
	 * not locked and the ad has been shown fewer times than fullscreenCount: a count of 1 against
	 * 3 shows it, 3 against 3 does not.
	 */
	public void showPendingItemTip() {
		if (currentTheme != null && !GameSession.locked) {
			int i = PreferenceStore.getInstance().getInterstitialAdCount(currentTheme.adId);
			if (i < currentTheme.fullscreenCount) {
				BirdlandGame.getInstance().runOnUiThread(new ShowPageTask(this, i));
			}
		}
	}

}
