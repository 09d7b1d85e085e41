/*
 * Turns an action element's name and target index into a numeric action type and a frame index.
 */
package garteto.model;

public class FrameAction {
   final AnimationParser owner;
   public int frameIndex;
   public int type;

   public FrameAction(AnimationParser owner, String name, String index) {
      this.owner = owner;
      // An unknown or missing name leaves type at 0, and a missing index leaves frameIndex at 0; a
      // non-numeric index throws NumberFormatException.
      if(name != null) {
         if(name.equals("stop")) {
            this.type = 1;
         } else if(name.equals("play")) {
            this.type = 2;
         } else if(name.equals("gotoAndPlay")) {
            this.type = 3;
         } else if(name.equals("gotoAndStop")) {
            this.type = 4;
         }
      }

      if(index != null) {
         this.frameIndex = Integer.parseInt(index);
      }

   }
}
