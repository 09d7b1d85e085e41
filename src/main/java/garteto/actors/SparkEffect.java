package garteto.actors;

import com.taldetor.android.game.birdlandnew.BirdlandGame;

import garteto.actions.ActionEvent;
import garteto.actions.InterpolatedAction;
import garteto.birdland.events.CageScreen;
import garteto.interpolators.AccelerateInterpolator;
import garteto.interpolators.DecelerateInterpolator;
import garteto.screens.GameScreen;
import garteto.sprites.OverlaySprite;
import garteto.tweens.FadeHelper;
import garteto.tweens.MoveHelper;
import garteto.tweens.RepeatHelper;
import garteto.tweens.SequenceHelper;
import garteto.util.TimedTask;
import garteto.util.TimerListener;

/**
 * Pooled sprite that moves toward the far edge of the area given to spawn() while its alpha
 * changes, then goes back to the pool.
 */
public class SparkEffect extends OverlaySprite
{

    protected static com.badlogic.gdx.utils.n sparkPool;
    protected static int sparkCount;
    /**
     * Counts the sparks still allowed out at once. obtain() takes one, and SparkFinishedListener
     * gives it back.
     */
    public static int poolLimit = 50;
    protected static final TimerListener spawnListener = new SparkTimerListener();
    /**
     * resetPool() replaces this timer and registers the new one with the game loop.
     */
    protected static TimedTask spawnTimer = new TimedTask(0.07F, true, false, SparkEffect.spawnListener);
    protected static final com.badlogic.gdx.math.f spawnVector = new com.badlogic.gdx.math.f();

    protected SparkEffect()
    {
        super("", GameScreen.instance.happySmileRegion);
    }

    public void start()
    {
        CageScreen.instance.addEntity(this);
        x = spawnVector.a + com.badlogic.gdx.math.b.a(0.0F, spawnVector.c);
        y = spawnVector.b + com.badlogic.gdx.math.b.a(0.0F, spawnVector.d / 3F);
        InterpolatedAction move = MoveHelper.create(x, spawnVector.b + spawnVector.d, 1.0F).setInterpolator(DecelerateInterpolator.obtain());
        // Sparks begin nearly transparent, at alpha 0.1, before the fades run.
        color.alpha = 0.1F;
        ActionEvent action = RepeatHelper.create(move, SequenceHelper.create(FadeHelper.create(1.0F, 0.5F).setInterpolator(DecelerateInterpolator.obtain()), FadeHelper.create(0.1F, 0.5F).setInterpolator(AccelerateInterpolator.obtain())));
        // The pool slot comes back only when the whole action completes.
        action.setCompletionListener(new SparkFinishedListener(this));
        runAction(action);
    }

    // returns null once the pool limit is used up
    protected static SparkEffect obtain()
    {
        // With 50 sparks alive, this returns null until one finishes.
        if (poolLimit > 0)
        {
            poolLimit--;
            return (SparkEffect)sparkPool.c();
        } else
        {
            return null;
        }
    }

    public static void resetPool()
    {
        poolLimit = 50;
        // sparkPool is only assigned here, so this must run before the first spawn. The old timer
        // is unregistered so two timers never tick together.
        sparkPool = new SparkPool(50, 50);
        if (spawnTimer != null)
            BirdlandGame.getInstance().removeUpdateable(spawnTimer);
        spawnTimer = new TimedTask(0.07F, true, false, spawnListener);
        BirdlandGame.getInstance().addUpdateable(spawnTimer);
    }

    public static void spawn(float areaX, float areaY, float areaWidth, float areaHeight, int count, float interval)
    {
        // A call made while sparks are still being emitted is ignored, and its area and count are
        // dropped.
        if (!spawnTimer.isRunning())
        {
            spawnVector.a(areaX);
            spawnVector.b(areaY);
            spawnVector.c(areaWidth);
            spawnVector.d(areaHeight);
            spawnTimer.interval = interval;
            sparkCount = count;
            spawnTimer.reset();
            spawnTimer.start();
        }
    }

    public static void spawn(float areaX, float areaY, float areaWidth, float areaHeight, int count)
    {
        // At the default 0.07 s interval, 20 sparks take about 1.4 s to emit.
        spawn(areaX, areaY, areaWidth, areaHeight, count, 0.07F);
    }
}
