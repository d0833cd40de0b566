package com.welnevia.model;

/**
 * 登录后的用户信息, handed to LoginListener and SwitchAccountListener. The order of the
 * constructor follows Sdk.Callback.onSuccess (uid, openId, channelUserId, token), then age, the
 * extra data and the nick name.
 */
public class UserInfo {
    private int uid;
    private String openId;
    private String channelUserId;
    private String token;
    private String age;
    private String extra;
    private String nickName;

    public UserInfo(int uid, String openId, String channelUserId, String token, String age, String extra, String nickName) {
        this.uid = uid;
        this.openId = openId;
        this.channelUserId = channelUserId;
        this.token = token;
        this.age = age;
        this.extra = extra;
        this.nickName = nickName;
    }

    /**
     * 用户ID
     *
     * @return
     */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * 用户openId
     *
     * @return
     */
    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    /**
     * 登录token
     *
     * @return
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
