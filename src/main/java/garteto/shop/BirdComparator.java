/*
 * Orders ParrotTemplate objects by ascending level. Equal levels compare as 0, so
 * Collections.sort, which is stable, keeps their existing order. The raw compare casts both
 * arguments to ParrotTemplate before comparing.
 */
package garteto.shop;

import java.util.Comparator;

import garteto.model.ParrotTemplate;

class BirdComparator
  implements Comparator
{
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareBirds((ParrotTemplate)paramObject1, (ParrotTemplate)paramObject2);
  }
  
  public int compareBirds(ParrotTemplate paramParrotTemplate1, ParrotTemplate paramParrotTemplate2)
  {
    if (paramParrotTemplate1.getLevel() < paramParrotTemplate2.getLevel()) {
      return -1;
    }
    if (paramParrotTemplate1.getLevel() > paramParrotTemplate2.getLevel()) {
      return 1;
    }
    return 0;
  }
}
