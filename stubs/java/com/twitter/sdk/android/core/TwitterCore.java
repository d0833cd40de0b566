// Stand-in for Twitter Kit (not rebuilt): signing in completes at once with a stand-in account,
// through the same callback and onActivityResult path as the real one.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {

    private final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }
}
