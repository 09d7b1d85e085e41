package garteto.birdland.screens;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import java.util.ArrayList;
import garteto.actors.BatchedSprite;
import garteto.actors.BirdActor;
import garteto.model.ParrotPair;
import garteto.util.GameConfig;
import garteto.util.TimedTask;
import garteto.core.FileLocation;
import garteto.core.FileLocator;
import garteto.audio.ToggleListener;
import garteto.textures.FilterMode;
import garteto.textures.TextureHandle;
import garteto.textures.WrapMode;
import garteto.stage.ActionEvent;
import garteto.stage.Stage;
import garteto.actions.Tween;
import garteto.ui.FacebookLikeButton;
import garteto.shop.GameSession;
import garteto.xmlparse.XmlWriter;

/**
 * Draws a full-screen loader image first. A later frame loads all breeding assets, then the stage
 * and particle effects run.
 */
public class LoadingScreen implements garteto.core.Screen, garteto.core.InputHandler
{
	private TimedTask timerAction;
	TimedTask breedAction;
	private TimedTask slideAction;
	private TimedTask skipTimer;
	private TimedTask delayTimer;
	ToggleListener soundEffect;
	Stage stage;
	BirdActor leftBird;
	BirdActor rightBird;
	public static ParrotPair parrotPair = new ParrotPair();
	private com.badlogic.gdx.graphics.g2d.q firstAtlas;
	private com.badlogic.gdx.graphics.g2d.q secondAtlas;
	private TextureHandle backgroundTexture;
	private com.badlogic.gdx.graphics.g2d.q breedAtlas;
	private com.badlogic.gdx.graphics.g2d.e heartEffectTopLeft;
	private com.badlogic.gdx.graphics.g2d.e heartEffectBottomLeft;
	private com.badlogic.gdx.graphics.g2d.e heartEffectBottomRight;
	private com.badlogic.gdx.graphics.g2d.e heartEffectTopRight;
	private com.badlogic.gdx.graphics.g2d.e firstEffect;
	private com.badlogic.gdx.graphics.g2d.e secondEffect;
	private ArrayList heartEffects;
	private ArrayList breedEffects;
	private TextureHandle loaderTexture;
	private com.badlogic.gdx.graphics.g2d.x loaderSprite;
	private XmlWriter xmlWriter = new XmlWriter();
	private boolean loaderDrawn = false;
	private boolean loaderReady = false;
	private boolean assetsLoaded = false;
	boolean pauseFlag = false;
	boolean skipFlag = false;
	private com.badlogic.gdx.graphics.g2d.p spriteBatch = new com.badlogic.gdx.graphics.g2d.p();
	private boolean finished = false;


	public LoadingScreen() 
	{

	}

