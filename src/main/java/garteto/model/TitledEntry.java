/*
 * Holds an id and label plus a title, subtitle, level, enabled flag and capacity. These start at
 * fixed defaults and are changed only through the setters.
 */
package garteto.model;

public class TitledEntry {
   public int entryId;
   public String label;
   private int capacity;
   private boolean enabled;
   private int level;
   private String subtitle;
   private String title;

   public TitledEntry(int entryId, String label) {
      this.entryId = entryId;
      this.label = label;
      // New entries start disabled at level 0 with capacity 100, an empty subtitle and the
      // placeholder title "Title" until the setters replace them.
      this.capacity = 100;
      this.subtitle = "";
      this.enabled = false;
      this.title = "Title";
      this.level = 0;
   }

   /**
    * Decimal text of entryId, e.g. 42 gives "42".
    */
   public String getIdString() {
      return String.valueOf(this.entryId);
   }

   public int getLevel() {
      return this.level;
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public String getTitle() {
      return this.title;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setCapacity(int capacity) {
      this.capacity = capacity;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public void setLevel(int level) {
      this.level = level;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public void setTitle(String title) {
      this.title = title;
   }
}
