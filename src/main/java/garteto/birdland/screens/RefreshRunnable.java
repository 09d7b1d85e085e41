/*
 * Opens the GameScreen's third dialog, reached through the listener chain; any exception is
 * printed and dropped, so none escapes this UI thread task.
 */
package garteto.birdland.screens;

class RefreshRunnable implements Runnable {
    final ItemResponseListener2 owner;

    RefreshRunnable(final ItemResponseListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            this.owner.owner.owner.showThirdDialog();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
