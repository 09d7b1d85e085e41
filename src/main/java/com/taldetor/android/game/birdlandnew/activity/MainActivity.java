/*
 * Hosts the libgdx game and its Android-side UI. onCreate loads preferences, the database and
 * GameConfig and forces the stored language into the resources. It then builds and starts
 * BirdlandGame, connects Tapjoy, creates the Games and Plus clients and registers a connectivity
 * receiver. Game code opens numbered dialogs through onRequest, showDialogWithArgs or showBundle.
 * onCreateDialog builds each dialog once, and onPrepareDialog refreshes whatever depends on
 * dialogArgs or session state every time one is shown. A single ProgressDialog backs many show and
 * hide methods, and each of them switches to the UI thread.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.plus.PlusClient;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.Locale;

import garteto.actors.PlayerBird;
import garteto.birdland.events.CageScreen;
import garteto.database.GameDatabase;
import garteto.gifts.ChoiceSubmitListener;
import garteto.gifts.GiftsDialog;
import garteto.gifts.ItemPickerDialog;
import garteto.gifts.MessageDialog;
import garteto.gifts.PetLabScreen;
import garteto.gifts.SignInDialog;
import garteto.gifts.SlotDialogHost;
import garteto.gifts.SlotDialogLauncher;
import garteto.gifts.TutorialDialog;
import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;
import garteto.util.GameConfig;

/**
 * The game activity: sets up preferences, database and paths, runs BirdlandGame in the libgdx
 * backend and hosts the numbered dialogs, the progress dialog and the Google clients.
 */
