// Stand-in for the Facebook login SDK (not rebuilt): signing in completes at once with a stand-in
// account, through the same callbacks and onActivityResult path as the real one.
package com.facebook;

/** Told of each change of the current profile from the moment it is created. */
public abstract class ProfileTracker {

    public ProfileTracker() {
        synchronized (Profile.class) {
            Profile.TRACKERS.add(this);
        }
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