	@Override
	public void render(float delta) 
	{
		// Startup spans three frames. Frame one creates and draws the loader, and frame two draws
		// it again. Frame three draws it and then loads assets. The loader therefore already shows
		// while the blocking load runs.
		if (loaderDrawn && loaderReady && assetsLoaded){

			stage.act(delta);
			stage.draw();

			// Effects are drawn after stage.draw, so the particles appear above the actors.
			if(pauseFlag){
				stage.getBatch().a();
				for (int i = 0; i < heartEffects.size(); i++) {
					com.badlogic.gdx.graphics.g2d.e effect = (com.badlogic.gdx.graphics.g2d.e) heartEffects.get(i);
					effect.a(stage.getBatch(), delta);
				}
				stage.getBatch().b();

			}
			if(skipFlag){
				stage.getBatch().a();
				for (int j = 0; j < breedEffects.size(); j++) {
					com.badlogic.gdx.graphics.g2d.e effect1 = (com.badlogic.gdx.graphics.g2d.e) breedEffects.get(j);	
					effect1.a(stage.getBatch(), delta);
				}
				stage.getBatch().b();
			}

		}else {
			if (loaderDrawn && loaderReady){
				spriteBatch.a();
				spriteBatch.a(loaderSprite, 0, 0, FileLocator.Performance.getWidth(), FileLocator.Performance.getHeight());
				spriteBatch.b();
				loadAssets();
				assetsLoaded = true;
			}else {
				if (loaderReady) {
					spriteBatch.a();
					spriteBatch.a(loaderSprite, 0, 0, FileLocator.Performance.getWidth(), FileLocator.Performance.getHeight());
					spriteBatch.b();
					loaderDrawn = true;
				}else{
					// The loader texture is loaded on the first frame of each showing. Its 800x480
					// region is stretched to the full screen.
					loaderTexture = new TextureHandle(FileLocator.StorageUtils.getFile("gfx/loader.png", FileLocation.Internal));
					loaderTexture.setFilter(FilterMode.Linear, FilterMode.Linear);
					loaderTexture.setWrap(WrapMode.ClampToEdge, WrapMode.ClampToEdge);
					loaderSprite = new com.badlogic.gdx.graphics.g2d.x(loaderTexture, 0, 0, 800, 480);
					spriteBatch.a();
					spriteBatch.a(loaderSprite, 0, 0, FileLocator.Performance.getWidth(), FileLocator.Performance.getHeight());
					spriteBatch.b();
					loaderReady = true;
				}
			}
		}

	}

	@Override
	public void resize(int width, int height) 
	{

	}

	/**
	 * Resets every stage flag, so each showing reloads the loader and all assets.
	 */
	@Override
	public void show()
	{
		loaderDrawn = false;
		loaderReady = false;
		assetsLoaded = false;
		pauseFlag = false;
		skipFlag = false;
	}



