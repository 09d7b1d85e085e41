/*
 * Layout cell for an elixir. setElixir stores the model and builds its image URL from
 * GameConfig.shareTitle and the item id. loadImage then resolves that URL to a cache file, decodes
 * it and posts an ElixirImageUpdater to the UI thread. That runnable calls setBitmap, which fills
 * the image view and keeps the bitmap for getBitmap.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import garteto.cagecache.FileUtils;
import garteto.model.Elixir;
import garteto.util.ToastUtil;
import garteto.util.GameConfig;

public class ElixirItem extends RelativeLayout {

	private Context context;
	private Elixir elixir;
	private String imageUrl;
	private Bitmap bitmap;
	private boolean loaded = false;

	public ElixirItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public ElixirItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ElixirItem(Context context) {
		super(context);
		this.context = context;
	}

	public Elixir getElixir() {
		return elixir;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setElixir(Elixir elixir) {
		this.elixir = elixir;

		imageUrl = GameConfig.shareTitle + "resources/elixir/"
				+ elixir.itemId + ".png";

	}

	/**
	 * Needs setElixir first; until then imageUrl is null when the cache path is built.
	 */
	public void loadImage() {
		try {
			// This cache path sits directly under .cache, not in the .shopcache folder that the
			// other items use.
			String urlStr = "/Android/data/com.taldetor.android.game.birdlandnew/.cache/"+ToastUtil.toFileName( imageUrl);
			File f=FileUtils.getFile(imageUrl, urlStr, null);
			
			Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());

			BirdlandGame.getInstance().activity.runOnUiThread(new ElixirImageUpdater(this, bitmap) );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBitmap(Bitmap bitmap) {
		( (ImageView) findViewById( R.id.elixir_image ) ).setImageBitmap( bitmap );
		this.bitmap = bitmap;
	}

}
