/*
 * Lists the goals that GoalManager reports as visible, each with its progress, in a message
 * dialog. OK only dismisses, and every dismissal, whatever causes it, clears GoalManager's busy
 * flag.
 */
package garteto.gifts;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

import garteto.model.Goal;
import garteto.shop.GoalManager;

/**
 * The list of visible goals with their progress. Closing it lets the goal button open it again.
 */
public class GoalsDialog extends MessageDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    public GoalsDialog(Activity activity, int theme) {
        super(activity, theme);
        setPositiveButton(android.R.string.ok, this);
        setOnDismissListener(this);
    }

    public void refresh() {
        StringBuilder text = new StringBuilder();
        // Rebuilt from scratch on each call, so calling refresh again shows the current progress.
        ArrayList goals = GoalManager.getInstance().getVisibleGoals(false);
        for (int i = 0; i < goals.size(); i++) {
            Goal goal = (Goal) goals.get(i);
            // One line per goal as "title (current/count)", so 3 of 10 reads "title (3/10)"; the
            // last line also ends with a newline.
            text.append(goal.title).append(" (").append(goal.currentCount).append("/").append(goal.count).append(")\n");
        }
        setMessage(text);
    }

    public void onClick(View v) {
        dismiss();
    }

    public void onDismiss(DialogInterface dialog) {
        GoalManager.getInstance().busy = false;
    }
}
