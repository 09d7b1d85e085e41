/*
 * Layout row for a breed log entry that shows bird images read from a local cache file. loadImage
 * decodes the file on the calling thread and posts a BreedImageUpdater to the activity's UI
 * thread. That runnable mirrors the bitmap with flipHorizontal when asked and places it, through
 * setImageAt, in the child ImageView whose id is the index argument.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import garteto.cagecache.FileUtils;
import garteto.model.BreedRecord;
import garteto.util.ToastUtil;

public class BreedLogItem extends RelativeLayout
{
	private BreedRecord breedItem;

	public BreedLogItem( Context context, AttributeSet attrs ) {
		super( context, attrs );

	}

	public void setBreedItem( BreedRecord breedItem ) {
		this.breedItem = breedItem;
	}

	public void showPlaceholder() {

		( ( ImageView ) findViewById( R.id.breed_parent_image ) )
				.setImageResource( R.drawable.placeholder );
	}

	public void loadImage( String childId, int index, String parrotName, boolean flip ) {

		// For example, parrotName "Blue" and childId "7" give "Blue7.png"; the same name also
		// forms the cache file name.
		String url = parrotName + childId + ".png";
		try {
			File f = FileUtils.getFile( url,
					"/Android/data/com.taldetor.android.game.birdlandnew/.cache/.shopcache/" + ToastUtil.toFileName( url ), null );

			Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());

			BirdlandGame.getInstance().activity.runOnUiThread( new BreedImageUpdater(this, flip, bitmap, index) );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	public Bitmap flipHorizontal( Bitmap image ) {
		Matrix flip = new Matrix();
		// Negative x scale mirrors left to right; createBitmap applies it to the whole image with
		// filtering.
		flip.postScale( -1f, 1f );
		return Bitmap.createBitmap( image, 0, 0, image.getWidth(),
				image.getHeight(), flip, true );
	}

	public void setImageAt( Bitmap bitmap, int id ) {
		( ( ImageView ) findViewById( id ) ).setImageBitmap( bitmap );
	}

}
