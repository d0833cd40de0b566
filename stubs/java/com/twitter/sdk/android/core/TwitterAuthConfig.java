// Stand-in for Twitter Kit (not rebuilt): signing in completes at once with a stand-in account,
// through the same callback and onActivityResult path as the real one.
package com.twitter.sdk.android.core;

/** The app's consumer key and secret (null when the manifest does not give them). */
public class TwitterAuthConfig {

    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
