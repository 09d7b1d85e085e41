/*
 * Closes dialog 7 after saving user state, then runs a follow-up chosen by the player's level and
 * reports goal 9 to the GoalManager before it reloads from cache.
 */
package com.taldetor.android.game.birdlandnew.activity;

import android.view.View;

import garteto.util.ToastUtil;
import garteto.shop.GameSession;
import garteto.shop.GoalManager;
import garteto.shop.PreferenceStore;

class DismissDialog7Listener implements View.OnClickListener {

    final MainActivity activity;

    DismissDialog7Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // State is saved before the dialog closes and before any level-based follow-up runs.
        PreferenceStore.getInstance().saveUserState();
        activity.dismissDialog(7);

        // At level 4 a prompt is shown; at level 2 dialog 15 opens only when plus is enabled and
        // its client is not connected; every other level skips both.
        if (GameSession.getInstance().profile.level == 4) {
            ToastUtil.showPrompt(activity);
        } else if (GameSession.getInstance().profile.level == 2) {
            if (activity.plusEnabled && !activity.plusClient.isConnected()) {
                activity.showDialog(15);
            }
        }
        GoalManager.getInstance().handleSimpleGoal(9);
        GoalManager.getInstance().reloadFromCache();
    }
}