public class MainActivity extends AndroidApplication implements DialogRequestListener, SlotDialogHost
{
    /**
     * "2" selects Play billing and "5" the second store.
     */
    public static String gameMode;
    /**
     * Set in onCreate and read by onPause, onResume, onBackPressed and the dialog listeners, so
     * none of them may run before onCreate.
     */
    public BirdlandGame game;
    /**
     * Arguments of the numbered dialog being shown.
     */
    public Bundle dialogArgs;
    /**
     * Grown-bird notices; the head is the one dialog 10 shows.
     */
    public ArrayList<Bundle> bundleQueue = new ArrayList<Bundle>();
    public boolean plusEnabled;
    public boolean signInAvailable;
    /**
     * Both clients are created in onCreate but connect only when signIn is called.
     */
    public PlusClient plusClient;
    public GamesClient gamesClient;
    public GiftsDialog giftsDialog;
    public GiftsDialog giftListDialog;
    /**
     * After dialog 27 is created, birdDialog and shopItem both point to that same dialog; until
     * then both are null.
     */
    public MessageDialog birdDialog;
    public MessageDialog shopItem;
    /**
     * Kept from dialog 1's creation so that setDialogImage and onPrepareDialog can swap its icon
     * later.
     */
    private MessageDialog photoDialog;
    /**
     * Created lazily by showProgress on first use and reused for every later message.
     */
    private ProgressDialog progressDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private NetworkStateReceiver networkReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before initialize sets the content view, so the
        // no-title and fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The game constructor reads the animation quality, so preferences come first.
        PreferenceStore.getInstance().init(this);
        GameDatabase.getInstance().open(this);
        // GameConfig is filled before the game object exists, and the animation quality is reused
        // as the session type.
        GameConfig.init(PreferenceStore.getInstance().getImgQuality(1), PreferenceStore.getInstance().getAnimQuality(1));
        GameConfig.sessionType = PreferenceStore.getInstance().getAnimQuality(1);
        // Kept in a static field so code without a context can check the build's store mode.
        gameMode = getString(R.string.game_mode);
        Configuration configuration = getResources().getConfiguration();
        // Replaces the locale in both the resource configuration and the JVM default, so every
        // string loaded after this, including the game's, uses the stored language.
        configuration.locale = new Locale(PreferenceStore.getInstance().getLanguage());
        Locale.setDefault(configuration.locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // initialize hands the game to the libgdx backend, which then drives it; the game is built
        // only after preferences, database, config and locale are ready.
        this.game = new BirdlandGame(this);
        initialize(this.game);
        // The loader starts with its menu flag set and logs in only once it is cleared.
        this.game.setMenuEnabledLater(false);
        TapjoyConnect.requestTapjoyConnect(this);
        this.gamesClient = new GamesClient(this);
        this.plusClient = new PlusClient(this);
        this.signInAvailable = true;
        this.plusEnabled = true;
        // The receiver forwards every connectivity broadcast to the game until onDestroy
        // unregisters it.
        this.networkReceiver = new NetworkStateReceiver(this);
        registerReceiver(this.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Home, BACK and exit all pause the activity: the session's play goes to the server then.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // onResume clears this flag again, so the game sees it set only while the activity is
        // paused.
        this.game.paused = true;
        // Sync is skipped when no cage screen exists yet or the session is offline, since
        // syncState dereferences CageScreen.instance without a check.
        if (CageScreen.instance != null && !GameSession.offlineMode) {
            syncState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.game.paused = false;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.networkReceiver);
        super.onDestroy();
    }

    /**
     * BACK closes an open settings panel, otherwise asks whether to exit.
     */
    @Override
    public void onBackPressed() {
        // When topPanel is null or closed, BACK falls through to the exit dialog 6.
        if (this.game.topPanel != null && this.game.topPanel.isOpen()) {
            this.game.topPanel.setOpen(false);
        }
        else {
            showDialog(6);
        }
    }

    /**
     * No arguments are stored here, so dialogs that read dialogArgs (2 and 4) must be opened
     * through showDialogWithArgs instead.
     */
    @Override
    public void onRequest(int dialogId) {
        showDialog(dialogId);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // One MessageDialog is built on every call; the cases that return another dialog type
        // leave it unused, and cases 4, 7 and 8 get their text in onPrepareDialog.
        MessageDialog dialog = new MessageDialog(this);
        switch (id) {
            case 1:
                this.photoDialog = dialog;
                // Share posts the cage bitmap through SharePhotoClickListener, and cancel only
                // dismisses dialog 1.
                return dialog.setHeading(R.string.dialog_photo).setPositiveButton(R.string.dialog_share, new SharePhotoClickListener(this)).setNegativeButton(android.R.string.cancel, new DismissDialogListener(this, 1));
            case 2:
                // Only the text is set here; the buttons are attached in onPrepareDialog because
                // they need the bird named in dialogArgs.
                return dialog.setMessage(R.string.dialog_sell_bird);
            case 3:
                // The rename dialog is a plain Dialog with its own layout rather than a
                // MessageDialog, and onPrepareDialog has no case for it.
                Dialog renameDialog = new Dialog(this, R.style.InputDialogStyle);
                renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                renameDialog.setContentView(R.layout.rename_dialog);
                renameDialog.findViewById(R.id.rename_ok).setOnClickListener(new RenameBirdClickListener(this, renameDialog));
                renameDialog.findViewById(R.id.rename_cancel).setOnClickListener(new ConfirmBirdClickListener(this));
                return renameDialog;
            case 4:
                // Left empty here; onPrepareDialog adds the message and the buttons for the bird
                // being grown.
                return dialog;
            case 5:
                return dialog.setMessage(R.string.dialog_clear_cage).setPositiveButton(android.R.string.ok, new ClearCageClickListener(this));
            case 6:
                return dialog.setMessage(R.string.dialog_exit).setPositiveButton(android.R.string.yes, new ExitClickListener(this)).setNegativeButton(android.R.string.no, new DismissDialogListener(this, 6));
            case 7:
                // The OK and share buttons are wired once, and the level shown in the text is
                // filled in at each display.
                return dialog.setPositiveButton(android.R.string.ok, new DismissDialog7Listener(this)).setNegativeButton(R.string.dialog_share, new ShareLevelUpListener(this));
            case 8:
                return dialog.setPositiveButton(android.R.string.ok, new DismissDialog8Listener(this)).setNegativeButton(R.string.dialog_share, new ShareHatchListener(this));
            case 10:
                // showBundle opens this dialog for the head of bundleQueue.
                return dialog.setMessage(R.string.dialog_bird_grown).setPositiveButton(android.R.string.ok, new DismissDialog10QueueListener(this));
            case 11:
                return dialog.setMessage(R.string.dialog_restart).setPositiveButton(R.string.dialog_restart_now, new DismissDialog11ConnectListener(this)).setNegativeButton(R.string.dialog_later, new DismissDialog11Listener(this));
            case 12:
                return dialog.setMessage(R.string.dialog_low_fps).setPositiveButton(android.R.string.ok, new DismissDialog12Listener(this));
            case 13:
                return ItemPickerDialog.getInstance(this, R.style.LoadingDialog);
            case 15:
                return new SignInDialog(this, R.style.LoadingDialog);
            case 16:
                return dialog.setPositiveButton(android.R.string.ok, new DismissDialog16ClickListener(this));
            case 18:
                return new PetLabScreen(this);
            case 19:
                // Cancelling with BACK and pressing OK each get their own listener.
                dialog.setOnCancelListener(new CancelDialog19Listener(this));
                return dialog.setPositiveButton(android.R.string.ok, new DismissDialog19Listener(this));
            case 21:
                return dialog.setMessage(R.string.dialog_update).setPositiveButton(android.R.string.ok, new DismissDialogListener(this, 21));
            case 23:
                return dialog.setPositiveButton(android.R.string.ok, new DismissDialog23Listener(this));
            case 26:
                return dialog.setMessage(R.string.dialog_new_game).setPositiveButton(android.R.string.yes, new NewGameClickListener(this)).setNegativeButton(android.R.string.no, new DismissDialogListener(this, 26));
            case 24:
                return dialog.setMessage(R.string.dialog_cache_cleared).setPositiveButton(android.R.string.ok, new DismissDialog24Listener(this));
            case 27:
                this.birdDialog = dialog;
                this.shopItem = dialog;
                return dialog.setMessage(R.string.dialog_gift_claimed).setPositiveButton(android.R.string.ok, new DismissDialog27Listener(this));
            // Ids with no case, such as 9, 14 or 17, go to the base class, which creates no
            // dialog.
            default:
                return super.onCreateDialog(id);
        }
    }

    /**
     * Created dialogs are cached, so everything that depends on the arguments is set here.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 1:
                // Without a captured background, the icon keeps whatever it had before.
                if (this.game.backgroundBitmap != null) {
                    this.photoDialog.setIcon(this.game.backgroundBitmap);
                }
                break;
            case 2:
                // The bird is looked up by the id in dialogArgs, so arguments must have been set
                // first. New listeners are bound on each show so that yes, no and BACK act on the
                // bird named this time.
                PlayerBird bird = (PlayerBird) CageScreen.instance.findBirdById(this.dialogArgs.getString("user.bird.id"));
                ((MessageDialog) dialog).setPositiveButton(android.R.string.yes, new SellBirdClickListener(this, bird)).setNegativeButton(android.R.string.no, new CancelSellClickListener(this, bird));
                dialog.setOnCancelListener(new CancelSellCancelListener(this, bird));
                break;
            case 4:
                // The feather price in the message comes from the profile config, and the
                // listeners are rebound so that yes grows the bird named in the current arguments.
                PlayerBird grown = (PlayerBird) CageScreen.instance.findBirdById(this.dialogArgs.getString("user.bird.id"));
                ((MessageDialog) dialog).setMessage(getString(R.string.dialog_instant_grow, GameSession.getInstance().profile.config.instantGrowFeather)).setPositiveButton(android.R.string.yes, new InstantGrowClickListener(this, grown)).setNegativeButton(android.R.string.no, new DismissDialogListener(this, 4));
                break;
            // The level and the hatch rewards are read at each display, so the cached dialogs
            // always show current values.
            case 7:
                ((MessageDialog) dialog).setMessage(getString(R.string.dialog_level_up, GameSession.getInstance().profile.level));
                break;
            case 8:
                ((MessageDialog) dialog).setMessage(getString(R.string.dialog_hatch, GameSession.getInstance().getRewardCoins(), GameSession.getInstance().getRewardFeathers()));
                break;
            // On every show the picker is refilled with the profile's cages, selected index and
            // bird count, and its submit listener routes the choice back through this activity as
            // slot host.
            case 13:
                ((ItemPickerDialog) dialog).populateGrid(GameSession.getInstance().profile.config.cages, false, -1, GameSession.getInstance().profile.selectedIndex, GameSession.getInstance().profile.birds.size());
                ((ItemPickerDialog) dialog).setListener(new ChoiceSubmitListener(new SlotDialogLauncher(this)));
                break;
        }
    }

    public void showDialogWithArgs(int id, Bundle args) {
        // Overwritten before every show, so whichever dialog reads it next sees the last caller's
        // arguments.
        this.dialogArgs = args;
        showDialog(id);
    }

    public void showStage(int id, Bundle args) {
        showDialogWithArgs(id, args);
    }

    /**
     * Queues a grown-bird notice; dialog 10 shows the queue one notice at a time.
     */
    public void showBundle(Bundle args) {
        // Only an add to an empty queue opens dialog 10, and later notices wait their turn. For
        // example, three birds growing at once make the size 1, 2 and 3, and only the first add
        // shows the dialog.
        this.bundleQueue.add(args);
        if (this.bundleQueue.size() == 1) {
            showDialogWithArgs(10, args);
        }
    }

    public void setDialogImage(Bitmap bitmap) {
        // Stored on the game so that a dialog 1 created later can pick it up, and pushed at once
        // into the photo dialog if it already exists.
        this.game.backgroundBitmap = bitmap;
        if (this.photoDialog != null) {
            this.photoDialog.setIcon(bitmap);
        }
    }

    public void saveCageXml() {
        this.game.saveCageXml();
    }

    public boolean isOwned(String packageName) {
        return garteto.util.AppUtils.isPackageInstalled(this, packageName);
    }

    public void syncState() {
        CageScreen.instance.syncCage();
    }

    public void showWelcome() {
        // The welcome flag is saved before the tutorial opens, so it is recorded even if the
        // tutorial is closed early.
        PreferenceStore.getInstance().setWelcomeShown(true);
        new TutorialDialog(this).show();
    }

    public void signIn() {
        // Both clients come from onCreate, so this must not be called before it.
        this.gamesClient.connect();
        this.plusClient.connect();
    }

    public void shareToGooglePlus(String text, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text and the image URL go out as one plain-text extra separated by a space; the null
        // title leaves the chooser with its default heading.
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + imageUrl);
        try {
            startActivity(Intent.createChooser(intent, null));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One blocking progress dialog; the show names below all open it and the hide names close it.
     */
    public void showProgress(final String message, final boolean cancelable) {
        // Posted to the UI thread so callers on other threads can use it; a dialog that is already
        // showing just gets its new message and cancelable flag instead of being shown again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(MainActivity.this);
                }
                progressDialog.setMessage(message);
                progressDialog.setCancelable(cancelable);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no progress dialog was ever created or it is already hidden.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Every show method from here to trackEvent opens the same non-cancelable progress dialog with
     * the given text; only the two-argument showLoadingDialog passes its own flag.
     */
    public void showProgress(String message) {
        showProgress(message, false);
    }

    public void showLoading(String message) {
        showProgress(message, false);
    }

    public void showLoadingDialog(String message) {
        showProgress(message, false);
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        showProgress(message, cancelable);
    }

    public void showMessage(String message) {
        showProgress(message, false);
    }

    public void showSignInDialog(String message) {
        showProgress(message, false);
    }

    public void setStatus(String message) {
        showProgress(message, false);
    }

    public void trackEvent(String message) {
        showProgress(message, false);
    }

    /**
     * Each of the six methods from here to the end closes the same single progress dialog.
     */
    public void hideLoading() {
        hideProgress();
    }

    public void hideLoadingDialog() {
        hideProgress();
    }

    public void dismissSignInDialog() {
        hideProgress();
    }

    public void refresh() {
        hideProgress();
    }

    public void refreshUi() {
        hideProgress();
    }

    public void hideOverlay() {
        hideProgress();
    }
}
