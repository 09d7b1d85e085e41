package garteto.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import garteto.scene.SceneActor;

/**
 * Text label; its size follows the text. align: 0 left, 1 centre, 2 right (within the width).
 */
public class ShapeActor extends SceneActor {

	public BitmapFont font;
	public String text;
	public int align;
	protected boolean wrap;
	protected final GlyphLayout layout = new GlyphLayout();

	public ShapeActor(String name, BitmapFont font, String text) {
		super(name);
		this.font = font;
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		// Loader threads set labels too, and glyph layouts share libgdx's static pools.
		synchronized (ShapeActor.class) {
			layout.setText(font, text, color, wrap ? width : 0, Align.left, wrap);
			if (!wrap) width = layout.width;
			height = layout.height;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		synchronized (ShapeActor.class) {
			layout.setText(font, text, font.getColor(), width, align == 2 ? Align.right : align == 1 ? Align.center : Align.left, wrap);
			font.draw(batch, layout, x, y + height);
		}
	}
}
