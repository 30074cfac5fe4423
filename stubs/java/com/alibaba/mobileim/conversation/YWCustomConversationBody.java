// Stand-in for OpenIM's custom (system message) conversation body.
package com.alibaba.mobileim.conversation;

public class YWCustomConversationBody extends YWConversationBody {
    private final String identity;

    public YWCustomConversationBody(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}
