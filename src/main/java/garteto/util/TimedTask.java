/*
 * Timer advanced by update calls that carry frame deltas. In repeating mode it calls onTick each
 * time the accumulated time passes interval. In one-shot mode it also feeds each delta to
 * floatListener, and once past interval it ticks and posts tickRunnable, whose dispose removes the
 * task from BirdlandGame or WallpaperRenderer.
 */
package garteto.util;

import com.badlogic.gdx.utils.Disposable;
import com.taldetor.android.birdlandnew.wallpaper.WallpaperRenderer;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

public class TimedTask implements Disposable, Updatable
{
    public FloatListener floatListener;
    public float interval;
    protected boolean running;
    protected boolean repeating;
    /**
     * Time since the last tick or reset, while elapsed keeps counting across ticks until reset.
     */
    protected float intervalAccumulator;
    protected float elapsed;
    protected TimerListener timerListener;
    protected Runnable tickRunnable;
    
    public TimedTask(final float interval, final TimerListener timerListener) {
        // One-shot and running by default.
        this(interval, false, true, timerListener);
    }
    
    public TimedTask(final float interval, final boolean repeating, final TimerListener timerListener) {
        this(interval, repeating, true, timerListener);
    }
    
    public TimedTask(final float interval, final boolean repeating, final boolean running, final TimerListener timerListener) {
        this.intervalAccumulator = 0.0f;
        this.elapsed = 0.0f;
        // These defaults are overwritten below by the arguments; tickRunnable is created once and
        // reused.
        this.repeating = false;
        this.running = true;
        this.floatListener = null;
        this.tickRunnable = new TimedTaskTickRunnable(this);
        this.interval = interval;
        this.timerListener = timerListener;
        this.repeating = repeating;
        this.running = running;
    }
    
    @Override
    public void dispose() {
        // BirdlandGame is tried first, so the renderer branch runs only when no game instance
        // exists.
        if (BirdlandGame.getInstance() != null) {
            BirdlandGame.getInstance().removeUpdateable(this);
        }
        else if (WallpaperRenderer.getInstance() != null) {
            WallpaperRenderer.getInstance().removeUpdatable(this);
        }
        this.running = false;
    }
    
    public float getElapsed() {
        return this.elapsed;
    }
    
    public boolean isRunning() {
        return this.running;
    }
    
    public void pause() {
        this.running = false;
    }
    
    /**
     * Clears both counters but leaves running and repeating as they are.
     */
    public void reset() {
        this.intervalAccumulator = 0.0f;
        this.elapsed = 0.0f;
    }
    
    public void resume() {
        this.running = true;
    }
    
    public void setTimerListener(final TimerListener timerListener) {
        this.timerListener = timerListener;
    }
    
    @Override
    public void update(final float delta) {
        if (!this.running) {
            return;
        }
        if (this.repeating) {
            this.intervalAccumulator += delta;
            this.elapsed += delta;
            // Example: interval 1 with deltas of 0.4 ticks on the third update at 1.2, and the
            // accumulator returns to 0, dropping the extra 0.2. timerListener must be non-null
            // here.
            if (this.intervalAccumulator > this.interval) {
                this.timerListener.onTick(this);
                this.intervalAccumulator = 0.0f;
            }
        }
        else {
            if (this.floatListener != null) {
                this.floatListener.onUpdate(delta);
            }
            this.intervalAccumulator += delta;
            this.elapsed += delta;
            // Unlike the repeating branch, this branch does not reset the accumulator; running is
            // cleared only when the posted tickRunnable runs dispose.
            if (this.intervalAccumulator > this.interval) {
                if (this.timerListener != null) {
                    this.timerListener.onTick(this);
                }
                if (BirdlandGame.getInstance() != null) {
                    BirdlandGame.getInstance().postToGameThread(this.tickRunnable);
                }
                else if (WallpaperRenderer.getInstance() != null) {
                    WallpaperRenderer.getInstance().queueTask(this.tickRunnable);
                }
            }
        }
    }
}
