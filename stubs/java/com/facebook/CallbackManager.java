// Stand-in for the Facebook login SDK (not rebuilt): signing in completes at once with a stand-in
// account, through the same callbacks and onActivityResult path as the real one.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

/** Routes activity results to the login callback registered with it. */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
                }
            };
        }
    }
}
