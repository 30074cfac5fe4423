// Stand-in for OpenIM's YWTribe: a group with name, notice, type and members.
package com.alibaba.mobileim.gingko.model.tribe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWTribe {
    private final long id;
    private final YWTribeType type;
    private final List<YWTribeMember> members = new CopyOnWriteArrayList<YWTribeMember>();
    private String name, notice;

    public YWTribe(long id, String name, String notice, YWTribeType type) {
        this.id = id;
        this.name = name;
        this.notice = notice;
        this.type = type;
    }

    public long getTribeId() {
        return id;
    }

    public String getTribeName() {
        return name;
    }

    public String getTribeNotice() {
        return notice;
    }

    public YWTribeType getTribeType() {
        return type;
    }

    public List<YWTribeMember> getMembers() {
        return members;
    }

    public void setTribeName(String name) {
        this.name = name;
    }

    public void setTribeNotice(String notice) {
        this.notice = notice;
    }
}
