/*
 * Screen for the breeding scene. render first shows a full-screen loader image over two frames,
 * then on the third frame loads every asset in loadAssets. From then on it acts and draws the
 * stage, adding heart and breed particle effects while pauseFlag and skipFlag are set. loadAssets
 * builds the background, the two birds of the static parrotPair, the skip button and the effects,
 * then starts a 4-second timer. The chain of timers and move actions ends in finishLoading, which
 * pauses every timer and calls startGame once; show resets the flags so each showing starts from
 * the loader, and hide releases the assets.
 */
package garteto.birdland.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import java.util.Arrays;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import java.util.ArrayList;
import garteto.actors.BatchedSprite;
import garteto.actors.BirdActor;
import garteto.model.ParrotPair;
import garteto.util.GameConfig;
import garteto.util.TimedTask;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import garteto.scene.ActionEvent;
import garteto.scene.Stage;
import garteto.actions.MoveByHelper;
import garteto.ui.FacebookLikeButton;
import garteto.shop.GameSession;
import garteto.xmlparse.BirdXmlLoader;

public class LoadingScreen implements Screen, InputProcessor
{
	private TimedTask timerAction;
	TimedTask breedAction;
	private TimedTask slideAction;
	private TimedTask skipTimer;
	private TimedTask delayTimer;
	Sound soundEffect;
	Stage stage;
	BirdActor leftBird;
	BirdActor rightBird;
	/**
	 * Set elsewhere before the screen is shown; loadAssets reads its label for the background and
	 * its mother and father for the two birds.
	 */
	public static ParrotPair parrotPair = new ParrotPair();
	private TextureAtlas firstAtlas;
	private TextureAtlas secondAtlas;
	private Texture backgroundTexture;
	private TextureAtlas breedAtlas;
	private ParticleEffect heartEffectTopLeft;
	private ParticleEffect heartEffectBottomLeft;
	private ParticleEffect heartEffectBottomRight;
	private ParticleEffect heartEffectTopRight;
	private ParticleEffect firstEffect;
	private ParticleEffect secondEffect;
	private ArrayList heartEffects;
	private ArrayList breedEffects;
	private Texture loaderTexture;
	private Texture skipAnimationTexture;
	private TextureRegion loaderSprite;
	/**
	 * Loads each bird's animation XML into its BirdActor.
	 */
	private BirdXmlLoader xmlWriter = new BirdXmlLoader();
	/**
	 * loaderReady, loaderDrawn and assetsLoaded are set in that order on three successive render
	 * calls, and together they select the branch render takes.
	 */
	private boolean loaderDrawn = false;
	private boolean loaderReady = false;
	private boolean assetsLoaded = false;
	/**
	 * Package-private so other classes in the package can set them; while true, render draws the
	 * heart effects (pauseFlag) or the breed effects (skipFlag).
	 */
	boolean pauseFlag = false;
	boolean skipFlag = false;
	private SpriteBatch spriteBatch = new SpriteBatch();
	/**
	 * Guards finishLoading so startGame runs once per load; loadAssets sets it back to false.
	 */
	private boolean finished = false;


	public LoadingScreen() 
	{

	}

