// Stand-in for OpenIM's YWIMCore: the signed-in user, the conversation service and sign-in.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;

public class YWIMCore {
    private final String userId;
    private final String appKey;
    private final IYWConversationService conversationService;

    YWIMCore(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        conversationService = new IYWConversationService(userId);
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getShowName() {
        return userId;
    }

    public String getLoginUserId() {
        return userId;
    }

    /** Answers as for a user signed in on this device. */
    public void login(String password, IWxCallback callback) {
        // Always succeeds here, whatever the password; the SDK checks it with its server and may
        // call onError.
        YWAPI.answer(callback);
    }

    public void logout() {
    }
}
