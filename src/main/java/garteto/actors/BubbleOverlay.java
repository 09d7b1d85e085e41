/*
 * Cage item that, while switched on, plays its animation and keeps a repeating timer that lets
 * BubbleSpawner release bubbles near it. It starts off. activate flips it between on and off,
 * adding or removing the timer in the game's updateables and calling the cage's applyHealthState
 * or feedBirds. deactivate forces the off path.
 */
package garteto.actors;

import com.badlogic.gdx.math.MathUtils;
import java.util.List;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.birdland.events.CageScreen;
import garteto.model.CageItem;
import garteto.util.TimedTask;

public class BubbleOverlay extends GameObject
{

    float wobble = 1.0F;
    private TimedTask bubbleTimer;

    public BubbleOverlay(CageItem cageItem, List regions)
    {
        super(cageItem, regions);
        item.on = false;
        stopAnimation();
        // The interval is read from wobble once here, so later rerolls in act change only the
        // happiness that BubbleSpawner adds.
        bubbleTimer = new TimedTask(wobble, true, true, new BubbleSpawner(this));
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        wobble = MathUtils.random(0.0F, 1.5F);
    }

    @Override
    public void activate()
    {
        if (item.hasOnOff)
            if (!item.on)
            {
                play();
                BirdlandGame.getInstance().addUpdateable(bubbleTimer);
                item.on = true;
                CageScreen.instance.applyHealthState();
            } else
            {
                stopAnimation();
                item.on = false;
                BirdlandGame.getInstance().removeUpdateable(bubbleTimer);
                CageScreen.instance.feedBirds();
            }
    }

    @Override
    public void deactivate()
    {
        item.on = true;
        activate();
    }
}
