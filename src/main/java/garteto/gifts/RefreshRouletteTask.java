/*
 * Game-thread task that builds the roulette layout once the inventory fetch has filled the
 * screen's items.
 */
package garteto.gifts;

class RefreshRouletteTask implements Runnable {
    final InventorySyncCallback callback;

    RefreshRouletteTask(InventorySyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.screen.buildLayout();
    }
}
