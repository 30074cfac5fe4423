// Stand-in for OpenIM's IMNotification customisation (status-bar notification settings).
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public abstract class IMNotification {
    protected final Pointcut pointcut;

    public IMNotification(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public abstract int getNotificationIconResID();

    public abstract String getAppName();

    public abstract boolean needVibrator(YWConversation conversation, YWMessage message);

    public abstract boolean needSound(YWConversation conversation, YWMessage message);
}
