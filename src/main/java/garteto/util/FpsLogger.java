/*
 * Logs the libGDX frame rate under its tag every intervalSeconds, and only while Logger.debug is
 * set.
 */
package garteto.util;

import com.taldetor.android.Logger;
import com.badlogic.gdx.Gdx;

public class FpsLogger
{
    public float elapsedSeconds;
    public final int intervalSeconds;
    public final String tag;
    
    public FpsLogger(final int intervalSeconds, final String tag) {
        this.intervalSeconds = intervalSeconds;
        this.elapsedSeconds = 0.0f;
        this.tag = tag;
    }
    
    public void update(final float delta) {
        if (Logger.debug) {
            this.elapsedSeconds += delta;
            // The check is strict and any excess time is dropped: with an interval of 5 and frames
            // of 0.02s, the log fires just after 5s and counting restarts at zero.
            if (this.elapsedSeconds > this.intervalSeconds && Logger.debug) {
                Gdx.app.log(this.tag, "fps: " + Gdx.graphics.getFramesPerSecond());
                this.elapsedSeconds = 0.0f;
            }
        }
    }
}
