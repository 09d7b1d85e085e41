/*
 * Layout cell for a bird in the pet lab. setBird stores the Parrot and builds its image URL from
 * GameConfig.shareTitle and the parrot id. loadImage and loadBitmap both resolve that URL to a
 * shop-cache file and decode it on the calling thread; they differ only in which runnable they
 * post to the UI thread. setBitmap fills the bird icon and keeps the bitmap for getBitmap, and
 * flipHorizontal mirrors a bitmap left to right.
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
import garteto.model.Parrot;
import garteto.util.ToastUtil;
import garteto.util.GameConfig;

public class PetLabItem extends RelativeLayout
{

	private Context context;
	private Parrot bird;
	private String imageUrl;
	private Bitmap bitmap;
	private boolean loaded = false;
	
	
	public PetLabItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PetLabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public PetLabItem(Context context) {
		super(context);
		this.context = context;
	}
	
	public Parrot getBird() {
		return bird;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public void setBird( Parrot bird ) {
		this.bird = bird;
		
		// For example, parrot id 12 gives shareTitle followed by "birds/12.png".
		imageUrl = GameConfig.shareTitle + "birds/"+bird.parrotId+".png";

	}
	
	/**
	 * Call after setBird; an exception is only printed, and nothing is posted.
	 */
	public void loadImage() {
		try {
			String urlStr = "/Android/data/com.taldetor.android.game.birdlandnew/.cache/.shopcache/"
					+	ToastUtil.toFileName( imageUrl);
			File f=FileUtils.getFile(imageUrl, urlStr, null);
			Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());

			BirdlandGame.getInstance().activity.runOnUiThread(new PetLabImageUpdater(this, bitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same lookup and decode as loadImage, but it posts a PetLabFlippedUpdater instead.
	 */
	public void loadBitmap() {
		try {
			String urlStr = "/Android/data/com.taldetor.android.game.birdlandnew/.cache/.shopcache/"
					+ToastUtil.toFileName( imageUrl );
			File f=FileUtils.getFile(imageUrl, urlStr, null);
			Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
		
			BirdlandGame.getInstance().activity.runOnUiThread(new PetLabFlippedUpdater(this, bitmap ));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Negative x scale mirrors the image; the result is a new bitmap of the same size.
	 */
	public Bitmap flipHorizontal( Bitmap image ) {
		Matrix flip = new Matrix();
		flip.postScale( -1f, 1f );
		return Bitmap.createBitmap( image, 0, 0, image.getWidth(),
				image.getHeight(), flip, true );
	}

	/**
	 * Must run on the UI thread, since it changes a view.
	 */
	public void setBitmap( Bitmap bitmap ) {
		( (ImageView) findViewById( R.id.pet_lab_bird_icon ) ).setImageBitmap( bitmap );
		this.bitmap = bitmap;
	}
	
}
