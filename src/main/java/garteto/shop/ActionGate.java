package garteto.shop;

import garteto.action.Action;

/**
 * Performs the action only while the static flag, initially false, is set.
 */
public class ActionGate
{
  public static boolean enabled = false;
  
  public static void runIfEnabled(Action paramAction)
  {
    if (enabled) {
      paramAction.perform();
    }
  }
}
