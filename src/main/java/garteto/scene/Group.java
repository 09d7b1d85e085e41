/*
 * A scene graph node. act updates the children and removes those marked for removal, draw hands
 * them the group's offset or transform, and the touch methods map coordinates into each child from
 * front to back. Every add first calls the actor's remove and then sets its parent to this group.
 * Focus is stored per pointer in this group and in each ancestor up to the root, so a focused
 * actor deep in the tree gets touches converted through every parent in between.
 */
package garteto.scene;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

/**
 * Actor holding children in draw order. Children draw and take touches in the group's own
 * coordinates; a focused child gets the later touches of its pointer.
 */
public class Group extends SceneActor {

	protected final List<SceneActor> children = new ArrayList<SceneActor>();
	/**
	 * One slot per pointer index; pointers 0 to 19 fit, and a higher index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected final SceneActor[] focusedActor = new SceneActor[20];
	/**
	 * Scratch vector shared by the touch methods and hit; the results of screenToLocal and
	 * toFocused land here.
	 */
	private final Vector2 point = new Vector2();
	/**
	 * Holds the batch transform saved before drawing a rotated or scaled group, so it can be
	 * restored afterwards.
	 */
	private final Matrix4 oldTransform = new Matrix4();
	private final Matrix4 transform = new Matrix4();
	private final Affine2 affine = new Affine2();

	public Group() {
		this(null);
	}

	public Group(String name) {
		super(name);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Iterates over a copy so children can be added or removed while acting; the parent check
		// skips a child that was moved elsewhere during the loop.
		SceneActor[] snapshot = children.toArray(new SceneActor[children.size()]);
		for (SceneActor child : snapshot) {
			if (child.parent != this) continue;
			child.act(delta);
			if (child.isMarkedToRemove()) {
				// The flag is cleared before removal; otherwise a group the actor joins later
				// would remove it again on its next act.
				child.markToRemove(false);
				removeActor(child);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!visible) return;
		// Without rotation or scale, children are shifted by the group's position instead of
		// changing the batch transform, and each shift is undone right after that child draws: a
		// group at (100, 50) draws a child at (10, 0) at (110, 50).
		if (rotation == 0 && scaleX == 1 && scaleY == 1) {
			for (int i = 0; i < children.size(); i++) {
				SceneActor child = children.get(i);
				if (!child.visible) continue;
				child.x += x;
				child.y += y;
				// Alpha multiplies down the tree: group alpha 0.5 under parent alpha 0.8 gives
				// children 0.4.
				child.draw(batch, parentAlpha * color.a);
				child.x -= x;
				child.y -= y;
			}
			return;
		}
		oldTransform.set(batch.getTransformMatrix());
		// Rotates and scales about the origin: translate to the position plus the origin, rotate,
		// scale, then shift back by the origin, so the children's own positions are left
		// untouched.
		affine.setToTrnRotScl(x + originX, y + originY, rotation, scaleX, scaleY).translate(-originX, -originY);
		batch.setTransformMatrix(transform.set(oldTransform).mul(new Matrix4().set(affine)));
		for (int i = 0; i < children.size(); i++) {
			SceneActor child = children.get(i);
			if (child.visible) child.draw(batch, parentAlpha * color.a);
		}
		// Restoring the saved matrix keeps siblings drawn after this group unaffected.
		batch.setTransformMatrix(oldTransform);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if (!touchable) return false;
		// A focused actor gets this pointer's touch even outside its bounds, and the event counts
		// as handled.
		if (focusedActor[pointer] != null) {
			toFocused(focusedActor[pointer], x, y);
			focusedActor[pointer].touchDown(point.x, point.y, pointer);
			return true;
		}
		// Back to front, so the top-most child gets the touch first; the first child that returns
		// true ends the search.
		for (int i = children.size() - 1; i >= 0; i--) {
			SceneActor child = children.get(i);
			if (!child.touchable) continue;
			screenToLocal(child, x, y, point);
			if (child.touchDown(point.x, point.y, pointer)) return true;
		}
		return false;
	}

	@Override
	public boolean touchUp(float x, float y, int pointer) {
		if (!touchable) return false;
		if (focusedActor[pointer] != null) {
			toFocused(focusedActor[pointer], x, y);
			focusedActor[pointer].touchUp(point.x, point.y, pointer);
			return true;
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			SceneActor child = children.get(i);
			if (!child.touchable) continue;
			screenToLocal(child, x, y, point);
			if (child.touchUp(point.x, point.y, pointer)) return true;
		}
		return false;
	}

	@Override
	public boolean touchDragged(float x, float y, int pointer) {
		if (!touchable) return false;
		if (focusedActor[pointer] != null) {
			toFocused(focusedActor[pointer], x, y);
			focusedActor[pointer].touchDragged(point.x, point.y, pointer);
			return true;
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			SceneActor child = children.get(i);
			if (!child.touchable) continue;
			screenToLocal(child, x, y, point);
			if (child.touchDragged(point.x, point.y, pointer)) return true;
		}
		return false;
	}

	/** Front-most hit child, else this group within its own bounds. */
	@Override
	public SceneActor hit(float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			SceneActor child = children.get(i);
			if (!child.touchable) continue;
			screenToLocal(child, x, y, point);
			SceneActor hit = child.hit(point.x, point.y);
			if (hit != null) return hit;
		}
		return super.hit(x, y);
	}

