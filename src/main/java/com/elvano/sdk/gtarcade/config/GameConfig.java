/*
 * Holds the settings a game hands to the SDK, plus the current player's role details, in one
 * mutable object that is read back through getters. The identity settings (debug, app id and key,
 * game, channel, orientation) use setters that return the same instance, so they can be chained;
 * every other setter returns nothing. Role details are written either one field at a time or all
 * at once through enterGame and levelUp, which share one private writer. Several switches are
 * public fields, so they can be read or written directly as well as through their accessors.
 * Nothing here checks values, so empty strings and out-of-range ints are stored exactly as given.
 */
package com.elvano.sdk.gtarcade.config;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;

/**
 * 初始化的Sdk基础类
 * 
 */
public final class GameConfig {

    /**
     * Starts false, and only setDebug changes it; that same call also drives the shared logging
     * switch.
     */
    private boolean isDebug;
    private boolean isForceLogin = false;
    private String appId = "";
    private String appKey = "";
    private String game = "";
    private String channel = "";
    private String serverName = "";
    private String roleName = "";
    private String appName = "";
    private String gtaFonts = "";
    /**
     * This field is boxed, so it holds null if the setter is given null, and the getter then
     * returns null rather than a default.
     */
    private Boolean facebook_user_friends_flag = true;
    private boolean showDialogFlag =  false;
    private boolean isShowEUCompliance = false;
    private boolean isShowJACompliance = false;
    private boolean isOpenAnalysis = false;
    public boolean isGooglePay = false;//是否支持谷歌支付
    // 是否限制日本支付
    public boolean isJapanPayRestrain = false;
    public boolean isSAMeetPolitical = false;//是否满足政治决策南非
    public String isWebPay = "mapy";//是否支持网页支付,mapy内置，gpay适配第四方
    public boolean isReadStorage = true;//安卓6.0及以上读写权限检测不通过是否能够进入的控制开关  默认为true
    public boolean applyPermissionDialog = false;//游戏调用申请权限方法是否展示内部弹窗开关  默认为false
    private String meetPoliticalRegisterUrl = "";

    /**
     * Stays null until setGuestUpgradeCallback is called, so anything reading
     * getGuestUpgradeCallback must handle null.
     */
    private GuestUpgradeCallback guestUpgradeCallback;

    /**
     * Has no initializer, so it is 0 until setOrientation is called, and the setter stores any int
     * without a range check.
     */
    private int orientation;
    private String serverId = "";
    private String roleId = "";
    private String gameId = "";
    private String opId = "";
    /**
     * Both grades start at -1 and stay there until setGrade, setVipGrade, enterGame or levelUp
     * writes them, so -1 is what a reader sees before any of those calls.
     */
    private int grade = -1;
    private int vipGrade = -1;

    private boolean isGuestLoginLoading = true; //游客登录加载界面开关

    private boolean enableGuest = true;//游客开关
    private boolean isGtarcadeVisibility = true;
    private boolean isFacebokVisibility = true;
    private boolean isTwitterVisibility = true;
    private boolean isGoogleVisibility = true;
    private int isLoginModel = 0;//登陆模式 0竖屏,1横屏
    private boolean isdeleteGuest = true;//移除游客功能，游客默认可以转正式,默认无移除按钮

