/*
 * Shows the loading screen with a background, a logo animation, a status label and a like button,
 * and drives start-up from render through boolean flags checked once per frame. With a network
 * connection and ready false, it either asks whether earlier progress can be restored and then
 * logs in, or, once a session exists, loads that session's cage resources. The callback fields
 * move the flags on: restoreCallback sets restoreDone, loginCallback clears requestSent, and
 * friendCallback sets restoreReady. The scene switches once restoreReady is set and the logo has
 * reached its last frame.
 */
package garteto.birdland.screens;

import java.util.Arrays;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.actors.Actor;
import garteto.actors.ActorEventListener;
import garteto.actors.AnimationEvent;
import garteto.api.ResponseListener;
import garteto.util.GameConfig;
import garteto.cagecache.FileUtils;
import garteto.cagecache.ProgressSink;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import garteto.gifts.MessageDialog;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import garteto.scene.Stage;
import garteto.ui.ClickListener;
import garteto.ui.FacebookLikeButton;
import garteto.sprites.OverlaySprite;
import garteto.ui.ShapeActor;
import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;
import garteto.shop.ResetRegistry;
import garteto.shop.ResourceCache;

public class LoadingScreen2 implements Screen {
    private Stage viewport;
    private Texture loaderTexture;
    private TextureAtlas logoAtlas;
    Actor logoAnimation;
    private TextureRegion loaderRegion;
    private BitmapFont font;
    ShapeActor loadingLabel;
    private FacebookLikeButton likeButton;
    private Texture likeTexture;
    private Texture likePressedTexture;
    /**
     * Makes render skip its request checks on the first frame after show.
     */
    private boolean firstFrame = true;
    public boolean ready = true;
    /**
     * Selects the login branch of render; it is set when no GameSession exists and cleared once
     * login is sent.
     */
    public boolean friendCheckPending = false;
    boolean logoEnded = false;
    /**
     * True from sending login until loginCallback succeeds, and it blocks both request branches
     * meanwhile.
     */
    boolean requestSent = false;
    /**
     * Never reset, so the session's cage resources are requested at most once per instance.
     */
    private boolean requestStarted = false;
    /**
     * Set by friendCallback once item data exists; together with logoEnded it triggers the scene
     * switch.
     */
    boolean restoreReady = false;
    public boolean restoreCheckNeeded = true;
    /**
     * Volatile, so a write from another thread is seen by the render loop.
     */
    public volatile boolean restoreDone = false;
    /**
     * Set when the player declines restoring, and passed on to login.
     */
    private boolean skipRestore = false;
    MessageDialog restoreDialog = null;
    /**
     * Saved user id read at construction; when it is non-null, render skips the restore query and
     * logs in directly.
     */
    private String userId = PreferenceStore.getInstance().getBirdlandUserId();
    
    private ProgressSink progressListener = new ProgressSink() {
        
        @Override
        public void onProgress(String resourcePath) {
            // Each resource path reported during the cage fetch replaces the label text.
            loadingLabel.setText(resourcePath);
        }
    };
    