	private void loadAssets(){
		// Width is screenSize[1] and height is screenSize[0].
		stage = new Stage(GameConfig.screenSize[1], GameConfig.screenSize[0], true);

		soundEffect = FileLocator.AudioLoader.newSound(FileLocator.StorageUtils.getFile("snd/FallingInLove.ogg", FileLocation.Internal));
		// Try the preferred storage first and fall back to the other one
		if(GameSession.getInstance().getCurrentCage().local){
			try {
				// An exception from the fallback load below is not caught here.
				backgroundTexture = new TextureHandle(FileLocator.StorageUtils.getLocalFile(GameConfig.shareDescription + parrotPair.label));
			} catch (Exception e) {
				e.printStackTrace();
				backgroundTexture = new TextureHandle(FileLocator.StorageUtils.getCacheFile("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + parrotPair.label));
			}
		}else{
			try {
				backgroundTexture = new TextureHandle(FileLocator.StorageUtils.getCacheFile("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + parrotPair.label));
			} catch (Exception e) {
				e.printStackTrace();
				backgroundTexture = new TextureHandle(FileLocator.StorageUtils.getLocalFile(GameConfig.shareDescription + parrotPair.label));
			}	
		}
		backgroundTexture.setFilter(FilterMode.Linear, FilterMode.Linear);		
		backgroundTexture.setWrap(WrapMode.ClampToEdge, WrapMode.ClampToEdge);
		BatchedSprite backgroundImage = new BatchedSprite("",new com.badlogic.gdx.graphics.g2d.x(backgroundTexture, 0, 0, GameConfig.screenSize[1], GameConfig.screenSize[0]));
	
		stage.addActor(backgroundImage);
		
		// Downloaded packs try local storage first and the cache second. Other packs try the
		// reverse order.
		if(parrotPair.mother.downloaded){
			try {
				firstAtlas = new com.badlogic.gdx.graphics.g2d.q(FileLocator.StorageUtils.getLocalFile(GameConfig.shareDescription  + GameConfig.shareImageUrl + "/" + parrotPair.mother.packName + "/" + "pack"));
			} catch (Exception e) {
				e.printStackTrace();
				firstAtlas = new com.badlogic.gdx.graphics.g2d.q(FileLocator.StorageUtils.getCacheFile("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" +  GameConfig.shareImageUrl + "/" + parrotPair.mother.packName + "/" + "pack"));
			}		
		}else{
			try {
				firstAtlas = new com.badlogic.gdx.graphics.g2d.q(FileLocator.StorageUtils.getCacheFile("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareImageUrl + "/" + parrotPair.mother.packName + "/" + "pack"));
			} catch (Exception e) {
				e.printStackTrace();
				firstAtlas = new com.badlogic.gdx.graphics.g2d.q(FileLocator.StorageUtils.getLocalFile(GameConfig.shareDescription + GameConfig.shareImageUrl + "/" + parrotPair.mother.packName + "/" + "pack"));
			}	
		}

		// When both parents use one pack, both fields hold the same atlas object and nothing is
		// loaded twice.
		if(parrotPair.mother.packName.equals(parrotPair.father.packName)){
			secondAtlas = firstAtlas;
		}else{
			if(parrotPair.father.downloaded){
				try {
					secondAtlas = new com.badlogic.gdx.graphics.g2d.q(FileLocator.StorageUtils.getLocalFile(GameConfig.shareDescription + GameConfig.shareImageUrl + "/" + parrotPair.father.packName + "/" + "pack"));
				} catch (Exception e) {
					e.printStackTrace();
					secondAtlas = new com.badlogic.gdx.graphics.g2d.q(FileLocator.StorageUtils.getCacheFile("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareImageUrl + "/" + parrotPair.father.packName + "/" + "pack"));
				}	
			}else{
				try {
					secondAtlas = new com.badlogic.gdx.graphics.g2d.q(FileLocator.StorageUtils.getCacheFile("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareImageUrl + "/" + parrotPair.father.packName + "/" + "pack"));
				} catch (Exception e) {
					e.printStackTrace();
					secondAtlas = new com.badlogic.gdx.graphics.g2d.q(FileLocator.StorageUtils.getLocalFile(GameConfig.shareDescription + GameConfig.shareImageUrl + "/" + parrotPair.father.packName + "/" + "pack"));
				}		
			}
		}
		
		// Every page texture of both atlases gets linear filtering.
		for (int i = 0; i< firstAtlas.a().size(); i++) {
			firstAtlas.a().get(i).h().setFilter(FilterMode.Linear, FilterMode.Linear);
		}
		for (int j = 0; j< secondAtlas.a().size(); j++) {
			secondAtlas.a().get(j).h().setFilter(FilterMode.Linear, FilterMode.Linear);
		}
		ArrayList motherRegions = (ArrayList)firstAtlas.b(parrotPair.mother.packName);
		ArrayList fatherRegions = (ArrayList)secondAtlas.b(parrotPair.father.packName);
		leftBird = new BirdActor(parrotPair.mother, motherRegions);
		leftBird.setScale(0.15f);

		try {
			// Each bird's config is written as XML named by its id. A failed write is printed and
			// ignored.
			xmlWriter.write("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareLink + "/" +leftBird.config.id + ".xml", leftBird, FileLocation.External);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both birds are centred, then shifted 90 to either side. With stage width 800 and bird
		// width 100, this gives x 260 and x 440.
		leftBird.setX((stage.getWidth() - leftBird.getWidth()) * 0.5f - 90);
		leftBird.setY((stage.getHeight() - leftBird.getHeight()) * 0.5f);
		rightBird = new BirdActor(parrotPair.father, fatherRegions);
		rightBird.setScale(0.15f);
		try {
			xmlWriter.write("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareLink + "/" +rightBird.config.id + ".xml", rightBird, FileLocation.External);
		} catch (Exception e) {
			e.printStackTrace();
		}
		rightBird.setFlipped(true);
		rightBird.setX((stage.getWidth() - rightBird.getWidth() )* 0.5f + 90);
		// Both birds share one render group.
		rightBird.renderGroup = leftBird.renderGroup;

		TextureHandle skipAnimationTexture = new TextureHandle(FileLocator.StorageUtils.getFile("gfx/skipAnimation.png", FileLocation.Internal));
		FacebookLikeButton skipButton = new FacebookLikeButton("", skipAnimationTexture);
		skipButton.x = stage.getWidth() - skipButton.width - 10;
		// 05 is an octal literal equal to 5. A digit 8 or 9 here would not compile.
		skipButton.y = 05;

		finished = false;
		stage.addActor(skipButton);
		skipButton.clickListener = new GameButtonListener(this);

		// Input is routed to the stage from here on. disposeAssets clears the processor again.
		FileLocator.inputProcessor.setProcessor(this);


		breedAtlas = new com.badlogic.gdx.graphics.g2d.q(FileLocator.StorageUtils.getFile("gfx/breed_anim/pack", FileLocation.Internal));

		heartEffects = new ArrayList();
		heartEffectTopLeft = new com.badlogic.gdx.graphics.g2d.e();
		heartEffectTopLeft.a(FileLocator.StorageUtils.getFile("gfx/breed_anim/heartparticle.p", FileLocation.Internal), breedAtlas);
		// The four heart effects sit at the quarter points. On an 800x480 stage these are
		// (200,120), (200,360), (600,360) and (600,120).
		heartEffectTopLeft.a(stage.getWidth() * 0.25f, stage.getHeight() * 0.25f);
		heartEffects.add(heartEffectTopLeft);

		heartEffectBottomLeft = new com.badlogic.gdx.graphics.g2d.e();
		heartEffectBottomLeft.a(FileLocator.StorageUtils.getFile("gfx/breed_anim/heartparticle.p", FileLocation.Internal), breedAtlas);
		heartEffectBottomLeft.a(stage.getWidth() * 0.25f, stage.getHeight() - stage.getHeight() * 0.25f);
		heartEffects.add(heartEffectBottomLeft);

		heartEffectBottomRight = new com.badlogic.gdx.graphics.g2d.e();
		heartEffectBottomRight.a(FileLocator.StorageUtils.getFile("gfx/breed_anim/heartparticle.p", FileLocation.Internal), breedAtlas);
		heartEffectBottomRight.a(stage.getWidth() - stage.getWidth() * 0.25f, stage.getHeight() - stage.getHeight() * 0.25f);

		heartEffects.add(heartEffectBottomRight);
		heartEffectTopRight = new com.badlogic.gdx.graphics.g2d.e();
		heartEffectTopRight.a(FileLocator.StorageUtils.getFile("gfx/breed_anim/heartparticle.p", FileLocation.Internal), breedAtlas);
		heartEffectTopRight.a(stage.getWidth() - stage.getWidth() * 0.25f, stage.getHeight() * 0.25f);

		heartEffects.add(heartEffectTopRight);

		breedEffects = new ArrayList();
		firstEffect = new com.badlogic.gdx.graphics.g2d.e();
		firstEffect.a(FileLocator.StorageUtils.getFile("gfx/breed_anim/first.p", FileLocation.Internal), breedAtlas);
		firstEffect.a(500);
		firstEffect.a();
		// The two breed effects mirror each other at 40% and 60% of the width. On an 800x480 stage
		// they sit at (320,192) and (480,192).
		firstEffect.a(stage.getWidth() * 0.4f, stage.getHeight() * 0.4f);

		breedEffects.add(firstEffect);
		secondEffect = new com.badlogic.gdx.graphics.g2d.e();
		secondEffect.a(FileLocator.StorageUtils.getFile("gfx/breed_anim/second.p", FileLocation.Internal), breedAtlas);
		secondEffect.a(stage.getWidth() - stage.getWidth() * 0.4f, stage.getHeight() * 0.4f);

		secondEffect.a(500);
		secondEffect.a();

		breedEffects.add(secondEffect);

		stage.addActor(leftBird);
		leftBird.scaleX = 1f;
		leftBird.scaleY = 1f;
		stage.addActor(rightBird);
		rightBird.scaleX = 1f;
		rightBird.scaleY = 1f;
		timerAction = new TimedTask(4f, false, true, new DelayedStartListener(this));
		// Timers advance only after addUpdateable registers them with the game.
		BirdlandGame.getInstance().addUpdateable(timerAction);


	}

	/**
	 * finished makes the cancel-and-start sequence run at most once. All timers are cancelled
	 * before the game starts.
	 */
	final void finishLoading() 
	{
		if(!finished){
			cancelTimer(timerAction);
			cancelTimer(breedAction);
			cancelTimer(slideAction);
			cancelTimer(skipTimer);
			cancelTimer(delayTimer);
			startGame();
			finished = true;
		}
	}

	/**
	 * Timers that were never created are null. The resulting NullPointerException is swallowed,
	 * like any other cancel error.
	 */
	private void cancelTimer(TimedTask timer) 
	{
		try{
			timer.cancel();
		}catch(Exception e){

		}
	}

	final void startGame() 
	{		
		// The session starts with both bird configs before the scene switches.
		GameSession.getInstance().startSession(leftBird.config, rightBird.config, null);
		BirdlandGame.getInstance().switchScene(1);
		BirdlandGame.getInstance().setMenuEnabled(false);
	}

	/**
	 * The tweens are only built here and handed to the listeners. slideAction fires
	 * ReverseTransitionListener after its interval, which is set to 5.
	 */
	final void playExitAnimation() 
	{
		slideAction = new TimedTask(0f, false, false, null);
		BirdlandGame.getInstance().addUpdateable(slideAction);
		slideAction.resume();
		leftBird.playStand();
		rightBird.playStand();

		Tween leftBirdToRight = Tween.moveTo(-30, 0, 0.5f);
		Tween rightBirdToLeft = Tween.moveTo(-30, 0, 0.5f);
		ActionEvent leftBirdToLeft = Tween.moveTo(30, 0, 0.5f).then(new TransitionStartListener(this));
		ActionEvent rightBirdToRight = Tween.moveTo(30, 0, 0.5f).then(new TransitionListener(this, leftBirdToLeft, rightBirdToLeft));
		slideAction.interval = 5f;
		slideAction.setTimerListener(new ReverseTransitionListener(this, rightBirdToRight, leftBirdToRight));

	}

	private void startSkipTimer() 
	{
		skipTimer = new TimedTask(7.2f, false, true, new PauseFlagSetter(this));
		BirdlandGame.getInstance().addUpdateable(skipTimer);
	}

	/**
	 * Both the skip timer and the delay timer start together.
	 */
	final void startTimers() 
	{
		startSkipTimer();
		startDelayTimer();		
	}

	private void startDelayTimer() 
	{
		delayTimer = new TimedTask(0.1f, new SkipFlagSetter(this));
		BirdlandGame.getInstance().addUpdateable(delayTimer);
	}

	@Override
	public void	hide()
	{
		disposeAssets();
	}

	@Override
	public void	pause()
	{

	}

	@Override
	public void	resume()
	{

	}

	/**
	 * All steps share one try, so an exception in any step silently skips the steps after it.
	 */
	public void disposeAssets()
	{
		try{
			stage.dispose();
			FileLocator.inputProcessor.setProcessor(null);
			soundEffect.dispose();
			backgroundTexture.dispose();
			firstAtlas.c();
			secondAtlas.c();
			breedAtlas.c();
			loaderTexture.dispose();
		}catch(Exception exception){
		}
	}

	@Override
	public boolean onKeyDown(int keycode) 
	{
		return false;
	}

	@Override
	public boolean onKeyUp(int keycode) 
	{
		return false;
	}

	@Override
	public boolean onKeyChar(char character) 
	{
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) 
	{
		// This runs only after loadAssets has set this screen as input processor, so stage already
		// exists.
		return stage.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) 
	{
		return stage.touchUp(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) 
	{
		return stage.touchDragged(x, y, pointer);
	}


}
