/*
 * Background task that decodes one shop image. doInBackground takes the URL as its first argument,
 * resolves it to a shop-cache file and decodes it off the UI thread. onPostExecute then puts the
 * result into the bound FlingerItem and marks it loaded with a soft cached copy. The item field
 * must be set before execute.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;

import com.taldetor.android.game.birdlandnew.R;
import garteto.cagecache.FileUtils;
import garteto.util.ToastUtil;

class FlingerImageLoader extends AsyncTask<String, Integer, Bitmap>
{
	FlingerItem item;

	@Override
	protected Bitmap doInBackground( String... args ) {
		return loadBitmap( args );
	}
	
	@Override
	protected void onPostExecute( Bitmap result ) {
		showBitmap(result);
	}

	@Override
	protected void onProgressUpdate( Integer... values ) {
		onProgress(values);
	}

	/**
	 * Hook for subclasses; this class publishes no progress itself.
	 */
	protected void onProgress( Integer... values ) {}
		
	protected Bitmap loadBitmap( String...args ) {
		String p = args[0];
		String urlStr = "/Android/data/com.taldetor.android.game.birdlandnew/.cache/.shopcache/"+	ToastUtil.toFileName( p);
		
		Bitmap retB;
		try {
			File f=FileUtils.getFile(p, urlStr, null);	
			retB = BitmapFactory.decodeFile(f.getPath());
			
		} catch (Exception e) {	
			e.printStackTrace();
			Bitmap bitmap = BitmapFactory.decodeResource(item.getResources(), R.drawable.catalog_kuvulcan);
			retB=bitmap;
		}
		return retB;
	}

	protected void showBitmap( Bitmap bitmap )
	{
		( (ImageView) item.findViewById( R.id.shop_item_image )).setImageBitmap( bitmap );
		item.loaded=true;
		item.cachedBitmap=new SoftReference(bitmap);
		item.loading=false;
	}

}
