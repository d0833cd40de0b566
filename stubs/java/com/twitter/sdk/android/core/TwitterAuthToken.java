// Stand-in for Twitter Kit (not rebuilt): signing in completes at once with a stand-in account,
// through the same callback and onActivityResult path as the real one.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
