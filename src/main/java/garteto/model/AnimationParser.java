/*
 * Collects animation sequences from SAX element callbacks. startSequence opens a Sequence and
 * stores it, frame and action callbacks go to that open sequence, and endSequence closes it. The
 * calls must come in that order, because addFrame or addAction with no open sequence dereferences
 * null.
 */
package garteto.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;

public class AnimationParser {
   private Sequence currentSequence;
   private ArrayList sequences = new ArrayList();

   public void addAction(Attributes attributes) {
      this.currentSequence.addAction(attributes);
   }

   public void addFrame(Attributes attributes) {
      this.currentSequence.addFrame(attributes);
   }

   public void endSequence() {
      this.currentSequence = null;
   }

   /**
    * Scans in insertion order and returns the first sequence whose id matches, so with duplicate
    * ids the earliest one wins; returns null when nothing matches.
    */
   public Sequence findSequence(String id) {
      Iterator iterator = this.sequences.iterator();

      Sequence sequence;
      do {
         if(!iterator.hasNext()) {
            sequence = null;
            break;
         }

         sequence = (Sequence)iterator.next();
      } while(!sequence.sequenceId.equals(id));

      return sequence;
   }

   public void startSequence(Attributes attributes) {
      this.currentSequence = new Sequence(this, attributes);
      this.sequences.add(this.currentSequence);
   }
}
