/*
 * Runnable that puts a bitmap into the breed item's image view with the given id, mirrored first
 * when flipped is set; BreedLogItem posts it to the UI thread after decoding.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;

class BreedImageUpdater implements Runnable
{
	final 	BreedLogItem item;
	private final boolean flipped;
	private final Bitmap bitmap;
	private final int index;

	BreedImageUpdater( BreedLogItem item, boolean flipped, Bitmap b, int index ) {
		this.item = item;
		this.flipped = flipped;
		this.bitmap = b;
		this.index = index;
	}

	@Override
	public void run() {
		if ( flipped ) {
			item.setImageAt( item.flipHorizontal( bitmap ), index );
		} else {
			item.setImageAt( bitmap, index );
		}

	}
	
}
