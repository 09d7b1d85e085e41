/*
 * Comparator over GameObjects that sorts layout type 3 ahead of everything else, then the rest by
 * positionRatio from high to low.
 */
package garteto.birdland.events;

import java.util.Comparator;
import garteto.actors.GameObject;

class BirdComparator implements Comparator
{
    final CageScreen stage;

    BirdComparator(final CageScreen stage) {
        super();
        this.stage = stage;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        // This is a raw Comparator, so both arguments are cast to GameObject; any other type
        // throws ClassCastException.
        return this.compareBirds((GameObject)o, (GameObject)o2);
    }

    // Objects of type 3 come first; the rest are ordered by descending depth
    public int compareBirds(final GameObject gameObject, final GameObject gameObject2) {
        // The default of 1 covers two cases: only the second object has layout type 3, or the
        // second object's positionRatio is larger. Example: first 0.7, second 0.3 gives 0.3 - 0.7
        // < 0, so the result is -1 and the first object sorts earlier.
        int n = 1;
        if (gameObject.layoutType == 3 && gameObject2.layoutType != 3) {
            n = -1;
        }
        else if (gameObject2.layoutType != 3 || gameObject.layoutType == 3) {
            if (gameObject.layoutType == 3 && gameObject2.layoutType == 3) {
                n = 0;
            }
            else if (gameObject2.positionRatio == gameObject.positionRatio) {
                n = 0;
            }
            else if (!(gameObject2.positionRatio - gameObject.positionRatio > 0.0f)) {
                n = -1;
            }
        }
        return n;
    }
}
