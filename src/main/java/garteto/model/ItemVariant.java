package garteto.model;

public class ItemVariant extends CageItem {
   public boolean hasExtra;
   public int extraCount;
   public int extraLimit;

   /**
    * Extra counters start at zero; animation stays off as in CageItem.
    */
   public ItemVariant() {
      this.animated = false;
   }
}
