/*
 * Pooled sparkle sprites that rise and fade through a rectangle over the cage. resetPool must run
 * first: it creates the pool and registers a fresh repeating spawn timer. spawn stores the area
 * and count and starts that timer. Each tick, SparkTimerListener obtains a spark and calls start,
 * and when a spark's action finishes, SparkFinishedListener returns it to the pool. poolLimit caps
 * the sparks in flight at 50.
 */
package garteto.actors;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.scene.ActionEvent;
import garteto.birdland.events.CageScreen;
import com.badlogic.gdx.math.Interpolation;
import garteto.birdland.screens.GameScreen;
import garteto.sprites.OverlaySprite;
import garteto.actions.FadeHelper;
import garteto.actions.MoveHelper;
import garteto.actions.ParallelHelper;
import garteto.actions.SequenceHelper;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

public class SparkEffect extends OverlaySprite
{

    protected static Pool sparkPool;
    protected static int sparkCount;
    public static int poolLimit = 50;
    protected static final TimerListener spawnListener = new SparkTimerListener();
    protected static TimedTask spawnTimer = new TimedTask(0.07F, true, false, SparkEffect.spawnListener);
    protected static final Rectangle spawnVector = new Rectangle();

    protected SparkEffect()
    {
        super("", GameScreen.instance.happySmileRegion);
    }

    public void start()
    {
        CageScreen.instance.addActor(this);
        x = spawnVector.x + MathUtils.random(0.0F, spawnVector.width);
        // Sparks start anywhere across the area's width but only in its lowest third, then rise to
        // its top edge over 1 s.
        y = spawnVector.y + MathUtils.random(0.0F, spawnVector.height / 3F);
        ActionEvent move = MoveHelper.create(x, spawnVector.y + spawnVector.height, 1.0F).setInterpolator(Interpolation.pow2Out);
        color.a = 0.1F;
        // Alongside the move, alpha goes from 0.1 to 1 in 0.5 s and back to 0.1 in 0.5 s, so the
        // fade ends with the move.
        ActionEvent action = ParallelHelper.create(move, SequenceHelper.create(FadeHelper.create(1.0F, 0.5F).setInterpolator(Interpolation.pow2Out), FadeHelper.create(0.1F, 0.5F).setInterpolator(Interpolation.pow2In)));
        action.setCompletionListener(new SparkFinishedListener(this));
        action(action);
    }

    // returns null once the pool limit is used up
    protected static SparkEffect obtain()
    {
        // Each obtained spark uses one unit of poolLimit until SparkFinishedListener gives it
        // back.
        if (poolLimit > 0)
        {
            poolLimit--;
            return (SparkEffect)sparkPool.obtain();
        } else
        {
            return null;
        }
    }

    public static void resetPool()
    {
        poolLimit = 50;
        sparkPool = new SparkPool(50, 50);
        if (spawnTimer != null)
            BirdlandGame.getInstance().removeUpdateable(spawnTimer);
        spawnTimer = new TimedTask(0.07F, true, false, spawnListener);
        BirdlandGame.getInstance().addUpdateable(spawnTimer);
    }

    public static void spawn(float areaX, float areaY, float areaWidth, float areaHeight, int count, float interval)
    {
        // A call made while a burst is still running is ignored, including its area and count.
        if (!spawnTimer.isRunning())
        {
            spawnVector.setX(areaX);
            spawnVector.setY(areaY);
            spawnVector.setWidth(areaWidth);
            spawnVector.setHeight(areaHeight);
            spawnTimer.interval = interval;
            sparkCount = count;
            spawnTimer.reset();
            spawnTimer.resume();
        }
    }

    public static void spawn(float areaX, float areaY, float areaWidth, float areaHeight, int count)
    {
        spawn(areaX, areaY, areaWidth, areaHeight, count, 0.07F);
    }
}
