/*
 * Live-wallpaper engine that connects the service's surface, visibility and touch callbacks to the
 * renderer and the cage scene. It turns on touch events when built and passes isPreview() to the
 * starter's renderer in onCreate. a(AndroidApplication) replaces the starter's renderer with a new
 * WallpaperRenderer and initializes the app with it. Touch actions go to the registered
 * TouchHandler as down, up and drag calls, and surface size changes go to the size listener held
 * by the starter's engine.
 */
package com.taldetor.android.birdlandnew.wallpaper;

import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.eightbitmage.gdxlw.LibdgxWallpaperService;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import garteto.database.GameDatabase;
import garteto.backend.AndroidApplication;

public class WallpaperEngine extends com.eightbitmage.gdxlw.b {
	
	
	public WallpaperEngine(WallpaperStarter starter,LibdgxWallpaperService service)
	{
		super(starter,service);
		this.starter=starter;
		
		setTouchEventsEnabled(true);
	}
	
	/**
	 * State shared with the service: the current renderer, the started flag and the engine whose
	 * size listener gets resize calls.
	 */
	final WallpaperStarter starter;
	public String tag="MyEngine";
	

	

	@Override
	public void onCreate(SurfaceHolder arg0) 
	{
		super.onCreate(arg0);
		
		starter.renderer.a(isPreview());
		
		try{
			// Any exception here is discarded so engine creation still completes.
			GameDatabase.getInstance().setWallpaperSet(1);
		}catch(Exception e){}
		
	}


	@Override
	public void onVisibilityChanged(boolean visible)
	{
		super.onVisibilityChanged(visible);
		Log.i(tag,"onVisibilityChanged  "+visible);
	}


	
	
	@Override
	protected void a(AndroidApplication app)
	{
		Log.i(tag,"BirdWallpaper instance: "+starter.renderer);
		
		// A new renderer is built on each call and stored on the starter, so the later pause and
		// resume calls reach this one.
		starter.renderer=new WallpaperRenderer(this);
		this.a((com.eightbitmage.gdxlw.a) starter.renderer);
		
		app.initialize(starter.renderer, false);
		starter.started=true;

	}


	@Override
	public void a()
	{
		
		Log.i(tag,"onPause");
		// The renderer is paused before the superclass step runs; b() below resumes it in the same
		// order.
		starter.renderer.pause();
		super.a();
	}
	
	@Override
	public void b() 
	{
		Log.i(tag,"onResume");
		starter.renderer.resume();
		super.b();
	}


	
	@Override
	public void onOffsetsChanged (float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
	{
		super.onOffsetsChanged (xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) 
	{
		super.onSurfaceCreated(holder);
	}


	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format,
			int width, int height) 
	{
		Log.i(tag,"onSurfaceChanged, width: "+width+" height: "+height);
		
		super.onSurfaceChanged(holder, format, width, height);
		
		// The listener is read from the starter's engine, not from this instance; the null checks
		// skip the call until a listener is set.
		if(starter.engine!=null&&starter.engine.sizeListener!=null)
		{
			starter.engine.sizeListener.onSizeChanged(width, height);
		}
		
	}


	
	
	
	@Override
	public void onTouchEvent(MotionEvent event)
	{
		// Touches are dropped until setTouchListener is called; WallpaperScreen.show passes the
		// cage scene.
		if(touchListener==null)
		{
			return; 
		}
		
		// getAction() also carries the pointer index, so secondary-pointer and cancel actions fall
		// to default and are ignored; coordinates are cut to int.
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				touchListener.onTouchDown((int)event.getX(), (int)event.getY());
				break;
			case MotionEvent.ACTION_UP:
				touchListener.onTouchUp((int)event.getX(), (int)event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				touchListener.onTouchDrag((int)event.getX(), (int)event.getY());
				break;
			default:
				break;
		}
		
	}

	public void setTouchListener(TouchHandler listener)
	{
		this.touchListener=listener;
	}
	
	public void setSizeListener(SurfaceSizeListener listener)
	{
		this.sizeListener=listener;
	}

	private TouchHandler touchListener;
	private SurfaceSizeListener sizeListener;
	
	@Override
	public void onDestroy()
	{
		Log.i(tag,"onDestroy MyEngine");
		
		try
		{
			// The analytics event is sent only when this is not a preview; any failure is
			// discarded so super.onDestroy still runs.
			if(!isPreview())
			{
				GoogleAnalyticsTracker.getInstance().trackEvent("birdland_wallpaper", "unset_wallpaper", "unset_wallpaper_1", 1);
			}
		}
		catch(Exception e)
		{
			
		}
		
		super.onDestroy();
	}
	
	
}
