package garteto.actors;

import garteto.actions.ActionEvent;
import garteto.actions.ActionListener;

/**
 * Marks the finished spark for removal, then returns both the spark and its slot to the pool.
 */
class SparkFinishedListener implements ActionListener
{
    final SparkEffect owner;

    SparkFinishedListener(SparkEffect owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFinished(ActionEvent action)
    {
        owner.markToRemove(true);
        SparkEffect.sparkPool.a(owner);
        SparkEffect.poolLimit++;
    }
}
