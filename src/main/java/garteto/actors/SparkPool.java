/*
 * libgdx Pool of sparks created with capacity 50 and a maximum of 50 free objects; when empty it
 * builds a new SparkEffect.
 */
package garteto.actors;

import com.badlogic.gdx.utils.Pool;

class SparkPool extends Pool
{

    SparkPool(int initialCapacity, int max)
    {
        super(initialCapacity, max);
    }

    @Override
    protected Object newObject()
    {
        return newSpark();
    }

    protected SparkEffect newSpark()
    {
        return new SparkEffect();
    }
}
