package com.elvano.sdk.gtarcade.common.oauth;

/**
 * A user signed in through a third party. The type is the account type (2 facebook, 3 twitter,
 * 4 google); the token is the JSON text sent to the server as other_ext.
 */
public abstract class OAuthUser {

    private String userId;

    private String showName;

    private String token;

    private int type;

    /** The platform name the server knows it by (open_name). */
    public abstract String getOAuthTypeName();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
