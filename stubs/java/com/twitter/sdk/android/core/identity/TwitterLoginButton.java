// Stand-in for Twitter Kit (not rebuilt): signing in completes at once with a stand-in account,
// through the same callback and onActivityResult path as the real one.
package com.twitter.sdk.android.core.identity;

/** Only its class object is used (as a lock). */
public class TwitterLoginButton {
}
