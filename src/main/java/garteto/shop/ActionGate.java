/*
 * Plays the given sound only while the static enabled flag is set.
 */
package garteto.shop;

import com.badlogic.gdx.audio.Sound;

public class ActionGate
{
  public static boolean enabled = false;
  
  public static void runIfEnabled(Sound paramAction)
  {
    if (enabled) {
      paramAction.play();
    }
  }
}
