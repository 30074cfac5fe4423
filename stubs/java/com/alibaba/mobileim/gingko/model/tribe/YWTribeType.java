// Stand-in for OpenIM's tribe types.
package com.alibaba.mobileim.gingko.model.tribe;

public enum YWTribeType {
    CHATTING_GROUP, CHATTING_TRIBE
}
