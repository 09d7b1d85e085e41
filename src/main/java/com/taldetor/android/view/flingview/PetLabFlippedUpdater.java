/*
 * When run, it passes the bitmap through item.flipHorizontal and hands the result to
 * item.setBitmap; both methods belong to PetLabItem.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;

class PetLabFlippedUpdater implements Runnable
{
	final PetLabItem item;
	private final Bitmap bitmap;

	PetLabFlippedUpdater( PetLabItem item, Bitmap b ) {
		this.item = item;
		this.bitmap = b;
	}

	@Override
	public void run() {
		item.setBitmap( item.flipHorizontal( bitmap ) );
	}
}
