/*
 * The main libGDX game object: it keeps a static instance, switches between the menu, game and
 * shop screens, and runs the work done each frame. Other threads hand work to the render thread
 * through postToGameThread, and render drains that queue before it draws the screen, ticks the
 * updateables and advances the tweens. Work that touches Android views goes the other way, through
 * runOnUiThread and the small task classes. The loading, error and server dialogs are held in
 * fields and shown only when not already showing. The class also loads the items catalogue,
 * choosing the bundled or the cached copy by version, and writes the cage to an XML file on
 * dispose and restart.
 */
package com.taldetor.android.game.birdlandnew;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdland.toppanel.TopPanel;
import com.taldetor.android.game.birdlandnew.activity.MainActivity;
import com.taldetor.android.game.birdlandnew.billing.BillingService;
import com.taldetor.android.game.birdlandnew.billing.PlayBilling;
import com.taldetor.android.game.birdlandnew.billing.StoreBilling;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.badlogic.gdx.Gdx;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import garteto.loaders.ResourceLoaderImpl;
import garteto.model.AnimationParser;
import garteto.model.CageItem;
import garteto.model.Parrot;
import garteto.util.FpsLogger;
import garteto.util.GameConfig;
import garteto.util.TimedTask;
import garteto.util.ToastUtil;
import garteto.util.Updatable;
import garteto.http.ResponseReader;
import garteto.api.ApiClient;
import garteto.xml.ItemXmlLoader;
import garteto.birdland.screens.GameScreen;
import garteto.birdland.screens.LoadingScreen;
import garteto.birdland.screens.LoadingScreen2;
import garteto.cagecache.FileUtils;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import garteto.database.GameDatabase;
import garteto.gifts.MessageDialog;
import garteto.gifts.SpinPromptDialog;
import garteto.scene.SceneActor;
import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;

public class BirdlandGame extends Game
{
    /**
     * Set by the constructor and returned by getInstance; render does nothing while it is null.
     */
    private static BirdlandGame gameInstance;
    private final FpsLogger fpsCounter = new FpsLogger(5, "birdland fps");
    private LoadingScreen2 menuScene;
    public MainActivity activity;
    public Activity currentActivity;
    public Bitmap backgroundBitmap;
    private GameScreen gameScene;
    private LoadingScreen shopScene;
    public TweenManager sceneManager;
    /**
     * Runnables posted by postToGameThread; render runs and removes them in FIFO order under a
     * lock on this list.
     */
    private ArrayList pendingTasks;
    /**
     * Objects ticked by render with the frame delta after the screen renders; duplicates are
     * allowed, so one added twice is updated twice per frame.
     */
    private ArrayList updateables;
    public BillingService billing;
    public boolean wasConnected;
    public boolean paused;
    public AnimationParser itemsData;
    public static boolean initialized = true;
    /**
     * Number of consecutive slow ticks that must be exceeded before the slow-frame dialog is
     * posted; FrameTickListener doubles it each time, so 30 becomes 60, then 120.
     */
    int slowFrameThreshold;
    public TopPanel topPanel;
    private final int lowFpsLimit = 10;
    /**
     * Consecutive timer ticks below 10 FPS; FrameTickListener resets it to zero on any faster
     * tick.
     */
    int slowFrameCount;
    
    /**
     * Drives FrameTickListener, but it only ticks if the constructor registers it as an
     * updateable.
     */
    private TimedTask frameTimer;
    private MessageDialog loadingDialog;
    private SpinPromptDialog serverErrorDialog;
    /**
     * Starts at -1 so the first rendered frame counts as 0.
     */
    public long frameCount;
    
    static {
        BirdlandGame.gameInstance = null;
        BirdlandGame.initialized = true;
    }
    
