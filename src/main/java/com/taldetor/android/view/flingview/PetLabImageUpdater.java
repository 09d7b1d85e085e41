/*
 * When run, it hands the stored bitmap to item.setBitmap unchanged; this is the unflipped
 * counterpart of PetLabFlippedUpdater.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;

class PetLabImageUpdater implements Runnable
{
	final PetLabItem item;
	private final Bitmap bitmap;

	PetLabImageUpdater( PetLabItem item, Bitmap b ) {
		this.item = item;
		this.bitmap = b;
	}

	@Override
	public void run() {
		item.setBitmap( bitmap );
	}
}
