/*
 * Registers ResourceLoaderImpl as the tween accessor for SceneActor, then runs one tween of each
 * type on real game actors. After each run it reads the fields that the type writes. Each tween is
 * updated past its duration, so every asserted value is the tween's exact end target.
 */
package garteto.loaders;

import static org.junit.Assert.assertEquals;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.taldetor.android.game.birdlandnew.GameTestRunner;

import garteto.scene.Group;
import garteto.scene.SceneActor;
import garteto.sprites.OverlaySprite;
import garteto.ui.FacebookLikeButton;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class ResourceLoaderImplTest {
	@Test
	public void tweenTypesMoveTheGameActors() {
		// as BirdlandGame sets the tween engine up
		Tween.setWaypointsLimit(5);
		// One accessor registered for SceneActor serves the button, the groups and the sprites
		// below.
		Tween.registerAccessor(SceneActor.class, new ResourceLoaderImpl());
		TweenManager manager = new TweenManager();
		FacebookLikeButton button = new FacebookLikeButton("", new TextureRegion());
		button.y = 10f;
		button.height = 40f;
		Group bottomBar = new Group("bar");
		Group wheel = new Group("wheel");
		OverlaySprite overlay = new OverlaySprite("", new TextureRegion());
		OverlaySprite image = new OverlaySprite("", new TextureRegion());

		// Type 1 moves x and y. Relative targets add 0 to x and 40 to y, so y goes from 10 to 50.
		Tween.to(button, 1, 0.3f).targetRelative(0f, button.height).ease(Quad.INOUT).start(manager);
		// Type 2 drives rotation, type 4 the colour's alpha, and type 8 scaleX and scaleY.
		Tween.to(wheel, 2, 2f).target(-750f).ease(Quad.INOUT).start(manager);
		Tween.to(overlay, 4, 0.75f).target(0.43f).ease(Quad.OUT).start(manager);
		// Type 6 sets the scale for both axes, then x and y. The waypoint bends the path but not
		// its end, so the end values are 1.2, 100 and 60.
		Tween.to(image, 6, 0.6f).target(1.2f, 100f, 60f).waypoint(1f, 300f, 120f).ease(Back.OUT).start(manager);
		Tween.to(bottomBar, 8, 0.3f).target(3f, 3f).ease(Quad.IN).start(manager);
		// 3 s is longer than the longest duration (2 s), so every tween ends on its target.
		manager.update(3f);

		assertEquals(0f, button.x, 1e-4f);
		assertEquals(50f, button.y, 1e-4f);
		assertEquals(-750f, wheel.rotation, 1e-4f);
		assertEquals(0.43f, overlay.color.a, 1e-4f);
		assertEquals(1.2f, image.scaleX, 1e-4f);
		assertEquals(1.2f, image.scaleY, 1e-4f);
		assertEquals(100f, image.x, 1e-4f);
		assertEquals(60f, image.y, 1e-4f);
		assertEquals(3f, bottomBar.scaleX, 1e-4f);
		assertEquals(3f, bottomBar.scaleY, 1e-4f);

		// Non-default start values show that type 7 really writes both fields.
		image.color.a = 0f;
		image.rotation = 400f;
		// Type 7 sets alpha, then rotation: alpha goes from 0 to 1 and rotation from 400 to 0 in
		// 0.3 s, well within the 1 s update.
		Tween.to(image, 7, 0.3f).target(1f, 0f).start(manager);
		manager.update(1f);
		assertEquals(1f, image.color.a, 1e-4f);
		assertEquals(0f, image.rotation, 1e-4f);
	}
}
