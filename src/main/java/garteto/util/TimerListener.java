/*
 * Callback that TimedTask calls with itself when its interval passes.
 */
package garteto.util;

public interface TimerListener
{
    void onTick(final TimedTask task);
}
