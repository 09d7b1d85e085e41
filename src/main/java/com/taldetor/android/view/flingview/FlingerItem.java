/*
 * Shop list cell that shows either a ShopItem or a ParrotTemplate. bind sets the name, badges,
 * price box, lock state and sell details from the item and the session profile. It chooses views
 * by price type and by whether the player's level is too low for an unowned item. The image is
 * handled apart from bind: a FlingerImageLoader or showBitmap fills it and keeps a SoftReference
 * copy, restoreCachedBitmap reuses that copy if the collector has not cleared it, and clearImage
 * blanks it.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;

import com.taldetor.android.game.birdlandnew.R;
import garteto.model.ParrotTemplate;
import garteto.model.ShopItem;
import garteto.model.UserProfile;
import garteto.shop.GameSession;
import garteto.shop.OwnedItems;
import garteto.util.FontLoader;
import garteto.util.GameConstants;

public	class FlingerItem extends RelativeLayout implements GameConstants
{
	/**
	 * Fetched once per cell in initFonts: the regular font for sell box labels, the bold font for
	 * names and numbers.
	 */
	private Typeface regularFont , boldFont;
	/**
	 * Loader task for this cell; clearImage drops this reference.
	 */
	FlingerImageLoader loadTask;

	/**
	 * Soft reference to the last shown bitmap; the garbage collector may clear it under memory
	 * pressure, which isCacheEmpty checks.
	 */
	SoftReference cachedBitmap;
	Titled item;
	private UserProfile profile = null;
	/**
	 * loaded is set by showBitmap and reset by restoreCachedBitmap when the cache is empty;
	 * loading is cleared by showBitmap.
	 */
	public boolean loaded = false, loading = false;
	
	Context context;
	
	public FlingerItem(Context context) {
		super(context);

		initFonts(context);
	}


	public FlingerItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		initFonts(context);
	}
	
	
	/**
	 * Also stores the context that bind uses for string resources.
	 */
	private void initFonts(Context context) {
		this.context = context;
		
		// TYPEFACE
				regularFont = FontLoader.getImpressFont( context );
				boldFont = FontLoader.getHipFont( context );
	}


	/**
	 * Rewrites texts and visibilities from the item. Views that a branch does not touch keep their
	 * state from earlier binds, so changing one branch means checking what the others set.
	 */
	public void bind(Titled item) {
		this.item = item;
		
		// Read on each bind, so the level and current theme reflect the current session.
		profile = GameSession
				.getInstance().profile;
		
		if(item instanceof ShopItem) {
			
			final ShopItem sItem = (ShopItem) item;
			
			TextView nameText = (TextView) findViewById( R.id.shop_item_name );
			nameText.setText(sItem.getName());
			nameText.setTypeface(boldFont);

			// INVISIBLE keeps the badge's space in the layout, while the new badge below uses GONE
			// and gives its space up.
			if(sItem.isSpecial()) {
				findViewById( R.id.shop_item_special ).setVisibility(View.VISIBLE);
			} else {
				findViewById( R.id.shop_item_special ).setVisibility(View.INVISIBLE);
			}
			
			if(sItem.isNew()) {
				findViewById( R.id.shop_item_new ).setVisibility(View.VISIBLE);
			} else {
				findViewById( R.id.shop_item_new ).setVisibility(View.GONE);
			}
			
			if(sItem.hasSale()) {
				TextView saleText=((TextView) findViewById( R.id.shop_item_sale_text ));
				// For example, a sale of 20 shows "20%".
				saleText.setText( sItem.getSale() + "%" );
				saleText.setTypeface(boldFont);
			} else {
				findViewById( R.id.shop_item_sale_tag ).setVisibility( View.GONE );
			}
			
			// Coin-only items (feather 0, price non-zero) use the g tile, feather-only items use
			// the f tile, and free items (both 0) hide the box and show a theme button. When both
			// prices are non-zero, none of these branches runs.
			if( sItem.getBuyPriceFeather() == 0 && sItem.getPrice() != 0)
			{
				findViewById( R.id.shop_item_cash_box).setBackgroundResource(R.drawable.layer_draft_tile_g);
				findViewById( R.id.shop_item_cash_box).setVisibility(View.VISIBLE);
				((TextView) findViewById( R.id.shop_item_price_button)).setText("");
				
				final TextView priceText = (TextView) findViewById( R.id.shop_item_cash_price);
				priceText.setVisibility(View.VISIBLE);
				priceText.setTypeface(boldFont);
				// Shows the sale price, not the base price.
				priceText.setText("" + sItem.getSalePrice());
			}
			else if(sItem.getBuyPriceFeather() != 0 && sItem.getPrice() ==0 )
			{
				findViewById( R.id.shop_item_cash_box).setBackgroundResource(R.drawable.layer_draft_tile_f);
				findViewById( R.id.shop_item_cash_box).setVisibility(View.VISIBLE);
				((TextView) findViewById( R.id.shop_item_price_button)).setText("");
				
				
				findViewById( R.id.shop_item_cash_box).setVisibility(View.VISIBLE);
				
				final TextView priceText = (TextView) findViewById( R.id.shop_item_cash_price);
				priceText.setVisibility(View.VISIBLE);
				priceText.setTypeface(boldFont);
				priceText.setText(""+sItem.getSalePrice());
			}
			else if(sItem.getBuyPriceFeather() == 0 && sItem.getPrice() ==0 )
			{
				findViewById( R.id.shop_item_cash_box).setVisibility(View.GONE);
				final TextView priceTextBy = (TextView) findViewById( R.id.shop_item_price_button);
				priceTextBy.setTypeface(boldFont);
				
				((TextView) findViewById( R.id.shop_item_cash_price)).setText("");
				
				// Compared case-insensitively with the profile's current theme id, so a free item
				// that is the active theme shows the dress-us text instead of set-theme.
				if(profile.currentTheme.equalsIgnoreCase( sItem.getItemId())) {
					priceTextBy.setText( context.getText(R.string.dress_us_theme_button));
				} else {
					priceTextBy.setText(  context.getText(R.string.set_theme));
				}
			}
			
			
			// For example, item level 5 against profile level 3, with the id owned neither as an
			// item nor as a theme, shows the unlock box. The && short-circuits, so
			// Integer.parseInt runs only once the level test passes; a non-numeric item id then
			// throws NumberFormatException.
			if( sItem.getLevel() > GameSession
					.getInstance().profile.level && ! OwnedItems.getInstance().hasItem( Integer.parseInt( sItem.getItemId() ) ) 
					&& ! OwnedItems.getInstance().hasTheme( Integer.parseInt( sItem.getItemId() ) )	
				) 
			{
				findViewById( R.id.shop_item_up_level_box ).setVisibility(View.VISIBLE);
				findViewById( R.id.shop_item_buy_ad ).setVisibility( View.VISIBLE );
				findViewById( R.id.shop_item_gold_exp ).setVisibility( View.VISIBLE );
				findViewById( R.id.middle_section ).setVisibility( View.GONE );
				
				TextView priceUpText = (TextView) findViewById( R.id.shop_item_level_needed);
				priceUpText.setTypeface(boldFont);
				// Level string resource, a space, then the number, as in "Level 5".
				priceUpText.setText( 
						context.getString( R.string.level ) + " " + sItem.getLevel() );
				
				TextView priceTextBy = (TextView) findViewById( R.id.shop_item_price_button);
				// Hardcoded label, not a string resource.
				priceTextBy.setText("UNLOCK");
				priceTextBy.setTypeface(boldFont);
				
				((TextView) findViewById( R.id.shop_item_cash_price)).setVisibility(View.INVISIBLE);
				
				findViewById( R.id.shop_item_cash_box).setVisibility(View.GONE);
				
			} else  {
				findViewById( R.id.shop_item_up_level_box ).setVisibility(View.GONE);
				findViewById( R.id.shop_item_buy_ad ).setVisibility( View.GONE );

				findViewById( R.id.shop_item_gold_exp ).setVisibility( View.VISIBLE );
				
				findViewById( R.id.shop_item_name ).setVisibility( View.VISIBLE );
				
				findViewById( R.id.middle_section ).setVisibility( View.VISIBLE );

			}
			
			
			// Runs after the lock check, so background items lose the middle section even when
			// unlocked.
			if(sItem.getCategory().equalsIgnoreCase( "background" ))
			{
				findViewById( R.id.middle_section ).setVisibility( View.GONE );
				
				// Owned backgrounds swap the price for a set-background button; the current-theme
				// test then replaces that text.
				if(sItem.hasItem())
				{
					findViewById( R.id.shop_item_cash_box).setVisibility(View.GONE);
					findViewById( R.id.shop_item_sale_tag ).setVisibility( View.GONE );
					
					TextView priceTextBy = (TextView) findViewById( R.id.shop_item_price_button);
					priceTextBy.setTypeface(boldFont);
					priceTextBy.setText(context.getText( R.string.set_background));
					
					((TextView) findViewById( R.id.shop_item_cash_price)).setText("");
					
					if(profile.currentTheme.equalsIgnoreCase( sItem.getItemId())) {
						priceTextBy = (TextView) findViewById(  R.id.shop_item_price_button);
						priceTextBy.setTypeface(boldFont);
						priceTextBy.setText( context.getText(R.string.dress_us_theme_button));
						
					}
				}
			}

			
			else
			{
				// Non-background items get both sell box labels, the coin sell price and the buy
				// experience.
				final TextView sellBoxTitle = (TextView) findViewById( R.id.shop_item_sell_title );
				sellBoxTitle.setTypeface(regularFont);
				sellBoxTitle.setText( R.string.shopItemSellBoxText1 );
				
				TextView sellBoxText2 = (TextView) findViewById( R.id.shop_item_sell_box2 );
				sellBoxText2.setTypeface(regularFont);
				sellBoxText2.setText( R.string.shopItemSellBoxText2 );
				
				
				TextView sellBoxcash = (TextView) findViewById( R.id.shop_item_sell_cash );
				sellBoxcash.setTypeface(boldFont);
				sellBoxcash.setText( ""+sItem.getSellPriceCoins() );
				
				TextView expTxt = (TextView) findViewById( R.id.shop_item_exp );
				expTxt.setTypeface(boldFont);
				expTxt.setText( ""+sItem.getBuyExp() );
				
			}

			
		}
		
		else if(item instanceof ParrotTemplate) {
			// Mirrors the shop item branch, but it has no free-item case and writes the sell title
			// and sell price inside the price branches.
			final ParrotTemplate pItem = (ParrotTemplate) item;
			
			TextView nameText = (TextView) findViewById( R.id.shop_item_name );
			nameText.setTypeface(boldFont);
			nameText.setText(pItem.getParrotTitle());

			if(pItem.isSpecial()) {
				findViewById( R.id.shop_item_special ).setVisibility(View.VISIBLE);
			} else {
				findViewById( R.id.shop_item_special ).setVisibility(View.INVISIBLE);
			}
			
			if(pItem.isNew()) {
				findViewById( R.id.shop_item_new ).setVisibility(View.VISIBLE);
			} else {
				findViewById( R.id.shop_item_new ).setVisibility(View.GONE);
			}
			
			if(pItem.hasSale()) {
				TextView saleText=((TextView) findViewById( R.id.shop_item_sale_text ));
				saleText.setText( pItem.getSale() + "%" );
				saleText.setTypeface(boldFont);
			} else {
				findViewById( R.id.shop_item_sale_tag ).setVisibility( View.GONE );
			}
			
			if( pItem.getBuyPriceFeather() == 0 && pItem.getPrice() != 0)
			{
				findViewById( R.id.shop_item_cash_box).setBackgroundResource(R.drawable.layer_draft_tile_g);
				findViewById( R.id.shop_item_cash_box).setVisibility(View.VISIBLE);
				((TextView) findViewById( R.id.shop_item_price_button)).setText("");
				
				final TextView priceText = (TextView) findViewById( R.id.shop_item_cash_price);
				priceText.setVisibility(View.VISIBLE);
				priceText.setTypeface(boldFont);
				priceText.setText("" + pItem.getSalePrice());
				
				TextView sellBoxText1 = (TextView) findViewById( R.id.shop_item_sell_title );
				sellBoxText1.setTypeface(regularFont);
				sellBoxText1.setText( R.string.shopItemSellBoxText1 );
				
				TextView sellBoxcash = (TextView) findViewById( R.id.shop_item_sell_cash );
				sellBoxcash.setTypeface(boldFont);
				sellBoxcash.setText( ""+pItem.getSellPriceCoins() );
			}
			else if(pItem.getBuyPriceFeather() != 0 && pItem.getPrice() ==0 )
			{
				findViewById( R.id.shop_item_cash_box).setBackgroundResource(R.drawable.layer_draft_tile_f);
				findViewById( R.id.shop_item_cash_box).setVisibility(View.VISIBLE);
				
				((TextView) findViewById( R.id.shop_item_price_button)).setText("");
				
				final TextView priceText = (TextView) findViewById( R.id.shop_item_cash_price);
				priceText.setVisibility(View.VISIBLE);
				priceText.setTypeface(boldFont);
				priceText.setText(""+pItem.getSalePrice());
				
				TextView sellBoxText1 = (TextView) findViewById( R.id.shop_item_sell_title );
				sellBoxText1.setTypeface(regularFont);
				sellBoxText1.setText( R.string.shopItemSellBoxText1 );
				
				TextView sellBoxcash = (TextView) findViewById( R.id.shop_item_sell_cash );
				sellBoxcash.setTypeface(boldFont);
				sellBoxcash.setText( ""+pItem.getSellPriceCoins() );
			}
			
			
			// Ownership is tested with hasFish on the numeric parrot id; the same short-circuit
			// applies as for shop items.
			if( pItem.getLevel() > GameSession
					.getInstance().profile.level && ! OwnedItems.getInstance().hasFish( Integer.parseInt( pItem.getParrotId() ) ) ) 
			{
				findViewById( R.id.shop_item_up_level_box ).setVisibility(View.VISIBLE);
				findViewById( R.id.shop_item_buy_ad ).setVisibility( View.VISIBLE );
				findViewById( R.id.shop_item_gold_exp ).setVisibility( View.VISIBLE );
				findViewById( R.id.middle_section ).setVisibility( View.GONE );
				
				TextView priceUpText = (TextView) findViewById( R.id.shop_item_level_needed);
				priceUpText.setTypeface(boldFont);
				priceUpText.setText( context.getString( R.string.level ) + " " + pItem.getLevel() );
				TextView priceTextBy = (TextView) findViewById( R.id.shop_item_price_button);
				
				priceTextBy.setText("UNLOCK");
				priceTextBy.setTypeface(boldFont);
				
				((TextView) findViewById( R.id.shop_item_cash_price)).setVisibility(View.INVISIBLE);
				findViewById( R.id.shop_item_cash_box).setVisibility(View.GONE);
				
			} else {
				findViewById( R.id.shop_item_up_level_box ).setVisibility(View.GONE);
				findViewById( R.id.shop_item_buy_ad ).setVisibility( View.GONE );

				findViewById( R.id.shop_item_gold_exp ).setVisibility( View.VISIBLE );
				
				findViewById( R.id.shop_item_name ).setVisibility( View.VISIBLE );
				
				findViewById( R.id.middle_section ).setVisibility( View.VISIBLE );

				// For parrots, the second sell label and the experience are filled only when
				// unlocked.
				TextView sellBoxText2 = (TextView) findViewById( R.id.shop_item_sell_box2 );
				sellBoxText2.setTypeface(regularFont);
				sellBoxText2.setText( R.string.shopItemSellBoxText2 );
			
				TextView expTxt = (TextView) findViewById( R.id.shop_item_exp );
				expTxt.setTypeface(boldFont);
				expTxt.setText( ""+pItem.getBuyExp() );
			}
			
		}
	}

	/**
	 * True when nothing was cached or the referent was collected.
	 */
	boolean isCacheEmpty()
	{
		if(cachedBitmap==null|| cachedBitmap.get()==null)return true;
		return false;
	}

	public Titled getItem() {
		return item;
	}

	/**
	 * Blanks the image view and nulls loadTask; the loaded and loading flags stay as they are.
	 */
	public void clearImage() {
		ImageView iv = ((ImageView)findViewById( R.id.shop_item_image ));
		iv.setImageDrawable(null);

		loadTask=null;
	}

	/**
	 * Returns true after putting the cached bitmap back. Returns false when a new load is needed,
	 * and loaded is reset to false for that.
	 */
	public boolean restoreCachedBitmap()
	{
		boolean restoreOrNot= true;
		if(isCacheEmpty())
		{
			loaded=false;
			restoreOrNot= false;
		}
		else
		{
			ImageView iv = ((ImageView)findViewById( R.id.shop_item_image ));
			iv.setImageBitmap(((Bitmap)cachedBitmap.get()));
		}
		return restoreOrNot;
	}
	
	/**
	 * Same state change as FlingerImageLoader.showBitmap, for callers that decode the bitmap
	 * themselves.
	 */
	public void showBitmap(Bitmap bmp) {
		( (ImageView) findViewById( R.id.shop_item_image )).setImageBitmap( bmp );
		loaded=true;
		cachedBitmap=new SoftReference(bmp);
		loading=false;
	}
}
