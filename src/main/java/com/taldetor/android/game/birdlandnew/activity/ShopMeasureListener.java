/*
 * Delays building the shop's fling list until its view has a real size. The first report with both
 * width and height above 1 sets the column count, calls initFlinger for the selected category and
 * marks the shop measured. It then detaches itself, so later size changes do not rebuild the list.
 */
package com.taldetor.android.game.birdlandnew.activity;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.R;
import com.taldetor.android.view.flingview.FlingerView;
import com.taldetor.android.view.flingview.SizeListener;

import garteto.shop.ShopManager;

class ShopMeasureListener implements SizeListener {
	final ShopDialog shop;
	
	ShopMeasureListener(ShopDialog shop2) {
		this.shop = shop2;
	}
	
    @Override
    public void onSizeChanged(int width, int height)
    {
        Logger.info("Shopfragment onMeasured, width: " + width + " height: " + height);
        // Reports of 0 or 1 pixel in either direction, as before layout, are ignored and the
        // listener stays attached.
        if(width>1 && height> 1)
        {
            if(!shop.measured)
            {
                shop.updateColumnCount(width,height);
                shop.initFlinger(ShopManager.getInstance().getItemsByCategory(shop.selectedCategory), 
                                            ShopDialog.sortMode, ShopDialog.columnCount);
                shop.measured = true;
                ((FlingerView)shop.findViewById(R.id.theme_chooser)).setSizeListener(null);
            }
        }
    }
}
