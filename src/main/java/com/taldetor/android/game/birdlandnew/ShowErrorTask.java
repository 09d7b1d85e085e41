/*
 * Carries a status code and message, so showErrorDialog(int, String) runs on the UI thread when
 * the three-argument overload gets true.
 */
package com.taldetor.android.game.birdlandnew;

class ShowErrorTask implements Runnable
{
    final BirdlandGame game;
    private final int statusCode;
    private final String message;
    
    ShowErrorTask(final BirdlandGame game, final int statusCode, final String message) {
        this.game = game;
        this.statusCode = statusCode;
        this.message = message;
    }
    
    @Override
    public void run() {
        this.game.showErrorDialog(this.statusCode, this.message);
    }
}
