/*
 * Animated actor with an empty name, built from a list of frames.
 */
package garteto.actors;

import java.util.List;

public class EyeAnimation extends Actor
{

    public EyeAnimation(List list)
    {
        super("", list);
    }
}
