// Stand-in for the Facebook login SDK (not rebuilt): signing in completes at once with a stand-in
// account, through the same callbacks and onActivityResult path as the real one.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.StandInLoginActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * logInWithReadPermissions opens StandInLoginActivity with a stand-in account (an id made from the
 * device's ANDROID_ID, the name "Stand-in", a fresh token). When its result reaches
 * CallbackManager.onActivityResult, the token becomes current, the registered callback gets
 * onSuccess (onCancel when cancelled), and then the profile is set, which notifies the trackers.
 */
public class LoginManager {

    /** The request code of the login screen. */
    public static final int REQUEST_CODE = 64206;

    private static LoginManager sInstance;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks =
            new WeakHashMap<CallbackManager, FacebookCallback<LoginResult>>();
    private DefaultAudience defaultAudience;
    private LoginBehavior loginBehavior;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
        return this;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Intent intent = new Intent(activity, StandInLoginActivity.class)
                .putExtra("id", String.valueOf(100000000000L + (String.valueOf(androidId).hashCode() & 0x7fffffffL)))
                .putExtra("first_name", "Stand-in")
                .putExtra("token", "standin-fb-" + UUID.randomUUID())
                .putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Clears the current token and profile. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** Handles a login screen result for the callback registered with callbackManager. */
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback;
        synchronized (this) {
            callback = callbacks.get(callbackManager);
        }
        if (requestCode != REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("token") == null) {
            callback.onError(new FacebookException("Login failed: no access token returned"));
        } else {
            AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("id"));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
            Profile.setCurrentProfile(new Profile(data.getStringExtra("id"), data.getStringExtra("first_name")));
        }
        return true;
    }
}
