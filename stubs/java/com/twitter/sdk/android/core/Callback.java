// Stand-in for Twitter Kit (not rebuilt): signing in completes at once with a stand-in account,
// through the same callback and onActivityResult path as the real one.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
