/*
 * Timer callback that, on each tick, reformats the object's current claimTime and writes it into
 * the manager's bubble label; it only reads claimTime, so the shown text changes only as that
 * value changes elsewhere.
 */
package garteto.gifts;

import garteto.actors.GameObject;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

class EggHatchTickListener implements TimerListener
{
    final EggHatchManager manager;
    
    private final GameObject hatchData;
    
    EggHatchTickListener(final EggHatchManager manager, final GameObject hatchData) {
        this.manager = manager;
        this.hatchData = hatchData;
    }
    
    @Override
    public void onTick(final TimedTask timedTask) {
        final String formatTime = this.manager.formatTime(this.hatchData.item.claimTime);
        this.manager.dialogueLabel.setText(String.valueOf(formatTime));
    }
}
