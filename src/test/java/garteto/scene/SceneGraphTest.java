/*
 * Replaces libgdx's GL, application and graphics with reflective proxies, so scene code runs
 * without a display. Three tests use them. A move-then-fade sequence runs frame by frame on a
 * sprite. A stage routes a tap to the button under it. A group draws its visible children into a
 * batch that only records what it is asked to draw. All three use only these proxies and the scene
 * classes, with no game running.
 */
package garteto.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.taldetor.android.game.birdlandnew.GameTestRunner;

import garteto.actions.FadeOutHelper;
import garteto.actions.MoveHelper;
import garteto.actions.SequenceHelper;
import garteto.sprites.OverlaySprite;
import garteto.ui.FacebookLikeButton;

@RunWith(GameTestRunner.class)
public class SceneGraphTest {

	/** A GL that does nothing (shaders compile, names are handed out), an app and an 800x480 screen. */
	@Before
	public void fakeScreen() {
		// Pixmap, Texture and SpriteBatch need the libgdx natives loaded.
		GdxNativesLoader.load();
		// A one-element array so the lambda can increase the counter; the GL names it hands out
		// are 1, 2, 3 and so on.
		int[] names = {1};
		Gdx.gl = Gdx.gl20 = fake(GL20.class, (m, a) -> {
			switch (m) {
			// Compile and link status queries get 1 and every other query gets 0. The value is
			// written at the buffer's current position without moving it, so shaders and programs
			// count as built.
			case "glGetShaderiv": case "glGetProgramiv":
				((IntBuffer) a[2]).put(((IntBuffer) a[2]).position(), (Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			// Each new shader, program, texture or buffer gets the next unused name, so no two
			// objects share one.
			case "glCreateShader": case "glCreateProgram": case "glGenTexture": case "glGenBuffer": return names[0]++;
			// Empty logs and strings give callers non-null text to read.
			case "glGetShaderInfoLog": case "glGetProgramInfoLog": case "glGetString": return "";
			}
			// Every other call gets null, which fake() turns into a zero of the right type.
			return null;
		});
		Gdx.app = fake(Application.class, (m, a) -> m.equals("getType") ? Application.ApplicationType.HeadlessDesktop : null);
		// Any getter whose name ends in Width returns 800, and any ending in Height returns 480.
		Gdx.graphics = fake(Graphics.class, (m, a) -> m.startsWith("get") && m.endsWith("Width") ? (Object) 800 : m.startsWith("get") && m.endsWith("Height") ? (Object) 480 : null);
	}

	/**
	 * Wraps a name-based answer function in a dynamic proxy. When the answer is null and the
	 * method returns a primitive other than void, it substitutes a zero: false for boolean, 0f for
	 * float, 0L for long and Integer 0 for the rest.
	 */
	private static <T> T fake(Class<T> type, BiFunction<String, Object[], Object> answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
			Object value = answer.apply(m.getName(), a);
			Class<?> r = m.getReturnType();
			if (value != null || !r.isPrimitive() || r == void.class) return value;
			return r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : r == long.class ? (Object) 0L : (Object) 0;
		}));
	}

	@Test
	public void sequenceMovesThenFadesAndTellsItsListener() {
		OverlaySprite sprite = new OverlaySprite("spark", new TextureRegion());
		List<ActionEvent> finished = new ArrayList<ActionEvent>();
		ActionEvent sequence = SequenceHelper.create(MoveHelper.create(100, 50, 1f), FadeOutHelper.create(1f));
		sprite.action(sequence.setCompletionListener(finished::add));
		for (int i = 0; i < 15; i++) sprite.act(1 / 30f);
		// At 0.5 s the move is about halfway (x near 50) and the fade has not started.
		assertEquals(50, sprite.x, 0.5f);
		assertEquals(1, sprite.color.a, 0.001f);
		for (int i = 0; i < 15; i++) sprite.act(1 / 30f);
		assertEquals(100, sprite.x, 0.001f);
		assertEquals(50, sprite.y, 0.001f);
		// At 1.5 s the fade is half done, so alpha is near 0.5 and the listener has not been
		// called.
		for (int i = 0; i < 15; i++) sprite.act(1 / 30f);
		assertEquals(0.5f, sprite.color.a, 0.05f);
		assertTrue(finished.isEmpty());
		// 16 frames instead of 15 go just past 2 s, so float rounding cannot leave the sequence
		// one step short of done.
		for (int i = 0; i < 16; i++) sprite.act(1 / 30f);
		assertEquals(0, sprite.color.a, 0.001f);
		assertEquals(1, finished.size());
		// The listener gets the sequence object itself, not its last step.
		assertTrue(finished.get(0) == sequence);
	}

	@Test
	public void stageSendsATouchToTheButtonUnderIt() {
		Stage stage = new Stage(800, 480, true);
		List<String> clicked = new ArrayList<String>();
		FacebookLikeButton left = new FacebookLikeButton("left", new TextureRegion());
		FacebookLikeButton right = new FacebookLikeButton("right", new TextureRegion());
		for (FacebookLikeButton b : new FacebookLikeButton[] {left, right}) {
			b.width = b.height = 100;
			// Each click appends the button's name, so the list shows both which buttons fired and
			// how many times.
			b.listener = button -> clicked.add(button.name);
			stage.addActor(b);
		}
		right.x = 400;
		right.y = 200;
		// screen y runs down: (450, 230) is stage (450, 250), inside the right button
		stage.touchDown(450, 230, 0, 0);
		stage.touchUp(450, 230, 0, 0);
		assertEquals(1, clicked.size());
		assertEquals("right", clicked.get(0));
		// Screen (700, 50) is stage (700, 430), which is outside both 100x100 buttons, so the
		// count stays at 1.
		stage.touchDown(700, 50, 0, 0);
		stage.touchUp(700, 50, 0, 0);
		assertEquals(1, clicked.size());
	}

	@Test
	public void groupDrawsItsChildrenInOrder() {
		// A real 4x4 texture, created through the fake GL, gives each sprite a non-empty region to
		// draw.
		Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
		Texture texture = new Texture(pixmap);
		List<TextureRegion> drawn = new ArrayList<TextureRegion>();
		// Records each region passed to the five-argument draw instead of rendering it.
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(TextureRegion region, float x, float y, float width, float height) {
				drawn.add(region);
			}
		};
		Group group = new Group("bar");
		OverlaySprite back = new OverlaySprite("back", new TextureRegion(texture));
		OverlaySprite front = new OverlaySprite("front", new TextureRegion(texture));
		OverlaySprite hidden = new OverlaySprite("hidden", new TextureRegion(texture));
		hidden.visible = false;
		group.addActor(back);
		group.addActor(hidden);
		group.addActor(front);
		group.x = 10;
		// Drawing at parent alpha 1 must skip the hidden sprite and draw the others in the order
		// they were added.
		group.draw(batch, 1);
		assertEquals(2, drawn.size());
		assertTrue(drawn.get(0) == back.region);
		assertTrue(drawn.get(1) == front.region);
		// Moving the group to x = 10 leaves the child's own x at 0.
		assertEquals(0, back.x, 0);
	}
}
