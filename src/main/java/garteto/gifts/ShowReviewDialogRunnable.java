/*
 * Creates a ReviewDialog on the game activity for this screen, keeps it in screen.reviewDialog so
 * the screen can reach it later, then shows it.
 */
package garteto.gifts;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class ShowReviewDialogRunnable implements Runnable {
    final PetLabScreen screen;

    ShowReviewDialogRunnable(PetLabScreen screen) {
        this.screen = screen;
    }

    public void run() {
        this.screen.reviewDialog = new ReviewDialog(BirdlandGame.getInstance().activity, this.screen);
        this.screen.reviewDialog.show();
    }
}