	@Override
	public void render(float delta) 
	{
		// Once everything is loaded, each frame acts and draws the stage; the effects are drawn
		// after stage.draw, each list inside its own begin and end on the stage batch, so they
		// come after the actors.
		if (loaderDrawn && loaderReady && assetsLoaded){

			stage.act(delta);
			stage.draw();

			if(pauseFlag){
				stage.getBatch().begin();
				for (int i = 0; i < heartEffects.size(); i++) {
					ParticleEffect effect = (ParticleEffect) heartEffects.get(i);
					effect.draw(stage.getBatch(), delta);
				}
				stage.getBatch().end();

			}
			if(skipFlag){
				stage.getBatch().begin();
				for (int j = 0; j < breedEffects.size(); j++) {
					ParticleEffect effect1 = (ParticleEffect) breedEffects.get(j);	
					effect1.draw(stage.getBatch(), delta);
				}
				stage.getBatch().end();
			}

		}else {
			// Third frame: the loader has already been drawn on earlier frames, so the blocking
			// loadAssets runs with the loader already on screen.
			if (loaderDrawn && loaderReady){
				spriteBatch.begin();
				spriteBatch.draw(loaderSprite, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				spriteBatch.end();
				loadAssets();
				assetsLoaded = true;
			}else {
				if (loaderReady) {
					spriteBatch.begin();
					spriteBatch.draw(loaderSprite, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
					spriteBatch.end();
					loaderDrawn = true;
				}else{
					// First frame: the loader texture is created, and its 800 by 480 region is
					// stretched to the full screen size, for example to 1280 by 800.
					loaderTexture = new Texture(Gdx.files.getFileHandle("gfx/loader.png", FileType.Internal));
					loaderTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
					loaderTexture.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
					loaderSprite = new TextureRegion(loaderTexture, 0, 0, 800, 480);
					spriteBatch.begin();
					spriteBatch.draw(loaderSprite, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
					spriteBatch.end();
					loaderReady = true;
				}
			}
		}

	}

	@Override
	public void resize(int width, int height) 
	{

	}

	@Override
	public void show()
	{
		// Each showing restarts the three-frame loader sequence in render and hides both particle
		// layers until the flags are set again.
		loaderDrawn = false;
		loaderReady = false;
		assetsLoaded = false;
		pauseFlag = false;
		skipFlag = false;
	}



	private void loadAssets(){
		// The stage is sized with width screenSize[1] and height screenSize[0], the same order
		// used for the background region below.
		stage = new Stage(GameConfig.screenSize[1], GameConfig.screenSize[0], true);

		soundEffect = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/FallingInLove.ogg", FileType.Internal));
		// Try the preferred storage first and fall back to the other one
		if(GameSession.getInstance().getCage().local){
			try {
				backgroundTexture = new Texture(Gdx.files.internal(GameConfig.shareDescription + parrotPair.label));
			} catch (Exception e) {
				e.printStackTrace();
				backgroundTexture = new Texture(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + parrotPair.label));
			}
		}else{
			try {
				backgroundTexture = new Texture(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + parrotPair.label));
			} catch (Exception e) {
				e.printStackTrace();
				backgroundTexture = new Texture(Gdx.files.internal(GameConfig.shareDescription + parrotPair.label));
			}	
		}
		backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);		
		backgroundTexture.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		// Only the area of the background texture starting at its origin, as large as the screen,
		// is used.
		BatchedSprite backgroundImage = new BatchedSprite("",new TextureRegion(backgroundTexture, 0, 0, GameConfig.screenSize[1], GameConfig.screenSize[0]));
	
		stage.addActor(backgroundImage);
		
		// Each bird atlas is read first from the storage its fromEmbed flag prefers, with the
		// other storage as the fallback when that read throws.
		if(parrotPair.mother.fromEmbed){
			try {
				firstAtlas = new TextureAtlas(Gdx.files.internal(GameConfig.shareDescription  + GameConfig.shareImageUrl + "/" + parrotPair.mother.colors + "/" + "pack"));
			} catch (Exception e) {
				e.printStackTrace();
				firstAtlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" +  GameConfig.shareImageUrl + "/" + parrotPair.mother.colors + "/" + "pack"));
			}		
		}else{
			try {
				firstAtlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareImageUrl + "/" + parrotPair.mother.colors + "/" + "pack"));
			} catch (Exception e) {
				e.printStackTrace();
				firstAtlas = new TextureAtlas(Gdx.files.internal(GameConfig.shareDescription + GameConfig.shareImageUrl + "/" + parrotPair.mother.colors + "/" + "pack"));
			}	
		}

		// Birds of the same colors share one atlas instead of loading it twice.
		if(parrotPair.mother.colors.equals(parrotPair.father.colors)){
			secondAtlas = firstAtlas;
		}else{
			if(parrotPair.father.fromEmbed){
				try {
					secondAtlas = new TextureAtlas(Gdx.files.internal(GameConfig.shareDescription + GameConfig.shareImageUrl + "/" + parrotPair.father.colors + "/" + "pack"));
				} catch (Exception e) {
					e.printStackTrace();
					secondAtlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareImageUrl + "/" + parrotPair.father.colors + "/" + "pack"));
				}	
			}else{
				try {
					secondAtlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareImageUrl + "/" + parrotPair.father.colors + "/" + "pack"));
				} catch (Exception e) {
					e.printStackTrace();
					secondAtlas = new TextureAtlas(Gdx.files.internal(GameConfig.shareDescription + GameConfig.shareImageUrl + "/" + parrotPair.father.colors + "/" + "pack"));
				}		
			}
		}
		
		// Linear filtering is set on the texture of every region of both atlases; regions that
		// share a texture set it again.
		for (int i = 0; i< firstAtlas.getRegions().size; i++) {
			firstAtlas.getRegions().get(i).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		for (int j = 0; j< secondAtlas.getRegions().size; j++) {
			secondAtlas.getRegions().get(j).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		// The frames for each bird are the regions named by its colors, copied into a list for
		// BirdActor.
		ArrayList motherRegions = new ArrayList(Arrays.asList(firstAtlas.findRegions(parrotPair.mother.colors).toArray(AtlasRegion.class)));
		ArrayList fatherRegions = new ArrayList(Arrays.asList(secondAtlas.findRegions(parrotPair.father.colors).toArray(AtlasRegion.class)));
		leftBird = new BirdActor(parrotPair.mother, motherRegions);
		leftBird.setScale(0.15f);

		try {
			// Each bird's animation is read from the XML named by its id. A failed read is printed
			// and ignored.
			xmlWriter.load("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareLink + "/" +leftBird.config.userParrotId + ".xml", leftBird, FileType.External);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The birds are centered and pushed 90 apart each way; with a stage 800 wide and a bird
		// 100 wide, the left one gets x 260 and the right one x 440.
		leftBird.setX((stage.getWidth() - leftBird.getWidth()) * 0.5f - 90);
		leftBird.setY((stage.getHeight() - leftBird.getHeight()) * 0.5f);
		rightBird = new BirdActor(parrotPair.father, fatherRegions);
		rightBird.setScale(0.15f);
		try {
			xmlWriter.load("/Android/data/com.taldetor.android.game.birdlandnew/.cache/" + GameConfig.shareLink + "/" +rightBird.config.userParrotId + ".xml", rightBird, FileType.External);
		} catch (Exception e) {
			e.printStackTrace();
		}
		rightBird.setFlipped(true);
		rightBird.setX((stage.getWidth() - rightBird.getWidth() )* 0.5f + 90);
		// Both birds stand at one height.
		rightBird.y = leftBird.y;

		// The skip button sits 10 in from the right edge at y 5, and GameButtonListener handles
		// its clicks.
		skipAnimationTexture = new Texture(Gdx.files.getFileHandle("gfx/skipAnimation.png", FileType.Internal));
		FacebookLikeButton skipButton = new FacebookLikeButton("", skipAnimationTexture);
		skipButton.x = stage.getWidth() - skipButton.width - 10;
		skipButton.y = 05;

		finished = false;
		stage.addActor(skipButton);
		skipButton.listener = new GameButtonListener(this);

		// The touch handlers forward to stage, which exists from this point, so the input
		// processor is set only now.
		Gdx.input.setInputProcessor(this);


		breedAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/breed_anim/pack", FileType.Internal));

		// Four heart effects share one particle file and sit at the quarter points of the stage;
		// on 800 by 480 they are at (200,120), (200,360), (600,360) and (600,120).
		heartEffects = new ArrayList();
		heartEffectTopLeft = new ParticleEffect();
		heartEffectTopLeft.load(Gdx.files.getFileHandle("gfx/breed_anim/heartparticle.p", FileType.Internal), breedAtlas);
		heartEffectTopLeft.setPosition(stage.getWidth() * 0.25f, stage.getHeight() * 0.25f);
		heartEffects.add(heartEffectTopLeft);

		heartEffectBottomLeft = new ParticleEffect();
		heartEffectBottomLeft.load(Gdx.files.getFileHandle("gfx/breed_anim/heartparticle.p", FileType.Internal), breedAtlas);
		heartEffectBottomLeft.setPosition(stage.getWidth() * 0.25f, stage.getHeight() - stage.getHeight() * 0.25f);
		heartEffects.add(heartEffectBottomLeft);

		heartEffectBottomRight = new ParticleEffect();
		heartEffectBottomRight.load(Gdx.files.getFileHandle("gfx/breed_anim/heartparticle.p", FileType.Internal), breedAtlas);
		heartEffectBottomRight.setPosition(stage.getWidth() - stage.getWidth() * 0.25f, stage.getHeight() - stage.getHeight() * 0.25f);

		heartEffects.add(heartEffectBottomRight);
		heartEffectTopRight = new ParticleEffect();
		heartEffectTopRight.load(Gdx.files.getFileHandle("gfx/breed_anim/heartparticle.p", FileType.Internal), breedAtlas);
		heartEffectTopRight.setPosition(stage.getWidth() - stage.getWidth() * 0.25f, stage.getHeight() * 0.25f);

		heartEffects.add(heartEffectTopRight);

		// The two breed effects get a duration of 500 and are started here, at 40% and 60% of the
		// width and 40% of the height, for example (320,192) and (480,192) on 800 by 480.
		breedEffects = new ArrayList();
		firstEffect = new ParticleEffect();
		firstEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/first.p", FileType.Internal), breedAtlas);
		firstEffect.setDuration(500);
		firstEffect.start();
		firstEffect.setPosition(stage.getWidth() * 0.4f, stage.getHeight() * 0.4f);

		breedEffects.add(firstEffect);
		secondEffect = new ParticleEffect();
		secondEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/second.p", FileType.Internal), breedAtlas);
		secondEffect.setPosition(stage.getWidth() - stage.getWidth() * 0.4f, stage.getHeight() * 0.4f);

		secondEffect.setDuration(500);
		secondEffect.start();

		breedEffects.add(secondEffect);

		stage.addActor(leftBird);
		leftBird.scaleX = 1f;
		leftBird.scaleY = 1f;
		stage.addActor(rightBird);
		rightBird.scaleX = 1f;
		rightBird.scaleY = 1f;
		// Registering this 4-second task with DelayedStartListener starts the timed sequence;
		// finishLoading later pauses it along with the other timers.
		timerAction = new TimedTask(4f, false, true, new DelayedStartListener(this));
		BirdlandGame.getInstance().addUpdateable(timerAction);


	}

	/**
	 * Calls after the first do nothing until the next loadAssets. All five timers are paused
	 * first, then startGame breeds the pair and switches the scene.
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
	 * Exceptions are swallowed, so a timer that is still null, such as slideAction before
	 * playExitAnimation has run, is simply skipped.
	 */
	private void cancelTimer(TimedTask timer) 
	{
		try{
			timer.pause();
		}catch(Exception e){

		}
	}

	/**
	 * Breeds the pair shown on screen from the two birds' configs, then switches to scene 1 and
	 * disables the menu.
	 */
	final void startGame() 
	{		
		GameSession.getInstance().breed(leftBird.config, rightBird.config, null);
		BirdlandGame.getInstance().switchScene(1);
		BirdlandGame.getInstance().setMenuEnabled(false);
	}

	/**
	 * Both birds switch to their standing pose, and four 0.5-second moves of 30 are built, two to
	 * the left and two to the right. None is attached to an actor here: ReverseTransitionListener
	 * gets rightBirdToRight and leftBirdToRight through slideAction, rightBirdToRight hands
	 * leftBirdToLeft and rightBirdToLeft to TransitionListener on completion, and leftBirdToLeft's
	 * completion goes to TransitionStartListener.
	 */
	final void playExitAnimation() 
	{
		slideAction = new TimedTask(0f, false, false, null);
		BirdlandGame.getInstance().addUpdateable(slideAction);
		slideAction.resume();
		leftBird.playStand();
		rightBird.playStand();

		ActionEvent leftBirdToRight = MoveByHelper.create(-30, 0, 0.5f);
		ActionEvent rightBirdToLeft = MoveByHelper.create(-30, 0, 0.5f);
		ActionEvent leftBirdToLeft = MoveByHelper.create(30, 0, 0.5f).setCompletionListener(new TransitionStartListener(this));
		ActionEvent rightBirdToRight = MoveByHelper.create(30, 0, 0.5f).setCompletionListener(new TransitionListener(this, leftBirdToLeft, rightBirdToLeft));
		slideAction.interval = 5f;
		slideAction.setTimerListener(new ReverseTransitionListener(this, rightBirdToRight, leftBirdToRight));

	}

	/**
	 * Creates the 7.2-second task with PauseFlagSetter; startTimers calls this together with the
	 * 0.1-second delay task.
	 */
	private void startSkipTimer() 
	{
		skipTimer = new TimedTask(7.2f, false, true, new PauseFlagSetter(this));
		BirdlandGame.getInstance().addUpdateable(skipTimer);
	}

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
		// Leaving the screen releases its assets; dispose itself does nothing.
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
	 * All releases run in one try block, so the first failure silently skips the rest. If
	 * loadAssets never ran, stage is null and nothing is released, and the input processor is not
	 * reset either.
	 */
	public void disposeAssets()
	{
		try{
			stage.dispose();
			Gdx.input.setInputProcessor(null);
			soundEffect.dispose();
			backgroundTexture.dispose();
			skipAnimationTexture.dispose();
			firstAtlas.dispose();
			secondAtlas.dispose();
			breedAtlas.dispose();
			loaderTexture.dispose();
		}catch(Exception exception){
		}
	}

	@Override
	public void dispose()
	{
	}

	@Override
	public boolean keyDown(int keycode) 
	{
		return false;
	}

	@Override
	public boolean keyUp(int keycode) 
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character) 
	{
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) 
	{
		// Touches are forwarded to the stage in the coordinates they arrive with.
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

	@Override
	public boolean touchCancelled(int x, int y, int pointer, int button) 
	{
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) 
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) 
	{
		return false;
	}


}
