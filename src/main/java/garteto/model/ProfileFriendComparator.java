/*
 * Orders FriendProfile objects by level, highest first, for sorting the profile's friends list.
 * The profile reference is stored but not used by the comparison.
 */
package garteto.model;

import java.util.Comparator;

class ProfileFriendComparator implements Comparator {
    final UserProfile profile;

    ProfileFriendComparator(UserProfile userProfile) {
        profile = userProfile;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareByLevel((FriendProfile) obj, (FriendProfile) obj1);
    }

    public int compareByLevel(FriendProfile friendProfile, FriendProfile friendProfile1) {
        if (friendProfile.level != friendProfile1.level) {
            // Example: levels 5 and 9 give 9 - 5 > 0, so the result is 1 and the level-5 friend
            // sorts after the level-9 one. Equal levels return 0, and the stable sort keeps their
            // input order.
            return friendProfile1.level - friendProfile.level > 0 ? 1 : -1;
        }
        return 0;
    }
}
