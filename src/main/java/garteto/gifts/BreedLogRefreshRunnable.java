/*
 * UI-thread task from BreedLogAdapter.refresh; it notifies the screen's breedLogAdapter, not
 * necessarily the adapter that posted it.
 */
package garteto.gifts;

class BreedLogRefreshRunnable implements Runnable {
    final BreedLogAdapter adapter;

    BreedLogRefreshRunnable(BreedLogAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        this.adapter.screen.breedLogAdapter.notifyDataSetChanged();
    }
}
