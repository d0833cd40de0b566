// Stand-in for the Facebook login SDK (not rebuilt): signing in completes at once with a stand-in
// account, through the same callbacks and onActivityResult path as the real one.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's profile; setting it notifies every live ProfileTracker. */
public final class Profile {

    private static Profile sCurrent;
    static final List<ProfileTracker> TRACKERS = new ArrayList<ProfileTracker>();

    private final String id;
    private final String firstName;

    public Profile(String id, String firstName) {
        this.id = id;
        this.firstName = firstName;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old;
        List<ProfileTracker> trackers;
        synchronized (Profile.class) {
            old = sCurrent;
            sCurrent = profile;
            trackers = new ArrayList<ProfileTracker>(TRACKERS);
        }
        for (ProfileTracker tracker : trackers) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }
}
