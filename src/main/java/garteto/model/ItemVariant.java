/*
 * Cage item with extra counters and a tappable flag, starting unanimated.
 */
package garteto.model;

public class ItemVariant extends CageItem {
   public boolean hasExtra;
   public int extraCount;
   public int extraLimit;
   public boolean tappable;

   public ItemVariant() {
      this.animated = false;
   }
}
