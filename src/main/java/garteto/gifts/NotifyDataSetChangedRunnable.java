/*
 * Tells the gift dialog's adapter to redraw its rows; GiftListAdapter.scheduleRefresh posts it to
 * the UI thread.
 */
package garteto.gifts;

class NotifyDataSetChangedRunnable implements Runnable {
    
    final GiftListAdapter adapter;
    
    NotifyDataSetChangedRunnable(GiftListAdapter adapter){
        this.adapter  = adapter;
    }
    
    @Override
    public void run() {
        adapter.dialog.adapter.notifyDataSetChanged();
    }
}
