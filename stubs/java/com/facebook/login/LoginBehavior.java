// Stand-in for the Facebook login SDK (not rebuilt): signing in completes at once with a stand-in
// account, through the same callbacks and onActivityResult path as the real one.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