	/**
	 * Recurses to the outermost ancestor below this group, then converts down one level at a time,
	 * feeding each result in point into the next step; the final result is left in point.
	 */
	private void toFocused(SceneActor actor, float x, float y) {
		if (actor.parent != null && actor.parent != this) {
			toFocused(actor.parent, x, y);
			x = point.x;
			y = point.y;
		}
		screenToLocal(actor, x, y, point);
	}

	/** Converts (x, y) in the parent's coordinates to the child's local coordinates. */
	public static void screenToLocal(SceneActor child, float x, float y, Vector2 out) {
		// Makes the point relative to the origin, undoes rotation by turning through the negative
		// angle, undoes scale, then shifts back: a child at (10, 10) with origin 0 and scale 2
		// maps (30, 20) to (10, 5).
		float px = x - child.x - child.originX;
		float py = y - child.y - child.originY;
		if (child.rotation != 0) {
			float cos = MathUtils.cosDeg(-child.rotation);
			float sin = MathUtils.sinDeg(-child.rotation);
			float rx = px * cos - py * sin;
			py = px * sin + py * cos;
			px = rx;
		}
		out.x = px / child.scaleX + child.originX;
		out.y = py / child.scaleY + child.originY;
	}

	/** Sends the later touches of this pointer to actor (null clears), up to the root. */
	public void focus(SceneActor actor, int pointer) {
		// Every ancestor stores the same actor, so touches reach it from the root down through
		// toFocused.
		focusedActor[pointer] = actor;
		if (parent != null) parent.focus(actor, pointer);
	}

	public void addActor(SceneActor actor) {
		actor.remove();
		children.add(actor);
		actor.parent = this;
	}

	public void addActorAt(int index, SceneActor actor) {
		actor.remove();
		children.add(index, actor);
		actor.parent = this;
	}

	public void insertAfter(SceneActor anchor, SceneActor actor) {
		actor.remove();
		// A missing anchor gives indexOf -1, so the actor goes to index 0, the front; insertBefore
		// treats a missing anchor the same way.
		children.add(children.indexOf(anchor) + 1, actor);
		actor.parent = this;
	}

	public void insertBefore(SceneActor anchor, SceneActor actor) {
		actor.remove();
		int index = children.indexOf(anchor);
		children.add(index < 0 ? 0 : index, actor);
		actor.parent = this;
	}

	public void removeActor(SceneActor actor) {
		// Any focus slot in this group that points at the actor is cleared, even when the actor
		// was not a child here.
		if (children.remove(actor)) actor.parent = null;
		for (int i = 0; i < focusedActor.length; i++) {
			if (focusedActor[i] == actor) focusedActor[i] = null;
		}
	}

	public List<SceneActor> getChildren() {
		// Returns the live list itself; adding or removing through it leaves parent links
		// unchanged.
		return children;
	}

	public void clear() {
		for (int i = 0; i < focusedActor.length; i++) {
			// Focus held by a direct child is cleared here and in every ancestor through
			// focus(null); focus on a deeper descendant stays.
			if (focusedActor[i] != null && children.contains(focusedActor[i])) focus(null, i);
		}
		for (SceneActor child : children) child.parent = null;
		children.clear();
	}

	/**
	 * Direct children are matched first, so a direct child named x wins over a nested one; after
	 * that each child group is searched in order, depth first.
	 */
	public SceneActor findActor(String name) {
		for (SceneActor child : children) {
			if (name.equals(child.name)) return child;
		}
		for (SceneActor child : children) {
			if (child instanceof Group) {
				SceneActor found = ((Group) child).findActor(name);
				if (found != null) return found;
			}
		}
		return null;
	}
}