    /**
     * Returns this so it can open a chain such as setDebug(true).setAppId(id).setAppKey(key); the
     * setters for app id, key, game, channel and orientation follow the same pattern.
     */
    public GameConfig setDebug(boolean debug) {
        this.isDebug = debug;
        // LogUtils.allowE is a static flag, so this turns error logging on or off for the whole
        // process, and the last GameConfig to call setDebug decides its value.
        LogUtils.allowE = debug;
        return this;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * 设置应用程序的id(必要)
     * 
     * @param appId
     * @return
     */
    public GameConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * 设置应用程序的Key, 必要参数
     * 
     * @param appKey
     * @return
     */
    public GameConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getGame() {
        return game;
    }

    /**
     * 设置游戏的名称 (必要)
     * 
     * @param game
     * @return
     */
    public GameConfig setGame(String game) {
        this.game = game;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * 设置渠道名称(必要)
     * 
     * @param channel
     * @return
     */
    public GameConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * 设置Sdk的横竖屏
     * 
     * @param orientation 横竖屏Id
     * @return
     */
    public GameConfig setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Returns void, unlike the chained setters above, and whatever it stores is replaced by the
     * next enterGame or levelUp call.
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public GuestUpgradeCallback getGuestUpgradeCallback() {
        return guestUpgradeCallback;
    }

    /**
     * 游客升级login 监听
     */
    public void setGuestUpgradeCallback(GuestUpgradeCallback guestUpgradeCallback) {
        this.guestUpgradeCallback = guestUpgradeCallback;
    }

    public boolean isForceLogin() {
        return isForceLogin;
    }

    /**
     * 设置Sdk强制登录(必要)
     * 
     * @param force
     */
    public void setForceLogin(boolean force) {
        isForceLogin = force;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    /**
     * 设置角色信息
     * 
     * @param serverId
     * @param roleId
     * @param grade
     * @param vipGrade
     * @param roleName
     * @param serverName
     */
    public void enterGame(final String serverId, final String roleId,
            final int grade, final int vipGrade,
            final String roleName, final String serverName) {
        // Passes the same arguments in the same order to setRoleMsg; for example enterGame("s1",
        // "r9", 12, 3, "Hero", "S1") leaves getGrade() at 12, getVipGrade() at 3 and getServerId()
        // at "s1".
        setRoleMsg(serverId, roleId, grade, vipGrade, roleName, serverName);
    }

    /**
     * 设置角色信息
     * 
     * @param serverId
     * @param roleId
     * @param grade
     * @param vipGrade
     * @param roleName
     * @param serverName
     */
    public void levelUp(final String serverId, final String roleId,
            final int grade, final int vipGrade,
            final String roleName, final String serverName) {
        // Does exactly what enterGame does, so a level-up must pass the full role record again,
        // not only the new grade, and any argument left empty overwrites the stored value.
        setRoleMsg(serverId, roleId, grade, vipGrade, roleName, serverName);
    }

    /**
     * Overwrites all six role fields together with no null or empty check, so passing null for
     * roleName makes getRoleName return null afterwards.
     */
    private void setRoleMsg(final String serverId, final String roleId,
            final int grade, final int vipGrade,
            final String roleName, final String serverName) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.grade = grade;
        this.vipGrade = vipGrade;
        this.roleName = roleName;
        this.serverName = serverName;
    }

    public Boolean getFacebook_user_friends_flag() {
        return facebook_user_friends_flag;
    }

    /**
     * 是否使用facebook
     */
    public void setFacebook_user_friends_flag(Boolean facebook_user_friends_flag) {
        this.facebook_user_friends_flag = facebook_user_friends_flag;
    }

    public String getGtaFonts() {
        return gtaFonts;
    }

    public void setGtaFonts(String gtaFonts) {
        this.gtaFonts = gtaFonts;
    }

    public boolean getShowDialogFlag() {
        return showDialogFlag;
    }

    public void setShowDialogFlag(boolean showDialogFlag) {
        this.showDialogFlag = showDialogFlag;
    }

    public boolean isShowEUCompliance() {
        return isShowEUCompliance;
    }

    public void setShowEUCompliance(boolean showEUCompliance) {
        // Writes the EU flag only; the JA flag is a separate field, so both can be true at the
        // same time.
        isShowEUCompliance = showEUCompliance;
    }

    public boolean isShowJACompliance() {
        return isShowJACompliance;
    }

    public void setShowJACompliance(boolean showJACompliance) {
        isShowJACompliance = showJACompliance;
    }

    public boolean isGuestLoginLoading() {
        return isGuestLoginLoading;
    }

    public void setGuestLoginLoading(boolean guestLoginLoading) {
        isGuestLoginLoading = guestLoginLoading;
    }

    public boolean isOpenAnalysis() {
        return isOpenAnalysis;
    }

    public void setOpenAnalysis(boolean openAnalysis) {
        isOpenAnalysis = openAnalysis;
    }

    public String getMeetPoliticalRegisterUrl() {
        return meetPoliticalRegisterUrl;
    }

    public void setMeetPoliticalRegisterUrl(String meetPoliticalRegisterUrl) {
        this.meetPoliticalRegisterUrl = meetPoliticalRegisterUrl;
    }

    public boolean isEnableGuest() {
        return enableGuest;
    }

    public void setEnableGuest(boolean enableGuest) {
        this.enableGuest = enableGuest;
    }

    public boolean isGtarcadeVisibility() {
        return isGtarcadeVisibility;
    }

    public void setGtarcadeVisibility(boolean gtarcadeVisibility) {
        isGtarcadeVisibility = gtarcadeVisibility;
    }

    public boolean isFacebokVisibility() {
        return isFacebokVisibility;
    }

    public void setFacebokVisibility(boolean facebokVisibility) {
        isFacebokVisibility = facebokVisibility;
    }

    public boolean isTwitterVisibility() {
        return isTwitterVisibility;
    }

    public void setTwitterVisibility(boolean twitterVisibility) {
        isTwitterVisibility = twitterVisibility;
    }

    public boolean isGoogleVisibility() {
        return isGoogleVisibility;
    }

    public void setGoogleVisibility(boolean googleVisibility) {
        isGoogleVisibility = googleVisibility;
    }

    public int getIsLoginModel() {
        return isLoginModel;
    }

    /**
     * 登陆模式默认竖屏
     */
    public void setIsLoginModel(int isLoginModel) {
        // Stored as given; the field comment names 0 and 1, but any other int is accepted too.
        this.isLoginModel = isLoginModel;
    }

    public boolean isIsdeleteGuest() {
        return isdeleteGuest;
    }

    /**
     * 是否显示删除游客账号按钮
     */
    public void setIsdeleteGuest(boolean isdeleteGuest) {
        this.isdeleteGuest = isdeleteGuest;
    }

    /**
     * Defaults to "mapy"; because the field is public, other code can change it without going
     * through setIsWebPay.
     */
    public String getIsWebPay() {
        return isWebPay;
    }

    /**
     * 是否支持网页支付，gpay 第四方，mapy内置，现在支持两种,默认mapy
     */
    public void setIsWebPay(String isWebPay) {
        // Accepts any string, including null, with no check against the two values named in the
        // field comment.
        this.isWebPay = isWebPay;
    }

    public boolean isReadStorage() {
        return isReadStorage;
    }

    /**
     * 安卓6.0读写权限检测不通过是否能够进入的控制开关
     * @param isReadStorage
     * 默认为true
     */
    public void setReadStorage(boolean isReadStorage) {
        // Writes the same public field that callers can also set directly, so both paths end up
        // with the same value.
        this.isReadStorage = isReadStorage;
    }

    public boolean isApplyPermissionDialog() {
        return applyPermissionDialog;
    }

    /**
     * 游戏调用申请权限方法是否展示内部弹窗开关  默认为false
     * @param applyPermissionDialog
     * true:展示内部申请权限弹窗  false:不展示内部申请权限弹窗
     */
    public void setApplyPermissionDialog(boolean applyPermissionDialog) {
        this.applyPermissionDialog = applyPermissionDialog;
    }
}