    public BirdlandGame(final MainActivity activity) {
        this.pendingTasks = new ArrayList();
        this.updateables = new ArrayList();
        this.wasConnected = false;
        this.paused = false;
        this.slowFrameThreshold = 30;
        this.slowFrameCount = 0;
        this.frameTimer = new TimedTask(5.0f, true, new FrameTickListener(this));
        this.loadingDialog = null;
        this.serverErrorDialog = null;
        this.frameCount = -1L;
        this.activity = activity;
        this.currentActivity = this.activity;
        // Takes over the static instance, so the most recently built game is the one the task
        // classes and getInstance see.
        BirdlandGame.gameInstance = this;
        // The frame-rate watchdog is only active when the animation-quality preference reads 1.
        if (PreferenceStore.getInstance().getAnimQuality(1) == 1) {
            this.addUpdateable(this.frameTimer);
        }
        Tween.setWaypointsLimit(5);
        Tween.registerAccessor(SceneActor.class, new ResourceLoaderImpl());
        this.sceneManager = new TweenManager();
    }
    
    public static BirdlandGame getInstance() {
        return BirdlandGame.gameInstance;
    }
    
    /**
     * Any exception is swallowed, including the one thrown when no loading dialog has ever been
     * created.
     */
    public void dismissLoadingDialog() {
        try {
            this.loadingDialog.dismiss();
        }
        catch (Exception ex) {}
    }
    
