/*
 * Callback that receives each delta, which TimedTask passes on in one-shot mode.
 */
package garteto.util;

public interface FloatListener {
    public void onUpdate(float delta);
}
