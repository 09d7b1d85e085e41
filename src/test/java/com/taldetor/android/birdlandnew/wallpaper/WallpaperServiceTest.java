package com.taldetor.android.birdlandnew.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import garteto.database.GameDatabase;

@RunWith(com.taldetor.android.game.birdlandnew.GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class WallpaperServiceTest {
	@Test
	public void wallpaperShowsTheBundledCageWithLivingBirds() throws Exception {
		WallpaperStarter service = Robolectric.setupService(WallpaperStarter.class);
		WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
		// The system's attach: the engine gets its connection record (not a preview), then onCreate.
		ReflectionHelpers.setField(engine, "mIWallpaperEngine",
				Shadow.newInstanceOf(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper")));
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

		// No saved cage on the storage: the bundled cage_data.xml gives two birds, a feeder and a perch.
		CageScene cage = service.renderer.scene.cageScene;
		assertEquals(2, cage.getBirds().size());
		assertEquals(2, cage.getItems().size());
		assertTrue(cage.getItems().get(0) instanceof ValueSlider);
		// A size change lays the cage out again for the portrait screen.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
		assertEquals(480, cage.getWidth(), 0);

		// Pressing a standing bird sends it to sleep and spawns the smileys.
		GameLevel bird = (GameLevel) cage.getBirds().get(0);
		int actors = cage.getRoot().getChildren().size();
		float x = bird.getX() + bird.getWidth() / 2, y = 800 - (bird.getY() + bird.getHeight() / 2);
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
		engine.onTouchEvent(down);
		engine.onTouchEvent(up); // a single tap
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(BirdStateMachine.BS_SLEEP, bird.state.state);
		assertTrue(cage.getRoot().getChildren().size() > actors);
		for (MotionEvent each : new MotionEvent[] { down, up, down, up }) {
			engine.onTouchEvent(each);
		}
		assertEquals(BirdStateMachine.BS_IDLE, bird.state.state); // a double tap: back to idle

		// The frames go on: hunger falls with time.
		shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
		assertTrue(bird.config.hunger < 80);

		// After the game saved a new cage, the wallpaper rebuilds its scene when it shows again.
		GameDatabase.getInstance().setWallpaperChanged(1);
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertNotSame(cage, service.renderer.scene.cageScene);
		assertEquals(2, service.renderer.scene.cageScene.getBirds().size());
	}
}
