// Stand-in for Twitter Kit (not rebuilt): signing in completes at once with a stand-in account,
// through the same callback and onActivityResult path as the real one.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

/**
 * authorize opens StandInAuthActivity with a stand-in account (a user id made from the device's
 * ANDROID_ID, the name "standin", a fresh token and secret). When its result reaches
 * onActivityResult, the pending callback gets success with that session, or failure when the
 * screen was cancelled.
 */
public class TwitterAuthClient {

    private static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> pending;

    public TwitterAuthClient() {
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null || activity.isFinishing()) {
            callback.failure(new TwitterException("Cannot authorize, activity is missing or finishing."));
            return;
        }
        synchronized (this) {
            pending = callback;
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Intent intent = new Intent(activity, StandInAuthActivity.class)
                .putExtra("user_id", 100000000000L + (String.valueOf(androidId).hashCode() & 0x7fffffffL))
                .putExtra("user_name", "standin")
                .putExtra("token", "standin-tw-" + UUID.randomUUID())
                .putExtra("secret", UUID.randomUUID().toString());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> callback;
        synchronized (this) {
            callback = pending;
            pending = null;
        }
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("token") == null) {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        } else {
            TwitterAuthToken token = new TwitterAuthToken(data.getStringExtra("token"), data.getStringExtra("secret"));
            callback.success(new Result<TwitterSession>(new TwitterSession(token,
                    data.getLongExtra("user_id", 0), data.getStringExtra("user_name")), null));
        }
    }
}
