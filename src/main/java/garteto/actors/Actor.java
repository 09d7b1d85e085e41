/*
 * Keeps a frame list and an index into it: act moves the index on while playing, and draw renders
 * the current atlas region at its packed offsets, mirrored when flipped. play, pause, setFrame and
 * setDelay change the timing between calls, and events are checked against each new frame index.
 */
package garteto.actors;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

import garteto.scene.SceneActor;

/**
 * Actor that plays a list of atlas frames, one per frame duration, wrapping at the end. Reaching
 * the frame of an added event tells that event's listener.
 */
public class Actor extends SceneActor {

	public List frames;
	public AtlasRegion currentFrame;
	public boolean flipped;
	protected int frameIndex;
	/**
	 * Seconds per frame; 1/24 gives 24 frames per second until setFrameDuration changes it.
	 */
	protected float frameDuration = 1 / 24f;
	protected float frameTime;
	protected float delay;
	protected boolean playing;
	protected final List<AnimationEvent> events = new ArrayList<AnimationEvent>();

	public Actor(String name, List frames) {
		super(name);
		this.frames = frames;
		// An empty frames list makes the get in showFrame throw, so at least one frame is
		// required.
		showFrame(0);
		width = currentFrame.originalWidth;
		height = currentFrame.originalHeight;
	}

	public Actor(String name, Array<AtlasRegion> frames) {
		this(name, toList(frames));
	}

	public static List<AtlasRegion> toList(Array<AtlasRegion> frames) {
		List<AtlasRegion> list = new ArrayList<AtlasRegion>(frames.size);
		for (AtlasRegion frame : frames) list.add(frame);
		return list;
	}

	private void showFrame(int index) {
		// The index is clamped into 0 to size − 1, so index 7 with 5 frames shows frame 4 and
		// index -2 shows frame 0.
		frameIndex = Math.max(0, Math.min(index, frames.size() - 1));
		currentFrame = (AtlasRegion) frames.get(frameIndex);
	}

	/** Per-frame logic of subclasses, called from act. */
	public void update(float delta) {
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (playing) {
			frameTime += delta;
			// The loop catches up when delta spans several frames: with frameDuration 1/24 and
			// delta 0.1, it moves on two frames and keeps about 0.017 s.
			while (playing && frameTime >= frameDuration + delay) {
				frameTime -= frameDuration + delay;
				delay = 0;
				showFrame(frameIndex + 1 < frames.size() ? frameIndex + 1 : 0);
				for (int i = 0; i < events.size(); i++) {
					AnimationEvent event = events.get(i);
					// Events fire on the frame just entered, so play(0) fires nothing for frame 0;
					// the indexed loop re-reads size, so events a listener adds are checked in the
					// same pass.
					if (event.frame == frameIndex && event.listener != null) event.listener.onPhaseEnd(this, event);
				}
			}
		}
		update(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		AtlasRegion r = currentFrame;
		// When flipped, the offset is measured from the right edge: originalWidth 100, offsetX 10
		// and packedWidth 60 give ox 30.
		float ox = flipped ? r.originalWidth - r.offsetX - r.packedWidth : r.offsetX;
		float w = r.getRegionWidth(), h = r.getRegionHeight();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (flipped) {
			// Drawing from x + ox + w with width −w mirrors the region, and the origin is shifted
			// to match, so rotation and scale pivot as they do unflipped.
			batch.draw(r, x + ox + w, y + r.offsetY, originX - ox - w, originY - r.offsetY, -w, h, scaleX, scaleY, rotation);
		} else {
			batch.draw(r, x + ox, y + r.offsetY, originX - ox, originY - r.offsetY, w, h, scaleX, scaleY, rotation);
		}
	}

	public void play() {
		playing = true;
	}

	/** Jumps to frame and plays on from there. */
	public void play(int frame) {
		showFrame(frame);
		frameTime = 0;
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public void resume() {
		playing = true;
	}

	public void stopAnimation() {
		playing = false;
		frameTime = 0;
	}

	/** Shows frame, stopped. */
	public void setFrame(int frame) {
		showFrame(frame);
		playing = false;
	}

	public void setFrameDuration(float frameDuration) {
		this.frameDuration = frameDuration;
	}

	/** Holds the current frame for this many more frame durations. */
	public void setDelay(int frames) {
		// The delay is stored in seconds, so a later setFrameDuration leaves it as set; 3 frames
		// at 1/24 s hold the frame 0.125 s longer.
		delay = frames * frameDuration;
	}

	public int getFrameCount() {
		return frames.size();
	}

	public void addEvent(AnimationEvent event) {
		events.add(event);
	}

	public float getOffsetY() {
		return currentFrame.offsetY;
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	public boolean isFlipped() {
		return flipped;
	}

	public void setFilter(TextureFilter min, TextureFilter mag) {
		for (Object frame : frames) ((AtlasRegion) frame).getTexture().setFilter(min, mag);
	}
}
