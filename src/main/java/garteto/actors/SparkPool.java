package garteto.actors;

/**
 * Pool whose b() builds a new SparkEffect on every call.
 */
class SparkPool extends com.badlogic.gdx.utils.n
{

    SparkPool(int initialCapacity, int max)
    {
        super(initialCapacity, max);
    }

    @Override
    protected Object b()
    {
        return newSpark();
    }

    protected SparkEffect newSpark()
    {
        return new SparkEffect();
    }
}
