/*
 * libGDX Screen that builds the cage scene in show and fills it from XML cage data, trying the
 * external cache first and the embedded file on failure. fillCage passes this screen to the cage
 * loader, and loadTheme, readItem and readBird turn XML attributes into a theme, items and birds
 * placed in the cage. Texture atlases are cached per item id in itemPacks and per bird color in
 * birdPacks, and disposeAll releases both after the cage. layoutCage recomputes item, background
 * and bird layout for a new size or orientation from the values readItem stored.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import java.util.Arrays;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.xml.sax.Attributes;

import garteto.actors.BirdActor;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import garteto.scene.SceneActor;
import garteto.model.AnimationParser;
import garteto.model.ItemVariant;
import garteto.model.Parrot;
import garteto.util.GameConfig;
import garteto.util.GameConstants;
import garteto.util.ToastUtil;
import garteto.xml.ItemXmlLoader;
import garteto.xmlparse.BirdXmlLoader;
import garteto.xmlparse.CageXmlLoader;

public class WallpaperScreen implements GameConstants, Screen
{
	private static String TAG="WallpaperScreen" ;
	
	private BirdXmlLoader birdLoader=new BirdXmlLoader();
	private CageXmlLoader cageLoader=new CageXmlLoader();
	
	private WallpaperRenderer host;
	
	/**
	 * Null when show builds the cage; fillCage then loads it and sets it on the cage.
	 */
	private AnimationParser itemData;
	
	CageScene cageScene;
	
	public WallpaperScreen(WallpaperRenderer wallpaperRenderer) 
	{
	
		
		host=wallpaperRenderer;
		
	}


	@Override
	public void render(float delta) 
	{
		if(cageScene!=null)
		{
			cageScene.act(delta);
			cageScene.draw();
		}
		
	}


	@Override
	public void resize(int width, int height)
	{
		
	}


	@Override
	public void show()
	{
		if(ToastUtil.isLandscape())
		{
			// Landscape swaps the two screen sizes, so screenSize[1] becomes the viewport width.
			cageScene=new CageScene(GameConfig.screenSize[1], GameConfig.screenSize[0], itemData, true,host);
		}
		else
		{
		
			cageScene=new CageScene(GameConfig.screenSize[0], GameConfig.screenSize[1], itemData, true,host);
		}

		// The cage gets touches before it is filled.
		host.engine.setTouchListener(cageScene);
		
		fillCage();
		
		
	}
	
	public void fillCage()
	{
		Log.i(TAG,"fillCageFirstTime");
		String resourceDir="gfx/res_"+GameConfig.screenSize[0]+"_"+GameConfig.screenSize[1]+"/";

		
		// loading items data
		itemData=new AnimationParser();
		ItemXmlLoader loader=new ItemXmlLoader();
		
		try
		{
			// A failed load is only printed, and the cage keeps the parser with whatever it holds.
			loader.load(resourceDir+"items/items_data.xml",itemData,FileType.Internal);
	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		this.cageScene.itemData=itemData;
		
		try
		{
			// useInternal becomes true only if the external load throws. If it throws partway, what
			// it already added is taken out before the embedded file is loaded.
			cageScene.useInternal=false;
			cageLoader.load("/Android/data/com.taldetor.android.game.birdlandnew/.cache/cage_data.xml",
					FileType.External, this ,cageScene);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// fall back to the embedded cage data
			cageScene.useInternal=true;
			// The atlas caches are not cleared, so atlases loaded during the external pass are
			// reused by the embedded pass.
			for(BirdActor b:(ArrayList<BirdActor>)cageScene.getBirds())
			{
				b.onRelease();
			}
			cageScene.getBirds().clear();
			cageScene.getItems().clear();
			cageScene.gameContainer.clear();
			try
			{
			cageLoader.load("gfx/cage_data/cage_data.xml",
					FileType.Internal, this, this.cageScene);
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		
		
	}
	
	public void loadTheme(Attributes attributes)
	{
		String themeName=attributes.getValue("path");
		
		// parseBoolean gives false for a missing value or anything but "true" (any case), so such
		// themes load from the external cache.
		boolean embed=Boolean.parseBoolean(attributes.getValue("embed"));
		
		cageScene.loadTheme(themeName,embed);
	}
	
	public void readItem(Attributes attributes)
	{
		String type=attributes.getValue("type");
		String packId=attributes.getValue("packId");
		String itemId=attributes.getValue("itemId");
		String side=attributes.getValue("side");
		// A missing y or side attribute throws here or at side.equals below, and the item is not
		// added.
		int y=Integer.parseInt(attributes.getValue("y"));
		
		ItemVariant item=new ItemVariant();
		item.itemId=itemId;
		item.packId=packId;
		item.animated=Boolean.parseBoolean(attributes.getValue("isanimated"));
		item.isFood=Boolean.parseBoolean(attributes.getValue("isfeed"));
		item.standable=Boolean.parseBoolean(attributes.getValue("isstandable"));
		
		if(!itemPacks.containsKey(itemId))		{
		
			// One atlas is created per new item id, always from the same pack path; later items
			// with that id reuse it.
			itemPacks.put(itemId, new TextureAtlas(Gdx.files.internal("gfx/res_"+GameConfig.screenSize[0]+"_"+GameConfig.screenSize[1]+"/items/1/pack")));
		}
		
		int size=((TextureAtlas)itemPacks.get(itemId)).findRegion(itemId).getRegionWidth();
		
		

		// The raw y, the right-side flag and the region width are kept so that layoutCage can redo
		// the placement below for another orientation.
		item.extraCount=y;
		item.hasExtra=side.equals("right");
		item.extraLimit=size;
		item.positionType=side;
		if(ToastUtil.isLandscape())
		{
			// A right-side item sits flush with the right edge, and y is scaled from an 800-unit
			// design height. Portrait with screenSize {480, 800}, width 64, y 400: x is 416 and y
			// is 400; landscape gives y = 480*400/800 = 240.
			item.scaleX=item.hasExtra?GameConfig.screenSize[1]-size:0;
			item.scaleY=(int)((float)GameConfig.screenSize[0]*y/800f);
			
		}
		else
		{
			
			item.scaleX=item.hasExtra?GameConfig.screenSize[0]-size:0;
			
			item.scaleY=(int)((float)GameConfig.screenSize[1]*y/800f);
		}
		
		if(type.equals("stick"))
		{
			
		}
		else if(type.equals("feeder"))
		{
			// A feeder starts full at 1000 of 1000 and is always food and tappable; a bottom
			// feeder is fixed at (100, 0), which layoutCage leaves alone.
			item.currentValue=1000;
			item.maxValue=1000;
			item.isFood=true;
			item.tappable=true;
			if(side.equals("bottom"))
			{
				item.scaleX=100;
				item.scaleY=0;
			}
		}
		else if(type.equals("other"))
		{
			
		}

		// The id was cached just above, so addItem takes its cached-atlas branch.
		addItem(item,(TextureAtlas)itemPacks.get(itemId));
	}
	
	public void layoutCage(int width, int height, boolean isPortrait)
	{
		try
		{
			if(cageScene!=null)
			{
				
				// The viewport is resized before the items are placed again.
				this.cageScene.setViewport(width, height, true);
				
					
				for(SceneActor actor:(ArrayList<SceneActor>)cageScene.getItems())
				{
					
					// A bottom feeder keeps its fixed place from readItem.
					if(actor instanceof WallpaperActor && !"bottom".equals(((WallpaperActor) actor).bird.positionType))
					{
						if(!isPortrait)
						{
							
							// Same formulas as readItem, with landscape taking screenSize[1] as
							// width and screenSize[0] as the height base for y.
							actor.x=(((WallpaperActor) actor).bird.hasExtra?GameConfig.screenSize[1]-((WallpaperActor) actor).bird.extraLimit:0);
							actor.y=(int)(((WallpaperActor) actor).bird.extraCount*(float)(GameConfig.screenSize[0])/800f);
						}
						else
						{
							actor.x=(((WallpaperActor) actor).bird.hasExtra?GameConfig.screenSize[0]-((WallpaperActor) actor).bird.extraLimit:0);
							actor.y=(int)(((WallpaperActor) actor).bird.extraCount*(float)(GameConfig.screenSize[1])/800f);
						}
					}
				}
				if(isPortrait)
				{
					this.cageScene.getBackground().height=(GameConfig.screenSize[1]);
					this.cageScene.getBackground().width=(GameConfig.screenSize[0]);
				}
				else
				{
					this.cageScene.getBackground().width=GameConfig.screenSize[1];
					// Landscape uses the same height formula as CageScene.loadTheme; portrait
					// fills the screen.
					this.cageScene.getBackground().height=(float)(GameConfig.screenSize[1]*GameConfig.screenSize[1])/GameConfig.screenSize[0];
				}
					
				
				for(BirdActor actor:(ArrayList<BirdActor>)cageScene.getBirds())
				{
					((GameLevel)actor).refreshState();
					
				}
			}
		}
		catch(Exception e)
		{
			// If no theme was loaded the background is null, and the exception also skips the bird
			// refresh below.
			e.printStackTrace();
		}
		
	}

	
	public void readBird(Attributes attributes)
	{
		Log.i(TAG,"addBird");
		
		int age=Integer.parseInt(attributes.getValue("age"));
		
		
		// Birds of age 1 are skipped and never added.
		if(age==1)
		{
			return;
		}
		
		Parrot parrot=new Parrot();
		parrot.colors=attributes.getValue("color");
		parrot.hunger=Float.parseFloat(attributes.getValue("hunger"));
		parrot.happiness=Float.parseFloat(attributes.getValue("happy"));
		parrot.maxHappiness=Float.parseFloat(attributes.getValue("dirty"));
		parrot.stage=Integer.parseInt(attributes.getValue("age"));
		parrot.specie=attributes.getValue("specie");
		parrot.fromEmbed=Boolean.parseBoolean(attributes.getValue("embed"));
		
		addBird(parrot);
	}
	
	public void addBird(Parrot parrot)
	{
		// Only stages 2 and 3 are added; any other stage is ignored without a message.
		if(parrot.stage==3||parrot.stage==2)
		{
			TextureAtlas pack;
			
			if(birdPacks.containsKey(parrot.colors))
			{
				pack=(TextureAtlas)birdPacks.get(parrot.colors);
			}
			else
			{
				if(parrot.fromEmbed)
				{
					// An embedded atlas is loaded outside any try, so a failure here reaches the
					// caller.
					pack=new TextureAtlas(Gdx.files.internal("gfx/res_"+GameConfig.screenSize[0]+"_"+GameConfig.screenSize[1]+"/"+cageScene.birdDir+"/"+parrot.colors+"/pack"));
				}
				else
				{
					try {
					pack=new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.birdlandnew/.cache/"+cageScene.birdDir+"/"+parrot.colors+"/pack"));
					}
					catch(Exception e)
					{
						e.printStackTrace();
						// A failed external pack skips this bird; nothing is cached for that color.
						return;
					}
				}
				// Only atlases that loaded are cached, one per color, and shared by every bird of
				// that color.
				birdPacks.put(parrot.colors,pack);
				
			}
				// The frames are all regions named after the color, in atlas order.
				ArrayList frames=new ArrayList(Arrays.asList(pack.findRegions(parrot.colors).toArray(AtlasRegion.class)));
				
				GameLevel gameLevel;
				try{
					gameLevel=new GameLevel(parrot,frames,host);
					}catch(Exception e)
					{
						e.printStackTrace();
						return;
					}
					// A failed species XML load is only printed; the bird is still added with
					// whatever was set.
					try 
					{
						if(parrot.fromEmbed)
						{
							//internal xml
							birdLoader.load("gfx/res_"+GameConfig.screenSize[0]+"_"+GameConfig.screenSize[1]+"/"+cageScene.specieDir+"/"+parrot.specie+".xml", gameLevel,FileType.Internal);
							
										
						}
						else
						{
							//external xml
								birdLoader.load("/Android/data/com.taldetor.android.game.birdlandnew/.cache/"+
									(cageScene.specieDir+"/"+parrot.specie+".xml"),
									gameLevel,FileType.External);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					cageScene.addBird(gameLevel);
					
					// Session type 1 animates faster (0.095 s per frame) than the others (0.17 s);
					// the duration is set after the bird is in the cage.
					if(GameConfig.sessionType==1)
					{
						gameLevel.setFrameDuration(0.095f);
					}
					else
					{
						gameLevel.setFrameDuration(0.17f);
					}
					
		}
		

	}

	public void addItem(ItemVariant item,TextureAtlas itemPacks)
	{
		// A cached atlas for the id takes precedence over the one passed in; the one passed in is
		// cached only when the id is new.
		if(this.itemPacks.containsKey(item.itemId))
		{
			this.cageScene.loadItem(item,(TextureAtlas)this.itemPacks.get(item.itemId));
		}
		else
		{		
		
			this.itemPacks.put(item.itemId, itemPacks);
			this.cageScene.loadItem(item,itemPacks);
		}
		
	}


	public HashMap itemPacks=new HashMap();
	public HashMap birdPacks=new HashMap();
	

	
	@Override
	public void hide()
	{
		
	}


	@Override
	public void pause()
	{
		Log.i(TAG,"pause");
	}


	@Override
	public void resume() 
	{
		Log.i(TAG,"resume");
		
	}

	@Override
	public void dispose()
	{
		disposeAll();
	}

	public void disposeAll()
	{
		Log.i(TAG,"dispose");
		// The cage is disposed first, outside the try, so its textures are released even if an
		// atlas disposal throws.
		cageScene.dispose();
		try
		{
			for(TextureAtlas pack:(Collection<TextureAtlas>)birdPacks.values())
			{
				if(pack!=null)
				{
					pack.dispose();
				}
			}
			// The maps and host are nulled after disposal, so the screen cannot be filled again.
			birdPacks=null;
			
			
			for(TextureAtlas pack:(Collection<TextureAtlas>)itemPacks.values())
			{
				pack.dispose();
			}
			itemPacks=null;
			
			host=null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
