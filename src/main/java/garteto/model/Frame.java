/*
 * Holds one animation frame's index, delay and framerate, and collects the playback actions
 * attached to it as FrameAction objects.
 */
package garteto.model;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Frame {
   public ArrayList actions;
   public float delay;
   public float framerate;
   public int index;
   final AnimationParser owner;

   public Frame(AnimationParser owner, int index, float delay, float framerate) {
      this.owner = owner;
      this.index = index;
      this.delay = delay;
      this.framerate = framerate;
   }

   public void addAction(Attributes attributes) {
      // actions stays null until the first action arrives, so a frame without actions has a null
      // list rather than an empty one.
      if(this.actions == null) {
         this.actions = new ArrayList();
      }

      FrameAction action = new FrameAction(this.owner, attributes.getValue("name"), attributes.getValue("index"));
      this.actions.add(action);
   }
}
