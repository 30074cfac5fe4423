// Stand-in for OpenIM's tribe member.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribeMember {
    private final String userId, appKey, tribeNick;

    public YWTribeMember(String userId, String appKey, String tribeNick) {
        this.userId = userId;
        this.appKey = appKey;
        this.tribeNick = tribeNick;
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
}
