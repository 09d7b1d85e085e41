/*
 * Carries the HTTP status code from the worker thread to the UI thread, where it is passed to the
 * game's showServerErrorDialog.
 */
package garteto.api;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

class StatusCodeRunnable implements Runnable {
    private final int  statusCode;
    final ApiRequestThread worker;

    StatusCodeRunnable(ApiRequestThread thread, int status) {
        worker = thread;
        statusCode = status;
    }

    @Override
    public void run() {
        BirdlandGame.getInstance().showServerErrorDialog(statusCode);
    }
}
