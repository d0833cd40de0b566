/*
 * Serializable login result handed to the game, holding the account type, token, uuid, login
 * timestamp and an optional third-party user id. The three-argument constructor leaves accountType
 * at 0 (guest) until setAccountType is called, and userId stays null until setUserId is called.
 */
package com.elvano.sdk.gtarcade.callback;

import java.io.Serializable;

/**
 * The login handed to the game. Account types: 0 guest, 1 gtarcade, 2 facebook, 3 twitter, 4 google.
 */
public class AuthInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int accountType;

    private String token;

    private String uuid;

    private long loginTs;

    private String userId;

    public AuthInfo(int accountType, String token, String uuid, long loginTs) {
        // Sets the shared fields through the other constructor, then adds the type.
        this(token, uuid, loginTs);
        this.accountType = accountType;
    }

    public AuthInfo(String token, String uuid, long loginTs) {
        this.token = token;
        this.uuid = uuid;
        this.loginTs = loginTs;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public long getLoginTs() {
        return loginTs;
    }

    /** The third-party user id; null for guest and gtarcade accounts. */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
