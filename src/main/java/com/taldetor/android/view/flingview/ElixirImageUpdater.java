/*
 * Runnable passing a decoded bitmap to ElixirItem.setBitmap, posted so the view is set on the UI
 * thread.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;

class ElixirImageUpdater implements Runnable
{
	final ElixirItem item;
	private final Bitmap bitmap;

	ElixirImageUpdater( ElixirItem item, Bitmap b ) {
		this.item = item;
		this.bitmap = b;
	}

	@Override
	public void run() {
		item.setBitmap( bitmap );
	}
}