    /**
     * When the network is up, a true flag also shows the server error dialog (status -1); both
     * branches close the loading dialog. When the network is down, dialog type 4 is shown unless a
     * loading dialog is already visible, and the process exits if showing it throws.
     */
    public void handleNetworkState(final boolean b) {
        if (ResponseReader.isNetworkAvailable(getInstance().currentActivity)) {
            Logger.debugWithArgs("NetworkConnectivityListener", new Object[] { "state connected" });
            if (b) {
                this.showServerErrorDialog(-1);
                this.dismissLoadingDialog();
            }
            else {
                this.dismissLoadingDialog();
            }
        }
        else {
            try {
                if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
                    this.loadingDialog = ToastUtil.createDialog(this.currentActivity, 4);
                    this.loadingDialog.show();
                }
            }
            catch (Exception ex) {
                System.exit(0);
            }
        }
    }
    
    public void showServerErrorDialog(final int n) {
        Logger.debug("showServerErrorDialog , statusCode: " + n);
        // Created once and reused, so repeated calls never stack dialogs.
        if (this.serverErrorDialog == null) {
            this.serverErrorDialog = new SpinPromptDialog(this.activity);
        }
        try {
            if (!this.serverErrorDialog.isShowing()) {
                this.serverErrorDialog.show();
            }
        }
        catch (Exception ex) {
            System.exit(0);
        }
    }
    
    /**
     * Does nothing while a loading dialog is visible. It reuses the loadingDialog field, so
     * dismissLoadingDialog also closes this dialog. Only a non-null, non-empty message is logged
     * and reported through ApiClient.
     */
    public void showErrorDialog(final int n, final String s) {
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            try {
                this.loadingDialog = ToastUtil.createDialog(this.currentActivity, n);
                this.loadingDialog.show();
                if (s != null && !s.equals("")) {
                    Logger.error(s);
                    ApiClient.reportError(s, getInstance().currentActivity);
                }
            }
            catch (Exception ex) {
                System.exit(0);
            }
        }
    }
    
    /**
     * With b true the call is wrapped in ShowErrorTask and run on the UI thread; otherwise it runs
     * on the caller's thread.
     */
    public void showErrorDialog(final int n, final String s, final boolean b) {
        if (b) {
            this.runOnUiThread(new ShowErrorTask(this, n, s));
        }
        else {
            this.showErrorDialog(n, s);
        }
    }
    
    public boolean isNetworkConnected() {
        return getInstance() != null && ResponseReader.isNetworkAvailable(getInstance().currentActivity);
    }
    
    @Override
    public void create() {
        // The menu screen built here is the one switchScene(1) reuses later.
        this.menuScene = new LoadingScreen2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        this.setScreen(this.menuScene);
    }
    
    @Override
    public void resume() {
        super.resume();
    }
    
    @Override
    public void render() {
        // The order matters: queued tasks run first, so state they change is in place before the
        // screen, the updateables and the tweens see this frame. The lock is held while the tasks
        // run, so other threads calling postToGameThread wait for the drain to finish. A task that
        // posts from this thread joins the same drain, because the lock is reentrant and the loop
        // rereads the size.
        if (!this.paused && BirdlandGame.gameInstance != null) {
            ++this.frameCount;
            synchronized (this.pendingTasks) {
                while (this.pendingTasks.size() != 0) {
                    final Runnable runnable = (Runnable)this.pendingTasks.remove(0);
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }
            Gdx.gl.glClear(16384);
            final float deltaTime = Gdx.graphics.getDeltaTime();
            this.fpsCounter.update(deltaTime);
            this.getScreen().render(deltaTime);
            // Updateables run in list order after the screen has drawn.
            for (int i = 0; i < this.updateables.size(); ++i) {
                ((Updatable)this.updateables.get(i)).update(deltaTime);
            }
            this.sceneManager.update(deltaTime);
        }
    }
    
    @Override
    public void resize(final int n, final int n2) {
        Logger.debug("birdgame resize");
        super.resize(n, n2);
    }
    
    /**
     * 1 shows the menu only if it is not already current; 2 builds a new GameScreen every time,
     * shows the top panel and picks billing from MainActivity.gameMode ("2" or "5", any other mode
     * leaves billing as it was); 3 shows the shop screen, which is created once, and drops the
     * game screen. Any other value only hides the panel.
     */
    public void switchScene(final int n) {
        if (this.topPanel != null) {
            // The hide is posted before any show from case 2, so the UI thread handles them in
            // that order and the panel ends up visible on the game screen.
            this.runOnUiThread(new HideTopPanelTask(this));
        }
        if (n == 1) {
            if (!(this.getScreen() instanceof LoadingScreen2)) {
                this.setScreen(this.menuScene);
            }
        }
        else if (n == 2) {
            this.gameScene = new GameScreen();
            this.setScreen(this.gameScene);
            this.runOnUiThread(new ShowTopPanelTask(this));
            if (MainActivity.gameMode.equals("2")) {
                this.billing = new PlayBilling(this);
            }
            else if (MainActivity.gameMode.equals("5")) {
                this.billing = new StoreBilling(this);
            }
        }
        else if (n == 3) {
            if (this.shopScene == null) {
                this.shopScene = new LoadingScreen();
            }
            this.gameScene = null;
            this.setScreen(this.shopScene);
        }
    }
    
    @Override
    public void pause() {
        super.pause();
    }
    
    @Override
    public void dispose() {
        // The cage is saved before the superclass disposes; saveCageXml writes only when the game
        // screen is current.
        this.saveCageXml();
        super.dispose();
    }
    
    /**
     * May be called from any thread; the task runs at the start of the next render that is not
     * paused.
     */
    public void postToGameThread(final Runnable e) {
        synchronized (this.pendingTasks) {
            this.pendingTasks.add(e);
        }
    }
    
    public void runOnUiThread(final Runnable runnable) {
        this.activity.runOnUiThread(runnable);
    }
    
    public void addUpdateable(final Updatable e) {
        // A duplicate is only logged and still added; removeUpdateable takes out just the first
        // occurrence.
        if (this.updateables.contains(e)) {
            Logger.warn("updateable contains " + e + " updateble");
        }
        this.updateables.add(e);
    }
    
    public boolean removeUpdateable(final Updatable o) {
        return this.updateables.remove(o);
    }
    
    public void setMenuEnabled(final boolean ready) {
        if (this.menuScene != null) {
            // A no-op until create has built the menu screen.
            this.menuScene.ready = ready;
        }
    }
    
    public void setMenuEnabledLater(final boolean b) {
        this.postToGameThread(new ApplyMenuEnabledTask(this, b));
    }
    
    /**
     * Adds a view to the activity, so it must run on the UI thread; ShowTopPanelTask calls it
     * there.
     */
    public TopPanel createTopPanel() {
        final TopPanel topPanel = new TopPanel(this.activity);
        final ViewGroup view = topPanel.createView();
        view.setDrawingCacheEnabled(true);
        this.activity.addContentView(view, new ViewGroup.LayoutParams(-2, -2));
        return topPanel;
    }
    
    // Schedules a relaunch of the activity, saves state and kills the process
    public final void restartApp() {
        ((AlarmManager)this.activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2500L, PendingIntent.getActivity(this.activity.getBaseContext(), 0, new Intent(this.activity.getIntent()), PendingIntent.FLAG_IMMUTABLE));
        // The fire time is 2500 ms from now, and the alarm relaunches a copy of the activity's
        // current intent. User state and the cage are saved before killProcess because nothing
        // runs after it.
        PreferenceStore.getInstance().saveUserState();
        this.saveCageXml();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * Returns the parsed catalogue, or null on failure. Example with itemsDataVersion 6: if the
     * stored version is at least 6 and the cached file exists under external storage, the cache is
     * read. Otherwise the bundled file is copied there and 6 is stored. If the copy fails, the
     * cache is deleted, 4 is stored and the internal file is read. With version 4 or lower, the
     * internal file is always used.
     */
    public AnimationParser loadItemsData() {
        final ItemXmlLoader itemXmlLoader = new ItemXmlLoader();
        final int itemsVersion = GameSession.getInstance().profile.config.itemsDataVersion;
        String string = String.valueOf(GameConfig.shareDescription) + "items/items_data.xml";
        FileType fileLocation = FileType.Internal;
        if (4 < itemsVersion) {
            fileLocation = FileType.External;
            boolean b = false;
            try {
                // The existence check and the loader both use this path relative to the external
                // storage root.
                if (new File(Environment.getExternalStorageDirectory(), "/Android/data/com.taldetor.android.game.birdlandnew/.cache/items/items_data.xml").exists()) {
                    b = true;
                }
            }
            catch (Exception ex) {}
            // Both conditions are needed: a newer config version forces a fresh copy even if a
            // cached file exists.
            if (PreferenceStore.getInstance().getItemsDataVersion() >= itemsVersion && b) {
                string = "/Android/data/com.taldetor.android.game.birdlandnew/.cache/items/items_data.xml";
            }
            else {
                try {
                    FileUtils.copyFile(String.valueOf(GameConfig.shareTitle) + "items/items_data.xml", "/Android/data/com.taldetor.android.game.birdlandnew/.cache/items/items_data.xml");
                    PreferenceStore.getInstance().setItemsDataVersion(itemsVersion);
                    string = "/Android/data/com.taldetor.android.game.birdlandnew/.cache/items/items_data.xml";
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                    FileUtils.deleteFile("/Android/data/com.taldetor.android.game.birdlandnew/.cache/items/items_data.xml");
                    PreferenceStore.getInstance().setItemsDataVersion(4);
                    string = String.valueOf(GameConfig.shareDescription) + "items/items_data.xml";
                    fileLocation = FileType.Internal;
                }
            }
        }
        final AnimationParser itemsData = new AnimationParser();
        try {
            itemXmlLoader.load(string, itemsData, fileLocation);
            return itemsData;
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
            ApiClient.reportError(String.valueOf(ToastUtil.getErrorMessage(ex3)) + " itemsDataPath: " + string + " fileType: " + fileLocation + " ", getInstance().currentActivity);
            PreferenceStore.getInstance().setItemsDataVersion(4);
            if (FileUtils.deleteFile("/Android/data/com.taldetor.android.game.birdlandnew/.cache/items/items_data.xml")) {
                getInstance().showErrorDialog(3, ToastUtil.getErrorMessage(ex3), true);
            }
            return null;
        }
    }
    
    // Writes the current cage (theme, items and birds) to cage_data.xml for the wallpaper
    public void saveCageXml() {
        // The file is written only when the current screen is the game screen held in gameScene.
        final Screen screen = this.getScreen();
        final GameScreen gameScene = this.gameScene;
        FileWriter fileWriter = null;
        try {
            if (screen == gameScene) {
                // Sets the wallpaper-changed flag only once the database is up; the file is
                // written either way.
                if (GameDatabase.getInstance().isInitialized()) {
                    Logger.info("BirdLand - Wallpaper", "dbAdapter running ok, seting flag ...");
                    GameDatabase.getInstance().setWallpaperChanged(1);
                }
                try {
                    final File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    if (externalStorageDirectory.canWrite()) {
                        final File file = new File(externalStorageDirectory, "/Android/data/com.taldetor.android.game.birdlandnew/.cache/cage_data.xml");
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                        }
                        // If external storage is not writable, no writer is opened.
                        fileWriter = new FileWriter(file);
                    }
                }
                catch (IOException ex) {
                    Log.e("BirdLand - Wallpaper", "Could not write file " + ex.getMessage());
                }
                final HashMap hashMap = new HashMap();
                ArrayList<ArrayList<Parrot>> list = null;
                try {
                    list = new ArrayList<ArrayList<Parrot>>();
                }
                catch (ClassCastException ex2) {
                    ex2.printStackTrace();
                }
                final ArrayList birds = GameSession.getInstance().getCage().birds;
                fileWriter.write("<info>");
                fileWriter.write("<path image=\"" + GameConfig.shareImageUrl + "\" xml=\"" + GameConfig.shareLink + "\" />");
                fileWriter.write("<themes>");
                fileWriter.write("<theme path=\"" + GameSession.getInstance().getCage().themePath + "\" embed=\"" + GameSession.getInstance().getCage().themeEmbedded + "\"/>");
                fileWriter.write("</themes>");
                fileWriter.write("<items>");
                final Iterator<CageItem> collectionIterator = GameSession.getInstance().getCage().items.iterator();
                final ArrayList<CageItem> collection = new ArrayList<CageItem>();
                final ArrayList<CageItem> collection2 = new ArrayList<CageItem>();
                CageItem cageItem = null;
                // Standable items in slot 4 become sticks, and other food items in slot 4 become
                // side feeders. Any other food becomes the single bottom feeder, the last one
                // found winning. Non-food items that are not sticks are skipped.
                while (collectionIterator.hasNext()) {
                    final CageItem cageItem2 = collectionIterator.next();
                    if (cageItem2.standable && cageItem2.slotPosition == 4) {
                        collection.add(cageItem2);
                    }
                    else {
                        if (!cageItem2.isFood) {
                            continue;
                        }
                        if (cageItem2.slotPosition == 4) {
                            collection2.add(cageItem2);
                        }
                        else {
                            cageItem = cageItem2;
                        }
                    }
                }
                int n4;
                // With four or more sticks, four are written; otherwise three stick entries are
                // written by cycling.
                if (collection.size() >= 4) {
                    n4 = 4;
                }
                else {
                    n4 = 3;
                }
                Iterator iterator = collection.iterator();
                int n5 = 0;
                // Example with sticks A and B: A goes left at y=150, B right at y=300, then the
                // iterator restarts and A goes left again at y=450. With no sticks nothing is
                // written.
                while (iterator.hasNext() && n5 < n4) {
                    n5 = n5 + 1;
                    final CageItem cageItem3 = (CageItem)iterator.next();
                    String s;
                    if (n5 % 2 == 0) {
                        s = "right";
                    }
                    else {
                        s = "left";
                    }
                    fileWriter.write("<item type=\"stick\" isanimated=\"" + cageItem3.animated + "\" isfeed=\"" + cageItem3.isFood + "\" isstandable=\"" + cageItem3.standable + "\" packId=\"" + cageItem3.packId + "\" itemId=\"" + cageItem3.itemId + "\" side=\"" + s + "\" y=\"" + n5 * 150 + "\"  />");
                    // restart from the first stick until the slot limit is reached
                    if (!iterator.hasNext() && n5 < n4) {
                        iterator = collection.iterator();
                    }
                }
                // Feeders are written only when there are exactly one or two; with three or more
                // none are written.
                if (collection2.size() == 1) {
                    fileWriter.write("<item type=\"feeder\" isanimated=\"" + collection2.get(0).animated + "\" isfeed=\"" + collection2.get(0).isFood + "\" isstandable=\"" + collection2.get(0).standable + "\" packId=\"" + collection2.get(0).packId + "\" itemId=\"" + collection2.get(0).itemId + "\" side=\"left\" y=\"300\"  />");
                }
                else if (collection2.size() == 2) {
                    fileWriter.write("<item type=\"feeder\" isanimated=\"" + collection2.get(0).animated + "\" isfeed=\"" + collection2.get(0).isFood + "\" isstandable=\"" + collection2.get(0).standable + "\" packId=\"" + collection2.get(0).packId + "\" itemId=\"" + collection2.get(0).itemId + "\" side=\"left\" y=\"300\" />");
                    fileWriter.write("<item type=\"feeder\" isanimated=\"" + collection2.get(1).animated + "\" isfeed=\"" + collection2.get(1).isFood + "\" isstandable=\"" + collection2.get(1).standable + "\" packId=\"" + collection2.get(1).packId + "\" itemId=\"" + collection2.get(1).itemId + "\" side=\"right\" y=\"450\" />");
                }
                if (cageItem != null) {
                    fileWriter.write("<item type=\"feeder\" isanimated=\"" + cageItem.animated + "\" isfeed=\"" + cageItem.isFood + "\" isstandable=\"" + cageItem.standable + "\" packId=\"" + cageItem.packId + "\" itemId=\"" + cageItem.itemId + "\" side=\"bottom\"  y=\"0\"/>");
                }
                // This extra item is written for every cage.
                fileWriter.write("<item type=\"other\"  isanimated=\"true\" isfeed=\"false\" isstandable=\"true\" packId=\"1\" itemId=\"243\" y=\"0\" side=\"right\" standable=\"true\"/>");
                fileWriter.write("</items>");
                fileWriter.write("<birds>");
                Log.i("writing", "<birds>");
                int n6;
                int n7;
                // Defaults of 10 birds and 7 colors are used when the session, profile or config
                // is missing.
                if (GameSession.getInstance() == null || GameSession.getInstance().profile == null || GameSession.getInstance().profile.config == null) {
                    n6 = 10;
                    n7 = 7;
                }
                else {
                    n6 = GameSession.getInstance().profile.config.wpMaxBirdCount;
                    n7 = GameSession.getInstance().profile.config.wpMaxBirdColorCount;
                }
                int n8 = 0;
                final Iterator<Parrot> collectionIterator2 = birds.iterator();
                int n9 = 0;
                // group birds by color, up to n7 colors
                while (collectionIterator2.hasNext() && hashMap.size() < n7) {
                    final Parrot parrot = collectionIterator2.next();
                    // colors is parsed as an integer, so a non-numeric value throws and, through
                    // the outer catch, stops the write. Groups are numbered in the order colors
                    // are first seen.
                    if (!hashMap.containsKey(Integer.parseInt(parrot.colors))) {
                        hashMap.put(new Integer(parrot.colors), n9);
                        list.add(new ArrayList<Parrot>());
                        ++n9;
                    }
                }
                int n10;
                // n8 ends as the number of birds whose color got a group; birds of colors beyond
                // the first n7 are left out.
                for (Iterator collectionIterator3 = birds.iterator(); collectionIterator3.hasNext(); n8 += n10) {
                    final Parrot parrot2 = (Parrot)collectionIterator3.next();
                    final int int1 = Integer.parseInt(parrot2.colors);
                    if (hashMap.containsKey(int1)) {
                        n10 = 1;
                        list.get((int)hashMap.get(int1)).add(parrot2);
                    }
                    else {
                        n10 = 0;
                    }
                }
                // take birds round-robin over the color groups
                int i = 0;
                int n11 = 0;
                // Example with groups [A1, A2] and [B1] and a limit of 10: n8 is 3, and the birds
                // written are A1, B1, then A2 after n11 wraps to 0. Empty groups are stepped over,
                // and the loop ends because every written bird raises i toward n8.
                while (i < n8 && i < n6) {
                    if (n11 == hashMap.size()) {
                        n11 = 0;
                    }
                    if (list.get(n11).size() == 0) {
                        ++n11;
                    }
                    else {
                        final Parrot parrot3 = list.get(n11).remove(0);
                        // ageChangeTimeSeconds is always written as 128, and the dirty attribute
                        // takes the bird's maxHappiness.
                        fileWriter.write("<bird color=\"" + parrot3.colors + "\" specie=\"" + parrot3.specie + "\" age=\"" + parrot3.stage + "\" ageChangeTimeSeconds=\"128\" happy=\"" + parrot3.happiness + "\" dirty=\"" + parrot3.maxHappiness + "\" hunger=\"" + parrot3.hunger + "\" embed=\"" + parrot3.fromEmbed + "\"/>");
                        ++i;
                        ++n11;
                    }
                }
                fileWriter.write("</birds>");
                fileWriter.write("</info>");
                fileWriter.flush();
                fileWriter.close();
            }
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
        finally {
            // Closes the writer on every path; a second close after the normal close is caught and
            // ignored.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                }
                catch (IOException ex4) {}
            }
        }
    }
}
