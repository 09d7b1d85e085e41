// Stand-in for libgdx backend-android's AndroidGraphics: window size, frame time from the Android clock, the stand-in GL.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

class AndroidGraphics extends MockGraphics {
	final GL20 gl = AndroidGL20.create();
	int width, height;
	private long frameId = -1, lastTime = -1, fpsStart;
	private float deltaTime;
	private int frames, fps;

	void update(long now) {
		// Steps are whole milliseconds from the caller's clock, so 16 ms gives 0.016; the backend
		// measures with System.nanoTime.
		deltaTime = lastTime == -1 ? 0 : (now - lastTime) / 1000f;
		lastTime = now;
		frameId++;
		frames++;
		if (now - fpsStart >= 1000) {
			fps = frames;
			frames = 0;
			fpsStart = now;
		}
	}

	void resetTime() {
		lastTime = -1;
	}

	@Override public GL20 getGL20() { return gl; }
	@Override public int getWidth() { return width; }
	@Override public int getHeight() { return height; }
	@Override public int getBackBufferWidth() { return width; }
	@Override public int getBackBufferHeight() { return height; }
	@Override public long getFrameId() { return frameId; }
	@Override public float getDeltaTime() { return deltaTime; }
	@Override public float getRawDeltaTime() { return deltaTime; }
	@Override public int getFramesPerSecond() { return fps; }
	@Override public GraphicsType getType() { return GraphicsType.AndroidGL; }
}