    private ResponseListener loginCallback = new ResponseListener() {
        
        @Override
        public void onSuccess(JSONObject json) {
            loadingLabel.setText(BirdlandGame.getInstance().currentActivity.getString(2131100280));
            Logger.log("logged in as user " + GameSession.getInstance().profile.uid);
            
            // Resets the scale factor and clears requestSent so a later frame can take the
            // resource branch. It also empties ResetRegistry and ResourceCache before those
            // resources are loaded.
            GameConfig.scaleFactor = 1;
            requestSent = false;
            ResetRegistry.reset();
            ResourceCache.clear();
        }
        
        @Override
        public void onError(final String url, Exception e) {
            e.printStackTrace();
            BirdlandGame.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BirdlandGame.getInstance().showErrorDialog(0, url);
                }
            });
        }
    };
    private ResponseListener friendCallback = new ResponseListener() {
        
        @Override
        public void onSuccess(JSONObject json) {
        	// Item data is loaded only on a success that finds it missing.
        	if(BirdlandGame.getInstance().itemsData==null){
        		
        		BirdlandGame.getInstance().itemsData = BirdlandGame.getInstance().loadItemsData();
        		}

            if (BirdlandGame.getInstance().itemsData != null) {
                restoreReady = true;
                GameConfig.scaleFactor = 1;
            } else {
                // Without item data restoreReady stays false, so render never switches scene.
                BirdlandGame.getInstance().showErrorDialog(3, null, true);
            }
        }
        
        @Override
        public void onError(final String url, Exception e) {
            e.printStackTrace();
            BirdlandGame.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BirdlandGame.getInstance().showErrorDialog(3, url);
                }
            });
        }
    };
    private ResponseListener restoreCallback = new ResponseListener() {
        
        @Override
        public void onSuccess(final JSONObject json) throws JSONException {
            // Status "0" means there is no earlier progress to restore
            if (json.getString("status").equals("0")) {
                restoreDone = true;
            }
            else {
                // For any other status the player is asked through a dialog built on the UI
                // thread. Restore Game applies the returned user, while New Game or cancelling the
                // dialog calls declineRestore.
                BirdlandGame.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restoreDialog = new MessageDialog(BirdlandGame.getInstance().activity);
                        restoreDialog.setPositiveButton("Restore Game", new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                applyRestoredUser(json);
                            }
                        }).setNegativeButton("New Game", new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                declineRestore();
                            }
                        }).setSubMessage("Bird Land had been played on this device. Would you like to restore old progress?")
                        .show();
                        
                        restoreDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                declineRestore();
                            }
                        });
                    }
                });
            }
        }
        
        @Override
        public void onError(final String url, Exception e) {
            e.printStackTrace();
            BirdlandGame.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BirdlandGame.getInstance().showErrorDialog(0, url);
                }
            });
        }
    };
    
    /**
     * Both size arguments are ignored; every screen object is built in show.
     */
    public LoadingScreen2 (int height,int width) {
       
    	Logger.log("new loading screen");
    }
    
    @Override
    public void render (float deltaTime) {
        // The stage is updated and drawn every frame, before any flag check.
        viewport.act(deltaTime);
        viewport.draw();
        
        // Example with no saved id: render sends checkRestore, and later frames wait until
        // restoreDone is true. Then login is sent, and its success clears requestSent, so the next
        // frame loads the cage resources. friendCallback then sets restoreReady, and the switch
        // follows when the logo ends. Both request branches need ready to be false, and show sets
        // it to true.
        if (restoreReady) {
            if (logoEnded) {
               BirdlandGame.getInstance().switchScene(2);
            }
        }
        else if (firstFrame) {
            firstFrame = false;
        }
        else if (BirdlandGame.getInstance().isNetworkConnected() && !ready && friendCheckPending && !requestSent) {
            // Log in once the restore check has finished or a user id is already known
            if (userId == null && restoreCheckNeeded) {
                // Sent only when no user id is saved; until the answer or the dialog sets
                // restoreDone, the following frames do nothing here.
                GameSession.checkRestore(restoreCallback);
                restoreCheckNeeded = false;
            }
            else if (restoreDone || userId != null) {
                // skipRestore carries the player's choice. Clearing friendCheckPending and setting
                // requestSent keep this branch from running again.
                GameSession.login("-1", skipRestore, loginCallback);
                friendCheckPending = false;
                requestSent = true;
            }
        }
        else if (BirdlandGame.getInstance().isNetworkConnected() && !ready && !friendCheckPending && !requestSent && !requestStarted) {
            // Without a session go through login, otherwise load the session's cage resources
            GameSession session = GameSession.getInstance();
            if (session == null) {
                // With no session yet, the following frames take the login branch instead.
                friendCheckPending = true;
            }
            else if (session != null) {
                // Marked before the call so the fetch is not started again on the following
                // frames.
                requestStarted = true;
                FileUtils.loadCageResources(session.getCage(), friendCallback, progressListener);
            }
        }
        
    }
    
    @Override
    public void resize (int height, int width) {

    }
    
    @Override
    public void show () {
    	
    	Logger.log("show loading screen");
        // The font files are chosen for a screen width of 320 or 480. For any other width, font
        // keeps its earlier value, which is null on the first show.
        if (GameConfig.screenSize[0] == 320) {
            font = new BitmapFont(Gdx.files.internal("gfx/font_320_480/cooperstd.fnt"), Gdx.files.internal("gfx/font_320_480/cooperstd.png"), false);
        }
        else if (GameConfig.screenSize[0] == 480) {
            font = new BitmapFont(Gdx.files.internal("gfx/font_480_800/cooperstd.fnt"), Gdx.files.internal("gfx/font_480_800/cooperstd.png"), false);
        }

        loadingLabel = new ShapeActor("", font, "Loading...");
        loadingLabel.x = 20f;
        loadingLabel.y = 20f;
        // These flags are reset on every show, so a screen shown again waits for the logo once
        // more.
        firstFrame = true;
        ready = true;
        logoEnded = false;

        // The 800 by 480 region taken from 0,0 of loader.png matches the stage size.
        viewport = new Stage(800f, 480f, true);
        loaderTexture = new Texture(Gdx.files.getFileHandle("gfx/loader.png", FileType.Internal));
        loaderTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        loaderTexture.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
        loaderRegion = new TextureRegion(loaderTexture, 0, 0, 800, 480);

        OverlaySprite background = new OverlaySprite("", loaderRegion);

        logoAtlas = new TextureAtlas(Gdx.files.internal("gfx/logo_480_800/pack"));
        // Every atlas region, in atlas order, becomes a logo frame, but only the page texture of
        // the first region gets Linear filtering.
        ArrayList<AtlasRegion> firstRowFrames = new ArrayList<AtlasRegion>(Arrays.asList(logoAtlas.getRegions().toArray(AtlasRegion.class)));
        firstRowFrames.get(0).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        logoAnimation = new Actor("", firstRowFrames);
        logoAnimation.play();

        logoAnimation.setFrameDuration(0.1f);
        // The event sits on the last frame index, which is 9 for a 10-frame atlas. Reaching it
        // stops the animation and sets logoEnded, which gates the scene switch.
        logoAnimation.addEvent(new AnimationEvent(logoAnimation.getFrameCount() - 1, "endFrame", new ActorEventListener() {

            @Override
            public void onPhaseEnd (Actor source, AnimationEvent event) {
                logoAnimation.stopAnimation();
                logoEnded = true;
            }
        }));

       
        logoAnimation.setX(295f);
        logoAnimation.setY(305f);

        likeTexture = new Texture(Gdx.files.getFileHandle("gfx/likeBtn.png", FileType.Internal));
        likePressedTexture = new Texture(Gdx.files.getFileHandle("gfx/likeBtnPressed.png", FileType.Internal));
        likeButton = new FacebookLikeButton("fbLIke", new TextureRegion(likeTexture), new TextureRegion(likePressedTexture));
        // Placed 10 units in from the right edge: a 100-wide button on the 800-wide stage gets x
        // 690.
        likeButton.x = viewport.getWidth() - likeButton.width - 10;
        likeButton.y = 10;
        likeButton.listener = new ClickListener() {
            
            @Override
            public void onClick (FacebookLikeButton fbLike) {
                // Opened through an ACTION_VIEW intent; if starting the activity throws, the stack
                // trace is printed and the screen carries on.
                Intent likeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
                try {
                    BirdlandGame.getInstance().currentActivity.startActivity(likeIntent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        viewport.addActor(background);
        viewport.addActor(logoAnimation);
        viewport.addActor(loadingLabel);
        viewport.addActor(likeButton);
        // The stage takes input so the like button receives touches, and hide clears the processor
        // again.
        Gdx.input.setInputProcessor(viewport);
    }
    
    @Override
    public void hide () {
        // Textures, atlas and font are released here rather than in the empty dispose, because
        // show recreates them each time.
        loaderTexture.dispose();
        logoAtlas.dispose();
        font.dispose();
        likeTexture.dispose();
        likePressedTexture.dispose();
        Gdx.input.setInputProcessor(null);
        
    }
    
    
    @Override
    public void pause () {

    }
    
    @Override
    public void resume () {
        
    }
    
    @Override
    public void dispose () {
        
    }
    
    /**
     * Stores the restored ids in preferences and in userId, which satisfies render's login
     * condition. If user_id is missing, getString throws and only a stack trace is printed.
     * restoreDone is still set in that case, so login proceeds anyway.
     */
    private void applyRestoredUser(JSONObject json) {
        try {
            GameSession.restoreInProgress = false;
            String userId = json.getString("user_id");
            String taldetorId = json.optString("taldetor_id");
            PreferenceStore.getInstance().setUserId(taldetorId);
            PreferenceStore.getInstance().setBirdlandUserId(userId);
            this.userId = userId;
            PreferenceStore.getInstance().setHasName(true);
            BirdlandGame.getInstance().setMenuEnabledLater(false);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        restoreDone = true;
        restoreDialog.dismiss();
    }
    
    final void declineRestore() {
        skipRestore = true;
        restoreDone = true;
        restoreDialog.dismiss();
    }
}
