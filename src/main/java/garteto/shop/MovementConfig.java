/*
 * Holds movement tuning values in a lazily created singleton, along with static values sized from
 * GameConfig.screenSize[1].
 */
package garteto.shop;

import java.util.ArrayList;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.util.GameConfig;

public class MovementConfig {

   private static MovementConfig instance;
   public static float baseScale = (float)GameConfig.screenSize[1] / 4.0F;
   public static ArrayList entries = new ArrayList();
   public static final String hintText;
   public static final String titleText;
   public final float damping = 0.4F;
   public final float maxDistance = 9.0F;
   public final float maxSpeed = 3.0F;
   public final float softness = 0.7F;
   public final float spacing;
   public float speed = 1.0F;
   public float step;


   static {
      // Runs when the class loads, so BirdlandGame's instance and its activity must exist before
      // this class is first used.
      titleText = BirdlandGame.getInstance().activity.getString(2131100286);
      hintText = BirdlandGame.getInstance().activity.getString(2131100287);
   }

   private MovementConfig() {
      // Integer division happens before the cast. With a screenSize[1] of 800, spacing is 26.0
      // while step is 800 / 200.0 = 4.0.
      this.spacing = (float)(GameConfig.screenSize[1] / 30);
      this.step = (float)GameConfig.screenSize[1] / 200.0F;
   }

   public static MovementConfig getInstance() {
      MovementConfig config;
      if(instance == null) {
         config = new MovementConfig();
         instance = config;
      } else {
         config = instance;
      }

      return config;
   }
}
