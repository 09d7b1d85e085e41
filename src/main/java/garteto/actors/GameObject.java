package garteto.actors;

import java.util.List;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import garteto.birdland.events.CageScreen;
import garteto.model.CageItem;
import garteto.model.Sequence;
import garteto.scene.SceneActor;

/**
 * A cage item in the scene. Its position is kept in the item (scaleX/scaleY hold it). Tapped in
 * mode 1 it calls onTap; in mode 3 (item edit) it is dragged, and tapped without moving it flips.
 */
public class GameObject extends Actor {

	public CageItem item;
	/** Segment (in local coordinates) where birds sit or feed; null until set. */
	public Vector2 spotStart, spotEnd;
	/** The visible part of the first frame, in local coordinates. */
	public final Rectangle bounds;
	public Vector2 offset = new Vector2();
	public boolean locked;
	public boolean needsSave;
	public int layoutType;
	public float positionRatio;
	protected boolean right;
	private SceneActor[] boundLines = new SceneActor[4];
	private boolean dragging, moved;
	private float grabX, grabY;
	private float countdown;

	public GameObject(CageItem item, List frames) {
		super(item.name, frames);
		this.item = item;
		layoutType = item.slotPosition;
		AtlasRegion first = (AtlasRegion) frames.get(0);
		bounds = new Rectangle(first.offsetX, first.offsetY, first.packedWidth, first.packedHeight);
		x = item.scaleX;
		y = item.scaleY;
		if (CageScreen.instance != null && CageScreen.instance.animationParser != null) {
			Sequence sequence = CageScreen.instance.animationParser.findSequence(item.itemId);
			if (sequence != null) setRegion(sequence);
		}
		setFlipped(item.flipped);
	}

	/** Takes the spot segment from the item's animation data; points it does not give stay unset. */
	public void setRegion(Sequence sequence) {
		if (sequence.point1X != Float.MIN_VALUE) spotStart = new Vector2(sequence.point1X, sequence.point1Y);
		if (sequence.point2X != Float.MIN_VALUE) spotEnd = new Vector2(sequence.point2X, sequence.point2Y);
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		item.scaleX = x;
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		item.scaleY = y;
	}

	@Override
	public void setFlipped(boolean flipped) {
		super.setFlipped(flipped);
		item.flipped = flipped;
	}

	/** The marker lines of the band this item may be placed in; shown while it is dragged. */
	public void setBounds(SceneActor a, SceneActor b, SceneActor c, SceneActor d) {
		boundLines = new SceneActor[] { a, b, c, d };
	}

	public boolean isRight() {
		return right;
	}

	public void setRight(boolean right) {
		this.right = right;
	}

	/** The item's waiting time (claimTime, in seconds) counts down one second at a time. */
	@Override
	public void act(float delta) {
		if (item.claimTime > 0 && (countdown += delta) >= 1) {
			countdown -= 1;
			item.claimTime--;
		}
		super.act(delta);
	}

	public void onTap() {
		activate();
	}

	/** Used by a bird or switched by a tap. */
	public void activate() {
	}

	/** Switched off. */
	public void deactivate() {
	}

	/** Before the cage is left: a running item is switched off. */
	public void refresh() {
		deactivate();
	}

	/** A bird hides in this item. */
	public void admit(PlayerBird bird) {
		onAdd(bird);
	}

	/** A bird leaves this item. */
	public void release(PlayerBird bird) {
		onRemove(bird);
	}

	public void onAdd(BirdActor bird) {
	}

	public void onRemove(BirdActor bird) {
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if (hit(x, y) == null) return false;
		if (CageScreen.mode == 3 && !locked) {
			dragging = true;
			moved = false;
			grabX = x;
			grabY = y;
			showBoundLines(1);
			parent.focus(this, pointer);
			return true;
		}
		if (CageScreen.mode != 1) return false;
		onTap();
		return true;
	}

	@Override
	public boolean touchDragged(float x, float y, int pointer) {
		if (!dragging) return false;
		moved = true;
		CageScreen.instance.placeEntity(this, this.x + x - grabX, this.y + y - grabY);
		needsSave = true;
		return true;
	}

	@Override
	public boolean touchUp(float x, float y, int pointer) {
		if (!dragging) return false;
		dragging = false;
		showBoundLines(0);
		if (parent != null) parent.focus(null, pointer);
		if (!moved) {
			setFlipped(!flipped);
			needsSave = true;
		}
		return true;
	}

	private void showBoundLines(float alpha) {
		for (SceneActor line : boundLines) {
			if (line != null) line.color.a = alpha;
		}
	}

	/** Hit on the visible part of the current frame. */
	@Override
	public SceneActor hit(float x, float y) {
		float left = flipped ? width - bounds.x - bounds.width : bounds.x;
		return x > left && x < left + bounds.width && y > bounds.y && y < bounds.y + bounds.height ? this : null;
	}
}
