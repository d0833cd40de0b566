/*
 * Carries a game role's server, identity and progress values as strings and renders them into
 * query-string fragments for different report types. Every fragment begins with "&" so it can be
 * appended to an existing parameter string. Values are concatenated as they are, without encoding.
 * Fields other than serverArea, serverGroup and isValid start as null, and an unset field appears
 * in the output as the text "null".
 */
package com.welnevia.model;

public class RoleInfo {
    private String serverId;
    private String serverName;
    /**
     * The "1" defaults mean area and group still carry a value when the caller never sets them.
     */
    private String serverArea = "1";
    private String serverGroup = "1";
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String roleBalance; //元宝数，金币数, 没有可以传0
    private String roleGender; //角色性别: 传“男”或者“女”,没有传“none”
    private String rolePower; //角色战斗力数值
    private String partyId; //工会ID，没有可传0
    private String partyName; //工会名称，没有可传0
    private String professionId; //职业Id
    private String profession;//职业名称
    private String partyRoleId;//工会等级ID，没有可传0
    private String partyRoleName;//工会等级名称，没有可传0
    private String friendList;//好友列表，没有可传None
    /**
     * Starts at 1, meaning valid; only setIsValid changes it, and none of the builders here reads
     * it.
     */
    private int isValid = 1; //数据是否合法


    /**
     * 0.数据不合法
     * 1.数据合法
     *
     * @return 是否合法
     */
    public int getIsValid() {
        return isValid;
    }

    /**
     * No range check is made, so any int is stored, although the getter documents only 0 and 1.
     */
    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    /**
     * 角色所在的大区
     *
     * @return
     */
    public String getServerArea() {
        return serverArea;
    }

    public void setServerArea(String serverArea) {
        this.serverArea = serverArea;
    }

    /**
     * 角色所在的分组
     *
     * @return
     */
    public String getServerGroup() {
        return serverGroup;
    }

    public void setServerGroup(String serverGroup) {
        this.serverGroup = serverGroup;
    }

    /**
     * 角色所在的服务器Id
     *
     * @return
     */
    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * 角色所在的服务器Name
     *
     * @return
     */
    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * 角色Id
     *
     * @return
     */
    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * 角色名字
     *
     * @return
     */
    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * 角色等级
     *
     * @return
     */
    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * VIP 等级
     *
     * @return
     */
    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * 角色余额（元宝或者余额）
     *
     * @return
     */
    public String getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    /**
     * 角色的性别
     *
     * @return
     */
    public String getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    /**
     * 角色的战力
     *
     * @return
     */
    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    /**
     * 角色所在的帮派ID
     *
     * @return
     */
    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    /**
     * 角色所在的帮派Name
     *
     * @return
     */
    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }


    /**
     * 角色的职业ID
     *
     * @return
     */
    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    /**
     * 角色的职业Name
     *
     * @return
     */
    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * 角色在帮派中的id
     *
     * @return
     */
    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    /**
     * 角色在帮派中的名称
     *
     * @return
     */
    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    /**
     * 全区的简易好友列表
     *
     * @return
     */
    public String getFriendList() {
        return friendList;
    }

    public void setFriendList(String friendlist) {
        this.friendList = friendlist;
    }

    /**
     * 构建创建角色、进入游戏、角色升级时使用
     *
     * @return
     */
    public String getStartParams() {
        // Example: serverId "s1", serverName "S", roleId "r9", roleLevel "10", vipLevel "2" and
        // rolePower "500" with the default area and group give
        // "&server_id=s1&server_name=S&server_area=1&server_group=1&role_id=r9&role_level=10&vip_level=2&role_power=500&tp=start&online_time=0".
        return "&server_id=" + serverId + "&server_name=" + serverName + "&server_area=" + serverArea + "&server_group=" + serverGroup +
                "&role_id=" + roleId + "&role_level=" + roleLevel + "&vip_level=" + vipLevel + "&role_power=" + rolePower + "&tp=start&online_time=0";
    }

    /**
     * 构建退出游戏时使用
     *
     * @return
     */
    public String getEndParams() {
        // Same keys in the same order as getStartParams; only tp changes to end, and online_time
        // stays 0.
        return "&server_id=" + serverId + "&server_name=" + serverName + "&server_area=" + serverArea + "&server_group=" + serverGroup +
                "&role_id=" + roleId + "&role_level=" + roleLevel + "&vip_level=" + vipLevel + "&role_power=" + rolePower + "&tp=end&online_time=0";
    }

    /**
     * 构建心跳数据时使用
     *
     * @return
     */
    public String getHeartBeatParams() {
        // Differs from the start string only by tp=heartbeat and a fixed online_time of 60.
        return "&server_id=" + serverId + "&server_name=" + serverName + "&server_area=" + serverArea + "&server_group=" + serverGroup +
                "&role_id=" + roleId + "&role_level=" + roleLevel + "&vip_level=" + vipLevel + "&role_power=" + rolePower + "&tp=heartbeat&online_time=60";
    }

    /**
     * 获取订单时需要的角色参数
     *
     * @return
     */
    public String getOrderParams() {
        // Leaves out the server and role ids and names and keeps only area, group, level, VIP
        // level and power.
        return "&server_area=" + serverArea + "&server_group=" + serverGroup + "&role_level=" + roleLevel + "&vip_level=" + vipLevel + "&role_power=" + rolePower;
    }

    /**
     * 构建查询接口时使用
     *
     * @return
     */
    public String getQueryParams() {
        // Uses camelCase keys, unlike the other builders. It covers the descriptive fields (name,
        // balance, gender, party, profession, friends) but not area or group.
        return "&serverId=" + serverId + "&serverName=" + serverName + "&roleId=" + roleId + "&roleName=" + roleName + "&roleLevel="
                + roleLevel + "&vipLevel=" + vipLevel + "&roleBalance=" + roleBalance + "&roleGender=" + roleGender + "&rolePower=" + rolePower +
                "&partyId=" + partyId + "&partyName=" + partyName + "&professionId=" + professionId + "&profession=" + profession +
                "&partyRoleId=" + partyRoleId + "&partyRoleName=" + partyRoleName + "&friendList=" + friendList;
    }
    /**
     * 通用的区服与角色参数
     *
     * @return
     */
    public String getCommonParams() {
        // With the defaults, serverId "s1" and roleId "r9" this yields
        // "&server_area=1&server_group=1&server_id=s1&role_id=r9".
        return "&server_area=" + serverArea + "&server_group=" + serverGroup + "&server_id=" + serverId +
                "&role_id=" + roleId;
    }
}
