/*
 * Click handler that passes its owning ShopDialog and stored ShopEntry to the static
 * ShopDialog.confirmBuy on every click, whatever view was clicked.
 */
package garteto.gifts;

import android.view.View;

class ActionClickListener implements View.OnClickListener
{
    final ShopDialog owner;
    
    private final ShopEntry item;
    
    ActionClickListener(final ShopDialog owner, final ShopEntry item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onClick(final View view) {
        ShopDialog.confirmBuy(this.owner, this.item);
    }
}
