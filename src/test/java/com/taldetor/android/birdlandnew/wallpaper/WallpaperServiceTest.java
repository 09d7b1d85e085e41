package com.taldetor.android.birdlandnew.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.taldetor.android.game.birdlandnew.GameStart;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import garteto.birdland.events.CageScreen;
import garteto.birdland.screens.GameScreen;
import garteto.database.GameDatabase;
import garteto.shop.GameSession;

/** The live wallpaper as the host runs it, and the cage that the game saves for it. */
@RunWith(com.taldetor.android.game.birdlandnew.GameTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class WallpaperServiceTest {
	/** The system's attach: the engine gets its connection record (preview or not), then onCreate. */
	private static WallpaperEngine engine(WallpaperStarter service, boolean preview) throws Exception {
		WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
		Object connection = Shadow.newInstanceOf(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
		ReflectionHelpers.setField(connection, "mIsPreview", preview);
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", connection);
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		return engine;
	}

	@Test
	public void homeWallpaperShowsTheBundledCageThenTheCageTheGameSaves() throws Exception {
		// The host's order: the preview engine, then the home engine, then the preview goes.
		WallpaperStarter service = Robolectric.setupService(WallpaperStarter.class);
		WallpaperEngine preview = engine(service, true);
		WallpaperEngine engine = engine(service, false);
		preview.onVisibilityChanged(false);
		preview.onDestroy();

		// No saved cage on the storage: the bundled cage_data.xml gives two birds, a feeder and a perch.
		CageScene cage = service.renderer.scene.cageScene;
		assertEquals(2, cage.getBirds().size());
		assertEquals(2, cage.getItems().size());
		// A size change lays the cage out again for the portrait screen.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
		assertEquals(480, cage.getWidth(), 0);
		for (Object item : cage.getItems()) {
			if (item instanceof ValueSlider) { // the bottom feeder keeps its place
				assertEquals(100, ((ValueSlider) item).x, 0);
				assertEquals(0, ((ValueSlider) item).y, 0);
			}
		}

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
		assertEquals(actors, cage.getRoot().getChildren().size()); // the smileys have flown off

		// The player opens the game, which saves its cage, and goes home again.
		engine.onVisibilityChanged(false);
		GameStart start = new GameStart();
		start.launch();
		assertTrue(start.runUntil(() -> CageScreen.instance != null && CageScreen.instance.countBirds() > 0 && !GameScreen.instance.loading, 60));
		CageScreen.instance.setTheme("backgrounds/20.png", true, "1", "20"); // a theme the bundled cage lacks
		com.taldetor.android.game.birdlandnew.BirdlandGame.getInstance().saveCageXml();
		start.controller.pause().stop();
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

		// The saved cage: its theme, its birds, three perches, the feeder and the cage's fixed item.
		cage = service.renderer.scene.cageScene;
		assertEquals("gfx/res_480_800/backgrounds/20.png", ((com.badlogic.gdx.graphics.glutils.FileTextureData) cage.getBackground().region.getTexture().getTextureData()).getFileHandle().path());
		assertEquals("1", ((GameLevel) cage.getBirds().get(1)).config.specie); // the bundled cage's second bird is of specie 2
		assertEquals(GameSession.getInstance().getCage().birds.size(), cage.getBirds().size());
		assertEquals(5, cage.getItems().size());
		// Tapping the feeder takes from its food.
		ValueSlider feeder = null;
		for (Object item : cage.getItems()) {
			if (item instanceof ValueSlider) {
				feeder = (ValueSlider) item;
			}
		}
		float food = feeder.bird.currentValue;
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, feeder.getX() + feeder.getWidth() / 2,
				800 - (feeder.getY() + feeder.getHeight() / 2), 0));
		assertEquals(food - 15, feeder.bird.currentValue, 0);

		// A saved cage cut off part way (the game stopped while writing it): the bundled cage alone.
		File saved = new File(Environment.getExternalStorageDirectory(), "Android/data/com.taldetor.android.game.birdlandnew/.cache/cage_data.xml");
		String xml = new String(Files.readAllBytes(saved.toPath()));
		Files.write(saved.toPath(), xml.substring(0, xml.indexOf("</birds>")).getBytes());
		GameDatabase.getInstance().setWallpaperChanged(1);
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		cage = service.renderer.scene.cageScene;
		assertEquals(2, cage.getBirds().size());
		assertEquals(2, cage.getItems().size());
		start.server.stop();
	}
}
