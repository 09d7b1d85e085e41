package garteto.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import garteto.ui.ShapeActor;

/**
 * Multi-line label that, with wrap, breaks its text at wrapWidth.
 */
public class TextLabel extends ShapeActor {

	public TextLabel(String name, BitmapFont font, String text, float align, boolean wrap, float wrapWidth) {
		super(name, font, text);
		this.align = (int) align;
		this.wrap = wrap;
		if (wrap) width = wrapWidth;
		setText(text);
	}
}
