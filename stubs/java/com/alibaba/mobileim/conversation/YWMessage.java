// Stand-in for OpenIM's YWMessage.
package com.alibaba.mobileim.conversation;

public interface YWMessage {
    String getContent();

    String getAuthorId();

    long getTime();

    int getSubType();
}
