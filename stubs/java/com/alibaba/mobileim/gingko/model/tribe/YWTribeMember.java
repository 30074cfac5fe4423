// Stand-in for OpenIM's tribe member: the user, and the user's role in the tribe (a YWTribeRole type).
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribeMember {
    private final String userId, appKey, tribeNick;
    private final int role;

    public YWTribeMember(String userId, String appKey, String tribeNick, YWTribeRole role) {
        this.userId = userId;
        this.appKey = appKey;
        this.tribeNick = tribeNick;
        this.role = role.type;
    }

    public String getUserId_2() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getTribeNick() {
        return tribeNick;
    }

    public int getTribeRole() {
        return role;
    }
}
