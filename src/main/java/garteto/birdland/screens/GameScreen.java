/*
 * Builds and runs the cage view: show creates the CageScreen engine and resets shared pools, then
 * fillCage opens the player's current cage through openNest, which either posts a cached-cage task
 * to the game thread or fetches the cage through ApiClient with a callback. loadCage clears the
 * engine and refills it with the nest, pack item atlases, items, an optional chest, the theme and
 * birds built by addBirdSprite. Pack and bird atlases are cached in two maps, keyed by pack id and
 * by colors, kept across loads and released in dispose. render advances and draws the engine, then
 * any registered particle effects. Startup dialogs, prompts and analytics run on the UI thread
 * through small runnables.
 */
package garteto.birdland.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import java.util.Arrays;
import android.os.Environment;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.taldetor.android.Logger;
import com.taldetor.android.TaldetorApplication;
import com.taldetor.android.birdlandnew.wallpaper.LiveWallpaperSupport;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import garteto.api.ApiClient;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.audio.Music;
import garteto.birdland.events.CageScreen;
import garteto.cagecache.FileUtils;
import garteto.database.GameDatabase;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import garteto.actors.Bubble;
import garteto.actors.CallResult;
import garteto.actors.Chest;
import garteto.actors.GameObject;
import garteto.actors.GameObjectFactory;
import garteto.actors.NotesEmitter;
import garteto.actors.PlayerBird;
import garteto.actors.PopupMenuItem;
import garteto.actors.SparkEffect;
import garteto.actors.SwimBirdMover;
import garteto.actors.WalkBirdMover;
import garteto.gifts.ActionDialog;
import garteto.gifts.BirdDialog;
import garteto.gifts.ItemDialog;
import garteto.gifts.PurchaseDialog;
import garteto.gifts.RewardDialog;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.model.AnimationParser;
import garteto.model.CageData;
import garteto.model.CageItem;
import garteto.model.FriendProfile;
import garteto.model.ItemData;
import garteto.model.Parrot;
import garteto.shop.CollectionsBoard;
import garteto.shop.GameSession;
import garteto.shop.GoalManager;
import garteto.shop.PreferenceStore;
import garteto.util.AnalyticsEvents;
import garteto.util.GameConfig;
import garteto.util.GameConstants;
import garteto.util.ToastUtil;
import garteto.xmlparse.BirdXmlLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class GameScreen implements GameConstants, Screen
{
    /**
     * Last constructed screen, set at the end of the constructor.
     */
    public static GameScreen instance;
    // Analytics and startup prompts run only on the first fill.
    private static boolean firstRun;
    public Music backgroundMusic;
    public Music menuMusic;
    public Sound chickSound;
    public Sound frightenSound;
    public Sound clickSound;
    public Sound coinSound;
    public Sound cleanSound;
    public TextureRegion shiningStarRegion;
    public TextureRegion happySmileRegion;
    public TextureRegion bubbleRegion;
    /**
     * Created anew on every show; render, loadCage and dispose all go through it, so they must not
     * run before show.
     */
    CageScreen gameEngine;
    private AnimationParser config;
    private BirdXmlLoader xmlLoader;
    /**
     * Item pack atlases keyed by packId; each pack is loaded once by loadCage and reused on later
     * loads until dispose disposes them and sets the map to null.
     */
    public HashMap packAtlases;
    /**
     * Bird atlases keyed by a parrot's colors value, filled by addBirdSprite and trimmed by
     * disposeUnusedTextures once more than 10 are held.
     */
    public HashMap birdAtlases;
    public PlayerBird lastBird;
    /**
     * Regions nota1 to nota3 from the UI atlas, appended by each loadCage.
     */
    public ArrayList notaSprites;
    /**
     * True while loadCage rebuilds the cage and cleared only after every bird was added, so a
     * failed load leaves it true; addBirdSprite also reads it when deciding whether a bird swims.
     */
    public boolean loading;
    ArrayList pendingBirds;
    /**
     * ParticleEffect instances drawn after the engine in render, managed through addRenderable and
     * removeRenderable.
     */
    private ArrayList renderables;
    /**
     * One reusable task per load path; openNest and openNestScreen overwrite their cage or friend
     * fields before posting them, so each request reuses the same object.
     */
    PendingTaskRunner nestCallback;
    UserCageLoadTask cageCallback;
    FriendCageLoadTask birdCallback;
    
    static {
        GameScreen.firstRun = true;
    }
    
    public GameScreen() {
        this.xmlLoader = new BirdXmlLoader();
        this.packAtlases = new HashMap();
        this.birdAtlases = new HashMap();
        this.lastBird = null;
        this.notaSprites = new ArrayList();
        this.loading = true;
        this.pendingBirds = new ArrayList();
        this.renderables = new ArrayList();
        this.nestCallback = new PendingTaskRunner(this);
        this.cageCallback = new UserCageLoadTask(this);
        this.birdCallback = new FriendCageLoadTask(this);
        GameScreen.instance = this;
    }
    
    @Override
    public void render(final float delta) {
        // Actors are advanced before drawing so the frame shows the updated state.
        this.gameEngine.act(delta);
        this.gameEngine.draw();
        // The merger keeps rendering only until it is disposed.
        if (!this.gameEngine.birdMerger.isDisposed()) {
            this.gameEngine.birdMerger.render(delta);
        }
        // Each effect gets its own begin/end pair on the engine batch, drawn over the engine
        // output; null entries are skipped.
        for (int i = 0; i < this.renderables.size(); ++i) {
            final ParticleEffect renderable = (ParticleEffect) this.renderables.get(i);
            if (renderable != null) {
                this.gameEngine.getBatch().begin();
                renderable.draw(this.gameEngine.getBatch(), delta);
                this.gameEngine.getBatch().end();
            }
        }
    }
    
    @Override
    public void resize(final int width, final int height) {
    }
    
    public void addRenderable(final ParticleEffect renderable) {
        // Duplicates are ignored so an effect is never drawn twice in one frame.
        if (!this.renderables.contains(renderable)) {
            this.renderables.add(renderable);
        }
    }
    
    public void removeRenderable(final ParticleEffect renderable) {
        if (this.renderables.contains(renderable)) {
            this.renderables.remove(renderable);
        }
    }
    
    /**
     * The engine must exist before fillCage, which opens the current cage.
     * The pools are reset first so nothing from a previous screen carries over.
     */
    @Override
    public void show() {
        // The item configuration is read first because the engine takes it as a constructor
        // argument, with screenSize index 1 passed before index 0.
        this.config = BirdlandGame.getInstance().itemsData;
        this.gameEngine = new CageScreen(GameConfig.screenSize[1], GameConfig.screenSize[0], this.config, true);
        this.shiningStarRegion = this.gameEngine.uiAtlas.findRegion("shiningStar");
        this.happySmileRegion = this.gameEngine.uiAtlas.findRegion("happySmile");
        Bubble.reset();
        SparkEffect.resetPool();
        CallResult.reset();
        // cageReady is copied onto the cage data inside fillCage before the cage is opened.
        this.fillCage(GameSession.getInstance().getCage(), GameSession.getInstance().profile.cageReady);
        // Five internal sound files; dispose releases each one that is non-null.
        this.frightenSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/frightenSound.ogg", FileType.Internal));
        this.chickSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/chktz.ogg", FileType.Internal));
        this.clickSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/Click.ogg", FileType.Internal));
        this.coinSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/Coin.ogg", FileType.Internal));
        this.cleanSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/clean.ogg", FileType.Internal));
        // The update dialog needs the flag equal to 1 and a configured version newer than the
        // running API version; it is checked independently of the prompt chain below.
        if (GameSession.getInstance().profile.config.showUpdateDialog == 1 && GameSession.getInstance().profile.config.updateVersion > TaldetorApplication.apiVersion) {
            BirdlandGame.getInstance().activity.runOnUiThread(new DialogRunnable(this));
        }
        // Only the first matching prompt of this chain is posted: tutorial for a first-time user,
        // then promo, then bonus, then the special collection. A first-time user with the tutorial
        // flag set therefore sees no promo on that show.
        if (GameSession.getInstance().profile.firstTime && GameSession.getInstance().profile.config.tutorialFlag) {
            BirdlandGame.getInstance().activity.runOnUiThread(new HideRunnable(this));
        }
        else if (GameSession.getInstance().profile.config.showPromo && !GameSession.getInstance().profile.promoShown) {
            BirdlandGame.getInstance().activity.runOnUiThread(new FirstDialogTask(this));
        }
        else if (GameSession.getInstance().profile.config.bonusEnabled && !GameSession.getInstance().profile.bonusShown && !GameSession.getInstance().profile.bonusClaimed) {
            BirdlandGame.getInstance().activity.runOnUiThread(new ThirdDialogTask(this));
        }
        else if (GameSession.getInstance().profile.config.enableChristmas && !GameSession.getInstance().profile.specialCollectionShown && !this.hasCollectedAllBirds()) {
            BirdlandGame.getInstance().activity.runOnUiThread(new FourthDialogTask(this));
        }
    }
    
    public boolean hasCollectedAllBirds() {
        // True when the reward cursor has reached the reward list length; with 3 rewards, cursor 2
        // gives false and cursor 3 gives true.
        return PreferenceStore.getInstance().getSpecialCollectionRewardCursor() >= GameSession.getInstance().profile.config.christmasMissionRewards.size();
    }
    
    public void fillCage(final CageData cageData, final boolean ready) {
        Logger.debug("fillCageFirstTime");
        PreferenceStore.getInstance().setBirdlandUserId(GameSession.getInstance().profile.uid);
        cageData.ready = ready;
        // Null friend and null id send openNest to its last branch, which reopens the session's
        // current cage through cageCallback; firstRun is still true here, so openNest skips
        // leaveCage on the first fill.
        this.openNestScreen(null, null);
        if (GameScreen.firstRun) {
            try {
                // Analytics custom variables 1 to 4; an exception while setting them is swallowed
                // so the cage still opens.
                GoogleAnalyticsTracker.getInstance().setCustomVar(1, "User Id", GameSession.getInstance().profile.uid, 1);
                GoogleAnalyticsTracker.getInstance().setCustomVar(2, "User Config Version", BirdlandGame.getInstance().activity.getResources().getString(R.string.cage_screen_settings), 1);
                GoogleAnalyticsTracker.getInstance().setCustomVar(3, "API Version", new StringBuilder(String.valueOf(TaldetorApplication.apiVersion)).toString(), 2);
                GoogleAnalyticsTracker.getInstance().setCustomVar(4, "User Level", new StringBuilder(String.valueOf(GameSession.getInstance().profile.level)).toString(), 2);
            }
            catch (Exception ex) {}
            AnalyticsEvents.trackGameCanvasView();
            // This dialog appears only offline, where the wallpaper tip and session start below
            // are skipped.
            if (GameSession.offlineMode && GameSession.getInstance().profile.config.huDialogEnabled) {
                BirdlandGame.getInstance().runOnUiThread(new TutorialDialogTask(this));
            }
            if (!GameSession.offlineMode) {
                try {
                    // The wallpaper tip needs no wallpaper set, fewer than 2 earlier showings and
                    // live wallpaper support; the cage XML is saved and a merge copy made before
                    // the tip is created.
                    if (!GameDatabase.getInstance().isWallpaperSet() && PreferenceStore.getInstance().getWallpaperShowCount() < 2 && LiveWallpaperSupport.isLiveWallpaperSupported(BirdlandGame.getInstance().activity)) {
                        BirdlandGame.getInstance().saveCageXml();
                        CageScreen.instance.createMergeCopy();
                        CageScreen.instance.createWallpaperTip();
                    }
                }
                catch (Exception ex) {}
                // The session starts online even when the wallpaper check above threw.
                GameSession.getInstance().startSession();
            }
            // The progress indicator is hidden on the first fill in both modes.
            BirdlandGame.getInstance().activity.runOnUiThread(new HideProgressTask(this));
            if (!GameSession.offlineMode && GameSession.getInstance().profile.config.extraStepEnabled) {
                BirdlandGame.getInstance().activity.runOnUiThread(new SyncStateTask(this));
            }
        }
        // Cleared after the first fill, so later calls skip analytics and prompts and openNest
        // starts calling leaveCage.
        GameScreen.firstRun = false;
    }
    
    /**
     * Gramophone players are stopped before clearCage drops the entities.
     */
    public void loadCage(final CageData cageData, final boolean animateChest) {
        for (int i = 0; i < CageScreen.instance.items.size(); ++i) {
            // Only grammophone items are cast to NotesEmitter, and one with no player is skipped.
            if (((GameObject) CageScreen.instance.items.get(i)).item.isGrammophon) {
                final NotesEmitter effectItem = (NotesEmitter) CageScreen.instance.items.get(i);
                if (effectItem.player != null) {
                    effectItem.player.stop();
                }
            }
        }
        // Set before clearing so code reading it during the rebuild, such as addBirdSprite, sees
        // the cage as loading.
        this.loading = true;
        BirdDialog.getInstance().hideBird(false);
        this.gameEngine.clearCage();
        CollectionsBoard.getInstance().flushPending();
        // With scaleFactor 1 the cage also becomes the profile's selected cage and the ad is
        // shown; any other factor hides the ad.
        if (GameConfig.scaleFactor == 1) {
            GameSession.getInstance().profile.selectCage(cageData.userCageId);
            this.gameEngine.setAdVisible(true);
        }
        else {
            this.gameEngine.setAdVisible(false);
        }
        // The nest is added before the items and the chest.
        this.gameEngine.addEntity(GameObjectFactory.createNest(this.gameEngine.uiAtlas.findRegions("Nest")));
        for (final ItemData itemData : (Collection<ItemData>) cageData.packs.values()) {
            // Packs already in packAtlases are reused, so each pack is read from disk once while
            // the screen lives.
            if (!this.packAtlases.containsKey(itemData.packId)) {
                TextureAtlas atlas;
                // Embedded packs come from internal assets under shareDescription, others from the
                // external cache folder.
                if (itemData.fromEmbed) {
                    Logger.debug("path: " + GameConfig.shareDescription + itemData.path + "/pack");
                    atlas = new TextureAtlas(Gdx.files.internal(String.valueOf(GameConfig.shareDescription) + itemData.path + "/pack"));
                }
                else {
                    try {
                        atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + itemData.path + "/pack"));
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        FileUtils.deleteRecursively(new File(String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + itemData.path));
                        BirdlandGame.getInstance().showErrorDialog(3, ToastUtil.getStackTraceString(ex), true);
                        return;
                    }
                }
                this.packAtlases.put(itemData.packId, atlas);
            }
        }
        for (final CageItem cageItem : (ArrayList<CageItem>) cageData.items) {
            Logger.debug("item id: " + cageItem.itemId + " packId: " + cageItem.packId);
            try {
                // An item's atlas is found only when its packId was loaded from cageData.packs
                // above; otherwise addItem receives null.
                this.gameEngine.addItem(cageItem, (TextureAtlas) this.packAtlases.get(cageItem.packId));
            }
            catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
                BirdlandGame.getInstance().showErrorDialog(3, ToastUtil.getStackTraceString(ex), true);
                FileUtils.deleteRecursively(new File(String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + "items"));
                Logger.error("item id: " + cageItem.itemId + " packId: " + cageItem.packId);
            }
        }
        // chestState 0 adds a chest 100 units left of the right edge and 30 above the floor; other
        // states add none.
        if (cageData.chestState == 0) {
            final Chest chest = GameObjectFactory.createChest(this.gameEngine.uiAtlas.findRegions("chest"), this.gameEngine.getWidth() - 100.0f, this.gameEngine.getFloorY() + 30.0f, animateChest);
            this.gameEngine.addEntity(chest);
        }
        // Draw order is rebuilt once the nest, items and chest are in place.
        this.gameEngine.refreshDrawOrder();
        // Read before setCageData replaces cageData.
        final String previousBackground = (this.gameEngine.cageData == null) ? "" : this.gameEngine.cageData.backgroundId;
        this.gameEngine.setCageData(cageData);
        final CageScreen gameEngine = this.gameEngine;
        final String themePath = cageData.themePath;
        final boolean themeEmbedded = cageData.themeEmbedded;
        String background;
        if (this.gameEngine.cageData == null) {
            background = "";
        }
        else {
            background = previousBackground;
        }
        // setTheme receives the background of the previously shown cage, or an empty string when
        // there was none, and the new backgroundId.
        gameEngine.setTheme(themePath, themeEmbedded, background, cageData.backgroundId);
        this.bubbleRegion = this.gameEngine.bubbleAtlas.findRegion("bubbleTexture");
        // Adds nota1, nota2 and nota3 in that order.
        for (int j = 1; j <= 3; ++j) {
            this.notaSprites.add(this.gameEngine.uiAtlas.findRegion("nota" + j));
        }
        // Trims the bird atlas cache before birds are added, keeping atlases any bird of this cage
        // uses.
        this.disposeUnusedTextures(cageData.birds);
        final Iterator<Parrot> birdIterator = cageData.birds.iterator();
        while (birdIterator.hasNext()) {
            // A failed bird already reported its error; the cage stays unfinished.
            if (!this.addBirdSprite(birdIterator.next())) {
                return;
            }
        }
        // Reached only when every bird was added.
        this.loading = false;
        if (GameConfig.scaleFactor == 1) {
            // The cache entry task runs on the UI thread only in the scaleFactor 1 case, like the
            // cage selection above.
            BirdlandGame.getInstance().runOnUiThread(new CacheEntryTask(this, cageData));
        }
        this.gameEngine.onCageLoaded();
        if (!PreferenceStore.getInstance().isWelcomeShown()) {
            BirdlandGame.getInstance().activity.showWelcome();
        }
        // The sign-in dialog needs the stored flag unset, level 5 or higher, sign-in available and
        // the games client not connected; it is checked after onCageLoaded and the welcome prompt.
        if (!PreferenceStore.getInstance().isShowGooglePlusConnectDialog() && GameSession.getInstance().profile.level >= 5 && BirdlandGame.getInstance().activity.signInAvailable && !BirdlandGame.getInstance().activity.gamesClient.isConnected()) {
            BirdlandGame.getInstance().runOnUiThread(new ShowDialogTask(this));
        }
    }
    
    /**
     * Walks the map in iteration order and disposes atlases no parrot in list maps to, until at
     * most 10 remain. With 13 atlases of which the list uses 2, the first 3 unused ones met are
     * disposed, leaving 10; with 10 or fewer nothing happens.
     */
    private void disposeUnusedTextures(final ArrayList list) {
        Logger.debug("disposeUnusedTextures birdList.size(): " + this.birdAtlases.size());
        if (this.birdAtlases.size() <= 10) {
            return;
        }
        int size = this.birdAtlases.size();
        final Iterator<TextureAtlas> iterator = this.birdAtlases.values().iterator();
        while (iterator.hasNext() && size > 10) {
            final TextureAtlas atlas = iterator.next();
            int unused = 1;
            for (int i = 0; i < list.size(); ++i) {
                // An atlas is kept when any parrot's colors key maps to it.
                if (atlas.equals(this.birdAtlases.get(((Parrot) list.get(i)).colors))) {
                    unused = 0;
                    break;
                }
            }
            if (unused != 0) {
                Logger.debug("disposing ");
                atlas.dispose();
                // Removing through the iterator keeps the walk valid while entries are dropped.
                iterator.remove();
                --size;
            }
        }
    }
    
    /**
     * Gives the shared nestCallback the friend, null for the player's own cage, then opens the
     * nest with it.
     */
    public void openNestScreen(final FriendProfile nestCache, final String nestId) {
        this.nestCallback.setFriend(nestCache);
        this.openNest(nestCache, nestId, this.nestCallback);
    }
    
    /**
     * Routes to one of three sources. A friend's cage comes from the API or the cached profile,
     * another own cage comes from the user's cache or the API, and the current cage is reopened
     * directly. Cached cages load through a task posted to the game thread, fetched ones through the
     * API callback.
     */
    public void openNest(final FriendProfile nestCache, final String nestId, final LoadListener task) {
        // The bird dialog is hidden before any switch.
        BirdDialog.getInstance().hideBird(false);
        // On the first fill no cage is open yet, so leaveCage is skipped.
        if (!GameScreen.firstRun) {
            CageScreen.instance.leaveCage();
        }
        // A friend is any profile whose userId differs from the player's uid; the player's own
        // profile falls through to the own-cage branches.
        if (nestCache != null && !nestCache.userId.equals(GameSession.getInstance().profile.uid)) {
            GameSession.getInstance().profile.selectedUser = nestCache;
            if (nestCache.cages == null) {
                // Without cached cages the friend's cage is fetched while the progress indicator
                // shows.
                BirdlandGame.getInstance().activity.showProgress("", true);
                ApiClient.loadCage(nestCache.userId, nestId, new CageInfoCallback(this, nestCache, nestId));
            }
            else {
                // The friend's cached cage goes into the shared birdCallback; a loaded cage is
                // posted at once, otherwise it is fetched again from the API.
                this.birdCallback.cage = nestCache.findCage(nestId);
                if (this.birdCallback.cage.loaded) {
                    BirdlandGame.getInstance().postToGameThread(this.birdCallback);
                }
                else {
                    BirdlandGame.getInstance().activity.showProgress("", true);
                    ApiClient.loadCage(nestCache.userId, nestId, new CageRefreshCallback(this));
                }
            }
        }
        else if (nestId != null && !nestId.equals(GameSession.getInstance().getCage().userCageId)) {
            // Another of the player's own cages, chosen by an id different from the current cage's
            // id.
            final CageData cage = GameSession.getInstance().profile.findCage(nestId);
            if (cage.loaded) {
                this.cageCallback.cage = cage;
                BirdlandGame.getInstance().postToGameThread(this.cageCallback);
            }
            else {
                BirdlandGame.getInstance().activity.showProgress("", true);
                ApiClient.loadCage(GameSession.getInstance().profile.uid, nestId, new ItemLoadCallback(this, nestId));
            }
        }
        else {
            // A null id or the current cage's id reopens the current cage.
            this.cageCallback.cage = GameSession.getInstance().getCage();
            BirdlandGame.getInstance().postToGameThread(this.cageCallback);
        }
    }
    
    /**
     * Builds the sprite for one parrot and adds it to the engine. Stages 2 and 3 become a moving
     * bird with atlas, animation XML and frame duration, stage 1 becomes an egg popup, other
     * stages add nothing. Returns false only after a load failure that deleted a cache folder and
     * showed an error dialog, which makes loadCage stop.
     */
    public boolean addBirdSprite(final Parrot parrot) {
        Logger.debug("addBird colors: " + parrot.colors + " birdId: " + parrot.userParrotId);
        if (parrot.stage == 3 || parrot.stage == 2) {
            TextureAtlas atlas = null;
            // Atlases are shared by colors, so parrots with the same colors reuse one atlas.
            final boolean containsKey = this.birdAtlases.containsKey(parrot.colors);
            PlayerBird playerBird = null;
            if (containsKey) {
                Logger.debug("birdsTextureAtlases contains key " + parrot.colors);
                atlas = (TextureAtlas) this.birdAtlases.get(parrot.colors);
            }
            else {
                // Embedded birds read from internal assets, others from the external cache folder
                // under shareImageUrl and the colors name.
                if (parrot.fromEmbed) {
                    atlas = new TextureAtlas(Gdx.files.internal(String.valueOf(GameConfig.shareDescription) + GameConfig.shareImageUrl + "/" + parrot.colors + "/pack"));
                }
                else {
                    try {
                        atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareImageUrl + "/" + parrot.colors + "/pack"));
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        FileUtils.deleteRecursively(new File(String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareImageUrl + "/" + parrot.colors));
                        BirdlandGame.getInstance().showErrorDialog(3, String.valueOf(ToastUtil.getStackTraceString(ex)) + " size: " + GameConfig.shareSource + " anim: " + GameConfig.sessionId + " ", true);
                        return false;
                    }
                }
                this.birdAtlases.put(parrot.colors, atlas);
            }
            // Animation frames are the atlas regions named after the colors value, copied into a
            // new list.
            final ArrayList arrayList = new ArrayList(Arrays.asList(atlas.findRegions(parrot.colors).toArray(AtlasRegion.class)));
            try {
                boolean isWalker = false;
                // A parrot walks when its specie appears in the configured walk species list.
                for (int i = 0; i < GameSession.getInstance().profile.config.walkBirdsSpecies.size(); ++i) {
                    if (GameSession.getInstance().profile.config.walkBirdsSpecies.get(i).equals(parrot.specie)) {
                        isWalker = true;
                        break;
                    }
                }
                boolean isSwimmer;
                // Swimming needs an unlocked specie plus either the swimming flag or a load in
                // progress on background "28". An unlocked non-swimming parrot added during
                // loadCage on that background swims, the same parrot added after loading does not.
                if (!parrot.swimming && (!this.loading || !CageScreen.instance.getCageData().backgroundId.equals("28")) || !parrot.isSpecieUnlocked()) {
                    isSwimmer = false;
                }
                else {
                    isSwimmer = true;
                }
                // Walking wins when both hold; the plain bird's isAtHome is always false, since
                // isWalker is false in that branch.
                if (isWalker) {
                    final WalkBirdMover walkBirdMover = new WalkBirdMover(parrot, arrayList);
                    walkBirdMover.isAtHome = isWalker;
                    playerBird = walkBirdMover;
                }
                else if (isSwimmer) {
                    final SwimBirdMover swimBirdMover = new SwimBirdMover(parrot, arrayList);
                    swimBirdMover.isAtHome = isSwimmer;
                    playerBird = swimBirdMover;
                }
                else {
                    final PlayerBird plainBird = new PlayerBird(parrot, arrayList);
                    plainBird.isAtHome = isWalker;
                    playerBird = plainBird;
                }
            }
            catch (Exception ex) {
                // A failed construction deletes that color's cache folder; playerBird stays null
                // when a constructor threw, so onRelease runs only for a built bird.
                FileUtils.deleteRecursively(new File(String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareImageUrl + "/" + parrot.colors));
                BirdlandGame.getInstance().showErrorDialog(3, ToastUtil.getStackTraceString(ex), true);
                if (playerBird != null) {
                    try {
                        playerBird.onRelease();
                        return false;
                    }
                    catch (Exception ignored) {
                        return false;
                    }
                }
                return false;
            }
            // Image quality 1 switches the bird's textures to linear filtering.
            if (PreferenceStore.getInstance().getImgQuality(1) == 1) {
                playerBird.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            }
            String string = "";
            try {
                // The animation XML is named after the specie and read from internal assets or the
                // external cache according to fromEmbed.
                if (parrot.fromEmbed) {
                    string = String.valueOf(GameConfig.shareDescription) + GameConfig.shareLink + "/" + parrot.specie + ".xml";
                    this.xmlLoader.load(string, playerBird, FileType.Internal);
                }
                else {
                    string = "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareLink + "/" + parrot.specie + ".xml";
                    this.xmlLoader.load(string, playerBird, FileType.External);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // An XML failure deletes the whole shareLink cache folder and reports the path
                // that was tried.
                FileUtils.deleteRecursively(new File(String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareLink));
                BirdlandGame.getInstance().showErrorDialog(3, String.valueOf(ToastUtil.getStackTraceString(ex)) + " path: " + string + " size: " + GameConfig.shareSource + " anim: " + GameConfig.sessionId, true);
                if (playerBird != null) {
                    try {
                        playerBird.onRelease();
                        return false;
                    }
                    catch (Exception ignored) {
                        return false;
                    }
                }
                return false;
            }
            try {
                this.gameEngine.addPlayerBird(playerBird);
            }
            catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
                if (playerBird != null) {
                    // A failed insert removes the bird from the engine again before releasing it.
                    this.gameEngine.removeBird(playerBird);
                }
                FileUtils.deleteRecursively(new File(String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareLink));
                BirdlandGame.getInstance().showErrorDialog(3, ToastUtil.getStackTraceString(ex), true);
                if (playerBird != null) {
                    try {
                        playerBird.onRelease();
                        return false;
                    }
                    catch (Exception ignored) {
                        return false;
                    }
                }
                return false;
            }
            // sessionType 1 sets a frame duration of 0.095, any other value 0.17.
            if (GameConfig.sessionType == 1) {
                playerBird.setFrameDuration(0.095f);
            }
            else {
                playerBird.setFrameDuration(0.17f);
            }
        }
        else if (parrot.stage == 1) {
            // Eggs become a popup item built from the UI atlas Egg regions.
            this.gameEngine.addPopup(new PopupMenuItem(parrot, new ArrayList(Arrays.asList(this.gameEngine.uiAtlas.findRegions("Egg").toArray(AtlasRegion.class)))));
        }
        // Also reached for stages other than 1, 2 and 3, which add nothing.
        return true;
    }
    
    @Override
    public void hide() {
        Logger.debug("gamescreen hide");
        // Hiding releases every resource through dispose.
        this.dispose();
    }
    
    @Override
    public void pause() {
        Logger.debug("gamescreen pause");
    }
    
    @Override
    public void resume() {
    }
    
    public void dispose() {
        Logger.debug("GameScreen dispose");
        // One try covers all releases, so an exception stops the remaining ones and is only
        // printed.
        try {
            this.gameEngine.dispose();
            final Iterator<TextureAtlas> birdIterator = this.birdAtlases.values().iterator();
            while (birdIterator.hasNext()) {
                birdIterator.next().dispose();
            }
            // The atlas maps are set to null once their atlases are disposed.
            this.birdAtlases = null;
            final Iterator<TextureAtlas> packIterator = this.packAtlases.values().iterator();
            while (packIterator.hasNext()) {
                packIterator.next().dispose();
            }
            this.packAtlases = null;
            if (this.backgroundMusic != null) {
                this.backgroundMusic.dispose();
            }
            if (this.menuMusic != null) {
                this.menuMusic.dispose();
            }
            if (this.chickSound != null) {
                this.chickSound.dispose();
            }
            if (this.frightenSound != null) {
                this.frightenSound.dispose();
            }
            if (this.clickSound != null) {
                this.clickSound.dispose();
            }
            if (this.coinSound != null) {
                this.coinSound.dispose();
            }
            if (this.cleanSound != null) {
                this.cleanSound.dispose();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void showFirstDialog() {
        final ActionDialog actionDialog = new ActionDialog(BirdlandGame.getInstance().activity);
        actionDialog.setActionListener(new BuyClickListener(this, actionDialog));
        actionDialog.show();
    }
    
    public void showSecondDialog() {
        final RewardDialog rewardDialog = new RewardDialog(BirdlandGame.getInstance().activity);
        rewardDialog.setActionListener(new ItemClickListener2(this, rewardDialog));
        rewardDialog.show();
    }
    
    public void showThirdDialog() {
        // Marked before showing so show does not choose the bonus prompt again.
        GameSession.getInstance().profile.bonusShown = true;
        final PurchaseDialog purchaseDialog = new PurchaseDialog(BirdlandGame.getInstance().activity);
        purchaseDialog.setActionListener(new PurchaseClickListener(this, purchaseDialog));
        purchaseDialog.show();
    }
    
    public void showFourthDialog() {
        final ItemDialog itemDialog = new ItemDialog(BirdlandGame.getInstance().activity);
        itemDialog.setActionListener(new ItemClickListener(this, itemDialog));
        itemDialog.show();
    }
    
    public void addItemFromJson(final JSONObject jsonObject) {
        // The progress indicator is hidden first, whatever the JSON holds.
        BirdlandGame.getInstance().activity.hideProgress();
        try {
            final CageItem cageItem = new CageItem(jsonObject.getJSONObject("item"));
            // Goals are updated with the item's price before the item is added; itemId must parse
            // as an int.
            GoalManager.getInstance().handleGoal(2, cageItem.price, Integer.parseInt(cageItem.itemId));
            GoalManager.getInstance().handleGoal(12, cageItem.price);
            GoalManager.getInstance().handleGoal(4, cageItem.price, Integer.parseInt(cageItem.itemId));
            // The item joins the current cage before its pack is known to load; a failure below
            // removes it again.
            GameSession.getInstance().getCage().items.add(cageItem);
            if (GameSession.getInstance().getCage().packs.containsKey(cageItem.packId)) {
                // A known pack lets the item be added on the game thread right away.
                BirdlandGame.getInstance().postToGameThread(new AddBirdRunnable(this, cageItem));
            }
            else {
                int from_embed = 0;
                try {
                    final ItemData itemData = new ItemData();
                    final JSONObject itemJson = jsonObject.getJSONObject("resources").getJSONObject("item");
                    // from_embed defaults to 0 when missing, so only a value of 1 marks the pack
                    // embedded.
                    if (itemJson.optInt("from_embed", 0) == 1) {
                        from_embed = 1;
                    }
                    itemData.fromEmbed = (from_embed != 0);
                    if (!itemData.fromEmbed) {
                        // Non-embedded resources are copied into the cache before the pack is
                        // registered.
                        FileUtils.copyResources(jsonObject.getJSONObject("resources"));
                    }
                    itemData.packId = cageItem.packId;
                    final String string = itemJson.getJSONArray("images").getString(0);
                    // The pack path is the first image path up to its last slash, so
                    // "packs/forest/pack.png" gives "packs/forest"; a path with no slash throws
                    // and the item is removed.
                    itemData.path = string.substring(0, string.lastIndexOf("/"));
                    // The pack is registered in the cage before LoadPackRunnable is posted to the
                    // game thread.
                    GameSession.getInstance().getCage().packs.put(cageItem.packId, itemData);
                    BirdlandGame.getInstance().postToGameThread(new LoadPackRunnable(this, itemData, cageItem));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    GameSession.getInstance().getCage().items.remove(cageItem);
                    BirdlandGame.getInstance().runOnUiThread(new GameScreenToastRunnable(this));
                }
            }
            // Set whenever the item JSON parsed, even when the pack step failed.
            PreferenceStore.getInstance().setHasEasterItem(true);
        }
        catch (JSONException ex) {
            // A malformed item adds nothing and shows a toast on the UI thread.
            ex.printStackTrace();
            BirdlandGame.getInstance().runOnUiThread(new ToastTask(this));
        }
    }
}
