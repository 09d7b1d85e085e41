/*
 * Runnable that closes the top panel by calling setOpen(false) on the static TopPanel.instance,
 * which must be set when this runs.
 */
package garteto.birdland.events;

import com.taldetor.android.game.birdland.toppanel.TopPanel;

class HideTopPanelTask implements Runnable
{
    final CageScreen stage;

    HideTopPanelTask(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public void run() {
        TopPanel.instance.setOpen(false);
    }
}
