// Stand-in for libgdx backend-android's AndroidInput: touches of the content view reach the InputProcessor.
package com.badlogic.gdx.backends.android;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

class AndroidInput extends MockInput implements View.OnTouchListener {
	private InputProcessor processor;
	private final int[] x = new int[20], y = new int[20];
	private final boolean[] touched = new boolean[20];

	/**
	 * The processor is called at once, on the thread that delivers the touch; libgdx's backend
	 * queues touch events and hands them to the processor at the start of the next frame.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		int index = event.getActionIndex();
		int pointer = event.getPointerId(index);
		if (pointer >= touched.length) return true;
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < event.getPointerCount(); i++) {
				int p = event.getPointerId(i);
				if (p >= touched.length) continue;
				x[p] = (int) event.getX(i);
				y[p] = (int) event.getY(i);
				if (processor != null) processor.touchDragged(x[p], y[p], p);
			}
			return true;
		}
		x[pointer] = (int) event.getX(index);
		y[pointer] = (int) event.getY(index);
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			touched[pointer] = true;
			if (processor != null) processor.touchDown(x[pointer], y[pointer], pointer, 0);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
			touched[pointer] = false;
			if (processor != null) processor.touchUp(x[pointer], y[pointer], pointer, 0);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			touched[pointer] = false;
			if (processor != null) processor.touchCancelled(x[pointer], y[pointer], pointer, 0);
		}
		return true;
	}

	@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
	@Override public InputProcessor getInputProcessor() { return processor; }
	@Override public int getX() { return x[0]; }
	@Override public int getX(int pointer) { return x[pointer]; }
	@Override public int getY() { return y[0]; }
	@Override public int getY(int pointer) { return y[pointer]; }
	@Override public boolean isTouched() { return touched[0]; }
	@Override public boolean isTouched(int pointer) { return touched[pointer]; }
}
