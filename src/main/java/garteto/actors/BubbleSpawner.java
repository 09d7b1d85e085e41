/*
 * Timer listener that, on each tick while its BubbleOverlay is on, adds one to seven bubbles to
 * the cage overlay group around the overlay's position and raises cage happiness for each bubble.
 */
package garteto.actors;

import com.badlogic.gdx.math.MathUtils;
import garteto.scene.ActionEvent;
import garteto.birdland.events.CageScreen;
import garteto.actions.ParallelHelper;
import garteto.actions.ScaleHelper;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

class BubbleSpawner implements TimerListener
{
    final BubbleOverlay owner;

    BubbleSpawner(BubbleOverlay owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTick(TimedTask task)
    {
        if (!owner.item.on)
        {
            return;
        } else
        {
            int count = MathUtils.random(1, 7);
            for (int index = 0; index < count; index++)
            {
                Bubble2 bubble = new Bubble2("bubble");
                CageScreen.instance.overlayGroup.addActor(bubble);
                // The final scale falls in [0.2, 0.3); each bubble starts at 0 and grows to it
                // over 0.2 s, and setup also uses it to slow smaller bubbles.
                float scale = 0.1F * (float)Math.random();
                scale += 0.2F;
                bubble.scaleY = 0.0F;
                bubble.scaleX = 0.0F;
                bubble.action(ParallelHelper.create(new ActionEvent[] {
                    ScaleHelper.create(scale, scale, 0.2F)
                }));
                bubble.setup(owner.x + MathUtils.random(-30F, 30F), owner.y + MathUtils.random(-30F, 30F), scale);
                // Adds 0 to 3 per bubble; four bubbles at wobble 1.2 add 9.6.
                CageScreen.instance.addHappiness(owner.wobble * 2.0F);
            }

        }
    }
}
