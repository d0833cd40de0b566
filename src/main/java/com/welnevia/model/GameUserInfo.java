package com.welnevia.model;

/**
 * The role that entered the game last (Sdk.setRoleInfo with tp 2).
 */
public class GameUserInfo {
    private String serverId;
    private String serverGroup;
    private String serverArea;
    private String roleId;

    public GameUserInfo(String serverId, String serverGroup, String serverArea, String roleId) {
        this.serverId = serverId;
        this.serverGroup = serverGroup;
        this.serverArea = serverArea;
        this.roleId = roleId;
    }
}
