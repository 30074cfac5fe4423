// Stand-in for OpenIM's YWConversation: type, body, pin flag, unread count and messages.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
    final String id;
    final YWConversationType type;
    final YWConversationBody body;
    final List<YWMessage> messages = new ArrayList<YWMessage>();
    boolean top;
    int unread;

    YWConversation(String id, YWConversationType type, YWConversationBody body) {
        this.id = id;
        this.type = type;
        this.body = body;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    public boolean isTop() {
        return top;
    }

    public int getUnreadCount() {
        return unread;
    }

    public String getConversationId() {
        return id;
    }

    public synchronized List<YWMessage> getMessages() {
        return new ArrayList<YWMessage>(messages);
    }

    public synchronized String getLatestContent() {
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getContent();
    }

    public synchronized long getLatestTime() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getTime();
    }
}
