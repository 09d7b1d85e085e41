/*
 * Pooled event that scans the host GoalManager's visible goals and updates each one whose goal
 * type equals kind. After the scan it frees itself into the host's eventPool while holding the
 * host lock.
 */
package garteto.shop;

import garteto.model.Goal;

class ItemRefreshTask implements Runnable {

   public int kind;
   Object payload;
   int targetX;
   int targetY;
   int value;
   final GoalManager host;


   ItemRefreshTask(GoalManager host) {
      this.host = host;
   }

   @Override
   public void run() {
      int i = 0;

      while(true) {
         Goal goal;
         if(i >= this.host.visibleGoals.size()) {
            Object lock = this.host.lock;
            synchronized(lock) {
               // hand this task back to the pool once every goal was checked
               this.host.eventPool.free(this);
            }

            return;
         }

         goal = (Goal)this.host.visibleGoals.get(i);
         if(this.kind == goal.goalType) {
            // Kinds 1, 2 and 10 need value and cage to equal targetX and targetY, and kind 12
            // needs only cage to equal targetX. Kind 25 applies to every goal of that type, and
            // kind 9 queues a completion. Any other kind does nothing.
            switch(this.kind) {
            case 1:
            case 2:
            case 10:
               if(goal.value == this.targetX && goal.cage == this.targetY) {
                  this.host.applyProgress(goal, this.value);
               }
               break;
            case 9:
               this.host.queueCompletion(goal);
               break;
            case 12:
               if(goal.cage == this.targetX) {
                  this.host.applyProgress(goal, this.value);
               }
               break;
            case 25:
               this.host.applyProgress(goal, this.value);
            }
         }

         ++i;
      }
   }
}
