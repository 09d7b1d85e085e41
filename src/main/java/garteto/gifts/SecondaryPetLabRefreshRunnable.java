/*
 * UI-thread task from SecondaryPetLabAdapter.refresh; it redraws the screen's
 * secondaryPetLabAdapter rows.
 */
package garteto.gifts;

class SecondaryPetLabRefreshRunnable implements Runnable {
    final SecondaryPetLabAdapter adapter;

    SecondaryPetLabRefreshRunnable(SecondaryPetLabAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        this.adapter.screen.secondaryPetLabAdapter.notifyDataSetChanged();
    }
}
