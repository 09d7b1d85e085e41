/*
 * Counts down gift claim times on each timer tick. It walks every gift list in the profile's
 * giftsByKind SparseArray and lowers each positive claimTime by one, so values stop at 0.
 */
package garteto.model;

import java.util.ArrayList;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class ProfileTimerListener implements TimerListener {
    final UserProfile profile;

    ProfileTimerListener(UserProfile userProfile) {
        profile = userProfile;
    }

    @Override
    public void onTick(TimedTask timedtask) {
        int size = profile.giftsByKind.size();
        int i = 0; 
        do {
            if (i >= size) {
                return;
            }
            ArrayList list = (ArrayList) profile.giftsByKind.get(profile.giftsByKind.keyAt(i));
            int listSize = list.size();
            int k = 0; 
            while (k < listSize) {
                // Only positive values are decremented, so a gift already at 0 or below is left
                // unchanged.
                if (((Gift) list.get(k)).claimTime > 0) {
                    ((Gift) list.get(k)).claimTime = ((Gift) list.get(k)).claimTime - 1;
                }
                k = k + 1;
            }
            ++i;
        } while (true);
    }
}
