/*
 * Runs when a spark's combined move and fade completes: marks it for removal, frees it to the pool
 * and gives back its unit of poolLimit.
 */
package garteto.actors;

import garteto.scene.ActionEvent;
import garteto.scene.ActionListener;

class SparkFinishedListener implements ActionListener
{
    final SparkEffect owner;

    SparkFinishedListener(SparkEffect owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAction(ActionEvent action)
    {
        owner.markToRemove(true);
        SparkEffect.sparkPool.free(owner);
        SparkEffect.poolLimit++;
    }
}
