// Stand-in for the Facebook login SDK (not rebuilt): signing in completes at once with a stand-in
// account, through the same callbacks and onActivityResult path as the real one.
package com.facebook;

public final class AccessToken {

    private static AccessToken sCurrent;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
