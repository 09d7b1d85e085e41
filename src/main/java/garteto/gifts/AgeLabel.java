package garteto.gifts;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import garteto.ui.ShapeActor;

/**
 * The "time till adulthood" text of the bird card; it starts with the given alpha.
 */
class AgeLabel extends ShapeActor {
	final BirdDialog dialog;

	AgeLabel(BirdDialog dialog, String name, BitmapFont font, String text, float alpha) {
		super(name, font, text);
		this.dialog = dialog;
		this.color.a = alpha;
	}
}
