/*
 * Holds one goal in a dialog built from the goal_dialog layout and shows its title on the stick_ok
 * button; getGoal returns the goal stored by setGoal, or null before setGoal is called.
 */
package garteto.gifts;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.taldetor.android.game.birdlandnew.R;

import garteto.model.Goal;

/**
 * The popup for one completed goal; its OK button collects the reward.
 */
public class GoalDialog extends Dialog {
    private Goal goal;

    public GoalDialog(Activity activity) {
        super(activity, R.style.LoadingDialog);
        setContentView(R.layout.goal_dialog);
    }

    public void setGoal(Goal goal) {
        this.goal = goal;
        ((Button) findViewById(R.id.stick_ok)).setText(goal.title);
    }

    public Goal getGoal() {
        return this.goal;
    }
}
