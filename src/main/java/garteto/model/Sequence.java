/*
 * Represents one named animation sequence parsed from element attributes, with two optional points
 * and an ordered frame list. addFrame appends frames, and actions always attach to the most
 * recently added frame. A frame's element must therefore be handled before its actions.
 */
package garteto.model;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Sequence {
   public ArrayList frames;
   final AnimationParser owner;
   public float point1X;
   public float point1Y;
   public float point2X;
   public float point2Y;
   public String sequenceId;
   public String sequenceName;

   public Sequence(AnimationParser owner, Attributes attributes) {
      this.owner = owner;
      // Float.MIN_VALUE, the smallest positive float, stays in any point whose attribute is
      // absent, which keeps a missing point distinct from one set to 0.
      this.point1X = Float.MIN_VALUE;
      this.point1Y = Float.MIN_VALUE;
      this.point2X = Float.MIN_VALUE;
      this.point2Y = Float.MIN_VALUE;
      this.sequenceId = attributes.getValue("id");
      this.sequenceName = attributes.getValue("name");
      String point1X = attributes.getValue("point1X");
      String point2X = attributes.getValue("point2X");
      String point1Y = attributes.getValue("point1Y");
      String point2Y = attributes.getValue("point2Y");
      if(point1X != null) {
         this.point1X = Float.parseFloat(attributes.getValue("point1X"));
      }

      if(point1Y != null) {
         this.point1Y = Float.parseFloat(attributes.getValue("point1Y"));
      }

      if(point2X != null) {
         this.point2X = Float.parseFloat(attributes.getValue("point2X"));
      }

      if(point2Y != null) {
         this.point2Y = Float.parseFloat(attributes.getValue("point2Y"));
      }

   }

   /**
    * Requires addFrame to have run first; with no frames the list is still null and this call
    * throws.
    */
   public void addAction(Attributes attributes) {
      ((Frame)this.frames.get(this.frames.size() - 1)).addAction(attributes);
   }

   public void addFrame(Attributes attributes) {
      if(this.frames == null) {
         this.frames = new ArrayList();
      }

      // index, delay and framerate are all required, and a missing or non-numeric value makes the
      // parse throw before the frame is added.
      Frame frame = new Frame(this.owner, Integer.parseInt(attributes.getValue("index")), Float.parseFloat(attributes.getValue("delay")), Float.parseFloat(attributes.getValue("framerate")));
      this.frames.add(frame);
   }
}
