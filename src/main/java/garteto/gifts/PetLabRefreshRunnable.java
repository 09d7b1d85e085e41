/*
 * UI-thread task from PetLabAdapter.refresh that redraws the screen's petLabAdapter rows.
 */
package garteto.gifts;

class PetLabRefreshRunnable implements Runnable {
    final PetLabAdapter adapter;

    PetLabRefreshRunnable(PetLabAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        this.adapter.screen.petLabAdapter.notifyDataSetChanged();
    }
}
