package garteto.gifts;

import android.view.View;

import garteto.model.TitledEntry;

/**
 * Captures one entry so a click acts on that row, not on whichever row the adapter bound last.
 */
class BuyClickListener implements View.OnClickListener
{
    final ShopDialog owner;
    
    private final TitledEntry item;
    
    BuyClickListener(final ShopDialog owner, final TitledEntry item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onClick(final View view) {
        ShopDialog.buy(this.owner, this.item);
    }
}
