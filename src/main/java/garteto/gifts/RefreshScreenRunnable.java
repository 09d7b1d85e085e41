/*
 * Defers PetLabScreen.refreshScreen to whichever thread this runnable is posted on.
 */
package garteto.gifts;

class RefreshScreenRunnable implements Runnable {
    final PetLabScreen screen;

    RefreshScreenRunnable(PetLabScreen screen) {
        this.screen = screen;
    }

    public void run() {
        this.screen.refreshScreen();
    }
}
