/*
 * Queued through postToGameThread, so setMenuEnabled changes the menu's ready flag at the start of
 * a later render pass.
 */
package com.taldetor.android.game.birdlandnew;

class ApplyMenuEnabledTask implements Runnable
{
    final BirdlandGame game;
    private final boolean enabled;
    
    ApplyMenuEnabledTask(final BirdlandGame game, final boolean enabled) {
        this.game = game;
        this.enabled = enabled;
    }
    
    @Override
    public void run() {
        this.game.setMenuEnabled(this.enabled);
    }
}
