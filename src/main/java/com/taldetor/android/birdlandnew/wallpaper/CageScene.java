/*
 * Stage for the wallpaper cage: one container group holds a background sprite at index 0, the
 * placed items and the birds, and a timer spawns pooled bird sprites in bursts. WallpaperScreen
 * builds it, feeds it through loadTheme, loadItem and addBird while reading cage data, and calls
 * act and draw each frame. The items list backs four random pickers that return a standable or
 * food item, optionally excluding one object. The spawn timer is registered with the renderer in
 * the constructor and unregistered in dispose, and touches arrive through TouchHandler and go to
 * the Stage handlers with pointer and button 0.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import java.util.ArrayList;

import com.taldetor.android.Logger;
import garteto.actors.BatchedSprite;
import garteto.actors.BirdActor;
import garteto.actors.GameObject;
import garteto.actors.ItemFactory;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import garteto.scene.Group;
import garteto.scene.Stage;
import garteto.model.AnimationParser;
import garteto.model.ItemVariant;
import garteto.util.GameConfig;
import garteto.util.GameConstants;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

public class CageScene extends Stage implements ValueSliderListener,TouchHandler,GameConstants
{

	private BatchedSprite background;
	/**
	 * Holds the GameLevel objects added by addBird; dispose walks them as BirdActor to release
	 * each one.
	 */
	private ArrayList birds=new ArrayList(50);
	/**
	 * WallpaperActor items in load order; the random pickers map their drawn index onto this
	 * order.
	 */
	private ArrayList items=new ArrayList(30);
	
	public boolean useInternal=false;
	
	public boolean ready=true;
	
	/**
	 * Each slider that has reported a change, kept at most once.
	 */
	private ArrayList touched=new ArrayList();
	
	/**
	 * Keeps at most 50 free sprites; BirdSpawnListener obtains one per tick.
	 */
	Pool birdPool=new CageItemPool(this, 50, 50);
	
	public Group gameContainer;
	WallpaperRenderer screen;
	
	public AnimationParser itemData;
	
	TimerListener spawnListener=new BirdSpawnListener(this);
	/**
	 * Its interval is overwritten by spawnBird; it stays paused from construction until spawnBird
	 * resumes it.
	 */
	TimedTask spawnTimer=new TimedTask(0.07f, true, false, spawnListener);
	public String birdDir;
	public String specieDir;
	/**
	 * One texture shared by every pooled BirdSprite; loaded in the constructor and disposed in
	 * dispose.
	 */
	TextureRegion smileSprite;
	
	public CageScene(float viewportWidth, float viewportHeight,
			AnimationParser animParser,boolean fit,WallpaperRenderer wallpaperRenderer) 
	{
		super(viewportWidth, viewportHeight, fit);
		screen=wallpaperRenderer;
		gameContainer=new Group("Group");
		// Clearing the root first leaves gameContainer as its only child.
		this.getRoot().clear();
		addActor(gameContainer);
		
		itemData=animParser;
		
		smileSprite=new TextureRegion(new Texture(Gdx.files.internal("gfx/w_smile.png")));
		
		// The timer is registered for updates but paused at once, so no bird spawns before
		// spawnBird is called.
		wallpaperRenderer.addUpdatable(spawnTimer);
		spawnTimer.pause();
	}

	
	/**
	 * Starts a burst unless one is running: the spawn rectangle goes into the static
	 * BirdSprite.tempVector shared by all sprites, then the count is stored before the timer is
	 * reset and resumed so the first tick sees it. With count 5 and delay 0.1, five birds appear
	 * about 0.1 s apart and the timer then pauses.
	 */
	public void spawnBird(float dx0, float dy0, float dx1, float dy1,int count, float delay)
	{
		if(spawnTimer.isRunning())
		{
			return;
		}
		BirdSprite.tempVector.setX(dx0);
		BirdSprite.tempVector.setY(dy0);
		BirdSprite.tempVector.setWidth(dx1);
		BirdSprite.tempVector.setHeight(dy1);
		
		spawnTimer.interval=delay;
		
		pendingBirds=count;
		
		spawnTimer.reset();
		
		spawnTimer.resume();
		
	}
	/**
	 * Remaining birds in the current burst; BirdSpawnListener decrements it once per tick.
	 */
	int pendingBirds;
	
	@Override
	public void act(float delta) 
	{
		super.act(delta);
		
	}

	public ArrayList getItems() 
	{
		return items;
	}


	public ArrayList getBirds() 
	{
		return birds;
	}
	
	
	public void addItem(WallpaperActor item)
	{
		items.add(item);
		gameContainer.addActor(item);
		Logger.debug("itemX: "+item.getX()+" itemY: "+item.getY());
		// The item is already in the list and the container when the hook runs; the hook is empty
		// here.
		onItemPlaced(item, item.getX(), item.getY());
		Logger.debug("after itemX: "+item.getX()+" itemY: "+item.getY());
		
	}
	
	
	
	public void loadItem(ItemVariant item,TextureAtlas itemPacks)
	{
		Logger.debug("itemId: "+item.itemId);
		addItem(ItemFactory.create(item,itemPacks.findRegions(item.itemId),true,this));
	}
	
	public void onItemPlaced(WallpaperActor item, float x, float y)
	{
		
	}

	/**
	 *pick item that bird could stand on
	 */
	public WallpaperActor pickStandableItem()
	{
		// Two passes: the first counts standable items and remembers the last one, so 0 gives null
		// and 1 returns it without a random draw; otherwise an index in [0, count-1] is drawn
		// (both ends included) and the second pass returns that match. With A standable, B not, C
		// and D standable, count is 3 and a draw of 2 returns D.
		WallpaperActor result=null;
		int standableCount=0;
		for(WallpaperActor item:(ArrayList<WallpaperActor>)items)
		{
			if(item.bird.standable)
			{
				standableCount++;
				result=item;
			}
		}
		
		if(standableCount==0)
		{
			return null;
		}
		else if(standableCount==1)
		{
			return result;
		}
		
		int rand=MathUtils.random(0,standableCount-1);
		int i=0;
	
		for(WallpaperActor item:(ArrayList<WallpaperActor>)items)
		{
			
			if(item.bird.standable)
			{
				if(i==rand)
				{
					return item;
				}
				i++;
			}
			
			
		}
		
		return null;
	}
	
	public GameObject pickStandableExcept(GameObject obj)
	{
		// Same two-pass pick as pickStandableItem, skipping obj by identity; an obj that is not in
		// the list excludes nothing.
		GameObject result=null;
		int standableCount=0;
		for(WallpaperActor item:(ArrayList<WallpaperActor>)items)
		{
			if(item.bird.standable&&item!=obj)
			{
				standableCount++;
				result=item;
			}
		}
		if(standableCount==0)
		{
			return null;
		}
		else if(standableCount==1)
		{
			return result;
		}
		int rand=MathUtils.random(0,standableCount-1);
		int i=0;
		for(WallpaperActor item:(ArrayList<WallpaperActor>)items)
		{
			if(item.bird.standable&&item!=obj)
			{
				if(i==rand)
				{
					return item;
				}
				i++;
			}
			
			
		}
		

		return null;
	}
	
	public GameObject pickFeedExcept(GameObject obj)
	{
		// Same two-pass pick, but over items whose isFood flag is set, again skipping obj by
		// identity.
		GameObject result=null;
		int standableCount=0;
		for(WallpaperActor item:(ArrayList<WallpaperActor>)items)
		{
			if(item.bird.isFood&&item!=obj)
			{
				standableCount++;
				result=item;
			}
		}
		if(standableCount==0)
		{
			return null;
		}
		else if(standableCount==1)
		{
			return result;
		}
		int rand=MathUtils.random(0,standableCount-1);
		int i=0;
		for(WallpaperActor item:(ArrayList<WallpaperActor>)items)
		{
			if(item.bird.isFood&&item!=obj)
			{
				if(i==rand)
				{
					return item;
				}
				i++;
			}
			
			
		}
		return null;
		
		
		
	}
	
	public WallpaperActor pickFeedItem()
	{
		
		// Two-pass random pick over food items, as in pickStandableItem.
		WallpaperActor result=null;
		int feedCount=0;
		for(WallpaperActor item:(ArrayList<WallpaperActor>)items)
		{
			if(item.bird.isFood)
			{
				feedCount++;
				result=item;
			}
		}
		if(feedCount==0)
		{
			return null;
		}
		else if(feedCount==1)
		{
			return result;
		}
		int rand=MathUtils.random(0,feedCount-1);
		int i=0;
		for(WallpaperActor item:(ArrayList<WallpaperActor>)items)
		{
			if(item.bird.isFood)
			{
				if(i==rand)
				{
					return item;
				}
				i++;
			}
			
			
		}
		return null;
		
	}
	

	public void addBird(GameLevel gameLevel)
	{
		birds.add(gameLevel);
		// The bird starts at a random point in the quarter nearest the origin: x in [0, width/2],
		// y in [0, height/2].
		gameLevel.x = MathUtils.random(0.0f,getWidth()/2.0f);
		gameLevel.y = MathUtils.random(0.0f, getHeight()/2.0f);
		
		gameContainer.addActor(gameLevel);
		// The state is refreshed only after the bird is placed and added to the container.
		gameLevel.refreshState();

	}
	
	
	public void loadTheme(String path, boolean embedded) 
	{
		Logger.debug("loading theme");
		BatchedSprite background;
		try 
		{
		Texture backgroundTextureHandle;
		// Embedded themes come from the resolution folder named after both screen sizes; otherwise
		// the file is read from the external cache.
		if(embedded)
		{
			Logger.debug("theme from embed: path: "+GameConfig.shareDescription+path);
			backgroundTextureHandle=new Texture(Gdx.files.internal("gfx/res_"+GameConfig.screenSize[0]+"_"+GameConfig.screenSize[1]+"/"+path));

		}
		else
		{
			backgroundTextureHandle=new Texture(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/"
				+path));
		}
		backgroundTextureHandle.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		backgroundTextureHandle.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		
		Logger.debug("sizes : "+GameConfig.screenSize[1]+"  "+GameConfig.screenSize[0]);
		
		// The region takes screenSize[1] by screenSize[0] pixels from the texture's corner. With
		// screenSize {480, 800}, the sprite is 800 wide and (800*800)/480 ≈ 1333.3 high.
		background=new BatchedSprite("", new TextureRegion(
				backgroundTextureHandle, 0, 0, GameConfig.screenSize[1],GameConfig.screenSize[0]));
		
		background.width=GameConfig.screenSize[1];
		background.height=(float)(GameConfig.screenSize[1]*GameConfig.screenSize[1])/GameConfig.screenSize[0];
		
		// replace the previous background and release its texture
		if(this.background!=null)
		{
			gameContainer.removeActor(this.background);
			this.background.region.getTexture().dispose();
		}
		// Index 0 keeps the background behind every item and bird in the container.
		gameContainer.addActorAt(0,background);
		
		this.background=background;
		
		
		} catch (Exception e) {
			// A failed load is only printed; if it fails before the swap, the previous background
			// stays in place.
			e.printStackTrace();
		}

	}
	


	public BatchedSprite getBackground()
	{
		return background;
	}


	@Override
	public void onValueChanged(ValueSlider slider, float newValue, float oldValue) 
	{
		
		// The new and old values are ignored; only the fact that the slider changed is recorded.
		ValueSlider valueSlider = slider;
		
		if(!touched.contains(valueSlider))
		{
			touched.add(valueSlider);
		}
		
	}
	
	
	@Override
	public boolean touchDown(int screen_x, int screen_y, int pointer, int button) 
	{
		return super.touchDown(screen_x, screen_y, pointer, button);
	}


	@Override
	public boolean touchUp(int screen_x, int screen_y, int pointer, int button) 
	{
		return super.touchUp(screen_x, screen_y, pointer, button);
	}


	@Override
	public void dispose()
	{

		try
		{
			// Guarded because background is null when no theme was ever loaded; the exception is
			// printed and disposal goes on.
			background.region.getTexture().dispose();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		for(BirdActor b:(ArrayList<BirdActor>)birds)
		{
			b.onRelease();
		}
		smileSprite.getTexture().dispose();
		screen.removeUpdatable(spawnTimer);
		super.dispose();
	}

	@Override
	public boolean onTouchUp(int screen_x, int screen_y) {
		// Touches are forwarded with pointer 0 and button 0, so every touch acts as the first
		// pointer.
		return touchUp(screen_x, screen_y, 0, 0);
	}

	@Override
	public boolean onTouchDown(int screen_x, int screen_y)
	{
		return touchDown(screen_x, screen_y, 0, 0);
	}

	@Override
	public boolean onTouchDrag(int screen_x, int screen_y)
	{
		return touchDragged(screen_x, screen_y, 0);
	}

}
